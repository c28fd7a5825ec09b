/*
 * AdKaiPingSecondUtils calls onAdClose at most once per showAd.
 */
package com.leon.core.listener;

/**
 * 第二个开屏广告关闭回调
 */
public interface OnAdKaiPingSecondListener {

    void onAdClose();
}
