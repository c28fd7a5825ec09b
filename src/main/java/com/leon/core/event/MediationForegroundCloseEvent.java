package com.leon.core.event;

/**
 * 后台开屏关闭
 */
public class MediationForegroundCloseEvent {
}
