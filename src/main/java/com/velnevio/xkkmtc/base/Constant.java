package com.velnevio.xkkmtc.base;

/**
 * Keys and page addresses shared across the app.
 */
public final class Constant {

    private Constant() {
    }

    /**
     * MMKV key of the user token, sent as the "AccessToken" header.
     */
    public static final String UserToken = "user_token";
    /**
     * MMKV key of the access code, sent as the "AccessCode" header.
     */
    public static final String AccessCode = "access_code";

    /**
     * 隐私政策 page on the app's server. Computed from AppConfig.getHostUrl() once, when this class
     * is first initialised (UserToken and AccessCode are compile-time constants and do not trigger
     * that), so the host must be set before the first read.
     */
    public static final String Privacy = AppConfig.getHostUrl() + "page/privacy";
    /**
     * 用户协议 page on the app's server, computed like Privacy.
     */
    public static final String Protocol = AppConfig.getHostUrl() + "page/agreement";
}
