package com.velnevio.xkkmtc.base;

import com.velnevio.xkkmtc.BuildConfig;

/**
 * App-wide settings read from BuildConfig.
 */
public final class AppConfig {

    private AppConfig() {
    }

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    /**
     * Channel name handed to UMeng.
     */
    public static String getAgentId() {
        return BuildConfig.agentId;
    }

    public static boolean isLogEnable() {
        return BuildConfig.LOG_ENABLE;
    }

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * Host of the app's server. The system property "xkkmtc.host" overrides BuildConfig.HOST_URL
     * (the start command and the tests point it at the local server). Always ends with "/".
     */
    public static String getHostUrl() {
        String host = System.getProperty("xkkmtc.host");
        if (host == null || host.isEmpty()) {
            host = BuildConfig.HOST_URL;
        }
        return host.endsWith("/") ? host : host + "/";
    }
}
