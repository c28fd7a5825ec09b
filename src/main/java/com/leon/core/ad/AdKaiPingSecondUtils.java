package com.leon.core.ad;

import com.leon.core.listener.OnAdKaiPingSecondListener;

/**
 * 启动页开屏广告（第二个）: the same CSJ splash flow as AdKaiPingUtils, into the same container, but
 * however it ends the listener's onAdClose is called (once per showAd). Every getInstance call
 * replaces the listener, so only the latest caller is told.
 */
public class AdKaiPingSecondUtils extends AdKaiPingUtils {

    private static AdKaiPingSecondUtils utils;
    private static OnAdKaiPingSecondListener onAdKaiPingSecondListener;

    public static AdKaiPingSecondUtils getInstance(OnAdKaiPingSecondListener onAdKaiPingSecondListener) {
        AdKaiPingSecondUtils.onAdKaiPingSecondListener = onAdKaiPingSecondListener;
        if (utils == null) {
            synchronized (AdKaiPingSecondUtils.class) {
                utils = new AdKaiPingSecondUtils();
            }
        }
        return utils;
    }

    @Override
    protected void onEnd() {
        if (onAdKaiPingSecondListener != null) {
            onAdKaiPingSecondListener.onAdClose();
        }
    }
}
