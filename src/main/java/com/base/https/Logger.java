/*
 * Debug logging under the tag EasyHttp that stays silent until a configuration is published with
 * into(); a null message prints as null.
 */
package com.base.https;

import android.util.Log;

/**
 * 网络日志，开启日志时才打印，可在任意线程调用
 */
public final class Logger {

    private static final String TAG = "EasyHttp";

    private Logger() {
    }

    public static void d(String msg) {
        EasyConfig config = EasyConfig.getInstance();
        if (config != null && config.isLogEnabled()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
