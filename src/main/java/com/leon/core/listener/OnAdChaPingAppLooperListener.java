/*
 * Single abstract method, so a lambda can implement it.
 */
package com.leon.core.listener;

/**
 * 应用轮询插屏广告关闭（或加载失败）回调
 */
public interface OnAdChaPingAppLooperListener {

    void onAdClose();
}
