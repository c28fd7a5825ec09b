package com.leon.core.event;

/**
 * 第一个开屏广告结束
 */
public class SplashAdEvent {
}
