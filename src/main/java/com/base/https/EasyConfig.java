/*
 * Holds the network settings shared by every request: an OkHttpClient, server, response handler,
 * retry count, headers and a log switch. Settings are built on an unpublished instance from with()
 * and take effect only when into() stores it in the volatile static field that getInstance()
 * reads; before that, getInstance() returns null. Calling into() on another instance replaces the
 * whole configuration.
 */
package com.base.https;

import com.base.https.config.IRequestHandler;
import com.base.https.config.IRequestServer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * 网络请求的全局配置，{@link #into()} 之后由 {@link EasyHttp} 使用
 */
public final class EasyConfig {

    private static volatile EasyConfig sConfig;

    private final OkHttpClient mClient;
    private boolean mLogEnabled;
    private IRequestServer mServer;
    private IRequestHandler mHandler;
    private int mRetryCount;
    private final Map<String, String> mHeaders = new HashMap<>();

    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public static EasyConfig getInstance() {
        return sConfig;
    }

    public EasyConfig setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
        return this;
    }

    public EasyConfig setServer(IRequestServer server) {
        mServer = server;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        mHandler = handler;
        return this;
    }

    /**
     * 网络失败时的重试次数
     */
    public EasyConfig setRetryCount(int count) {
        // Negative counts are clamped, e.g. -3 becomes 0 retries.
        mRetryCount = Math.max(0, count);
        return this;
    }

    /**
     * 每个请求都带上的请求头
     */
    public EasyConfig setHeaders(Map<String, String> headers) {
        // Replaces rather than merges; a null map leaves no headers.
        mHeaders.clear();
        if (headers != null) {
            mHeaders.putAll(headers);
        }
        return this;
    }

    public void into() {
        sConfig = this;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public boolean isLogEnabled() {
        return mLogEnabled;
    }

    public IRequestServer getServer() {
        return mServer;
    }

    public IRequestHandler getHandler() {
        return mHandler;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public Map<String, String> getHeaders() {
        // Returns the live map, so changes made to it affect later requests.
        return mHeaders;
    }
}
