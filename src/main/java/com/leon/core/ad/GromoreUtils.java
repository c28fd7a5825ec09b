package com.leon.core.ad;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.leon.core.event.GromoreInitEvent;
import com.leon.core.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * GroMore（穿山甲聚合）SDK 初始化: initialises the SDK with the app id from the ad config and then
 * posts GromoreInitEvent once, on failure too, since the splash waits for it.
 */
public class GromoreUtils {

    private static GromoreUtils utils;

    private final String TAG = "ad_sdk_init";

    public static GromoreUtils getInstance() {
        if (utils == null) {
            synchronized (GromoreUtils.class) {
                utils = new GromoreUtils();
            }
        }
        return utils;
    }

    public void initGromore(Context context) {
        String appId = SPUtils.getInstance(context).getGromoreAppId();
        Log.d(TAG, "gromore appId " + appId);

        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(appId)
                .build());

        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.d(TAG, "gromore init success");
                EventBus.getDefault().post(new GromoreInitEvent());
            }

            @Override
            public void fail(int code, String msg) {
                // The splash has no timeout, so it must hear of a failure too.
                Log.e(TAG, "gromore init fail, code " + code + " , msg " + msg);
                EventBus.getDefault().post(new GromoreInitEvent());
            }
        });
    }

}
