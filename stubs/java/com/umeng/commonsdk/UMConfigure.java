package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK (com.umeng.umsdk:common). The served 9.8.9 jar is served but
 * fails the JVM's bytecode verifier ("Expecting a stackmap frame"), so it cannot load here. This keeps
 * the members the app calls: it records the settings and sends nothing.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;
    private static String appKey;
    private static String channel;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        if (logEnabled) Log.d("UMConfigure", "preInit " + key + " " + channelName);
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        preInit(context, key, channelName);
    }
}
