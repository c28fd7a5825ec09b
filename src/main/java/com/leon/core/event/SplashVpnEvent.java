package com.leon.core.event;

/**
 * 代理/VPN 检测结束
 */
public class SplashVpnEvent {
}
