package com.leon.core.event;

/**
 * GroMore 初始化完成
 */
public class GromoreInitEvent {
}
