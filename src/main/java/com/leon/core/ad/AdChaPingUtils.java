package com.leon.core.ad;

import android.app.Activity;

/**
 * 插屏全屏广告（无监听）: its own shared loader with the flow of AdChaPingLooperUtils, but nobody is
 * told about show or close. destoryAd destroys the last ad this loader loaded.
 */
public class AdChaPingUtils extends AdChaPingLooperUtils {

    private static AdChaPingUtils utils;

    public static AdChaPingUtils getInstance() {
        if (utils == null) {
            synchronized (AdChaPingUtils.class) {
                utils = new AdChaPingUtils();
            }
        }
        return utils;
    }

    /**
     * 全屏广告 - 拉取 | 展示
     */
    public void showAD(Activity activity, String mediaId) {
        showAD(activity, mediaId, null);
    }
}
