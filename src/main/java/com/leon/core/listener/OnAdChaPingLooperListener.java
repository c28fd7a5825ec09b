/*
 * Both methods are abstract, so implementers must handle show and close.
 */
package com.leon.core.listener;

/**
 * 轮询插屏广告展示/关闭回调
 */
public interface OnAdChaPingLooperListener {

    void onAdShow();

    void onAdClose();
}
