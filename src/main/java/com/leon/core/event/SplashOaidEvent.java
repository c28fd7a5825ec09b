package com.leon.core.event;

/**
 * OAID 获取结束
 */
public class SplashOaidEvent {
}
