/*
 * Turns raw OkHttp outcomes into what callbacks expect. A successful response becomes its body
 * text. Any failure becomes an exception whose message is user-facing Chinese text, with the cause
 * kept attached.
 */
package com.velnevio.xkkmtc.helper;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.base.https.config.IRequestHandler;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 请求处理策略：成功时把响应体的 JSON 文本交给回调，失败时转成带提示信息的异常
 */
public class RequestHandler implements IRequestHandler {

    private final Application mApplication;

    public RequestHandler(Application application) {
        mApplication = application;
    }

    @Override
    public Object requestSucceed(Response response) throws Exception {
        // Any non-2xx status fails here; for example, a 500 reply gives a message ending in
        // "（500）".
        if (!response.isSuccessful()) {
            throw new Exception("服务器请求失败，请稍后再试（" + response.code() + "）");
        }
        ResponseBody body = response.body();
        // body.string() reads and consumes the whole body, so it can be read only once; a missing
        // body counts as empty.
        String text = body == null ? "" : body.string();
        // An empty body is treated as a failure rather than handed to the callback.
        if (text.isEmpty()) {
            throw new Exception("服务器数据为空，请稍后再试");
        }
        // 回调取 result.toString() 解析，这里直接返回 JSON 文本
        return text;
    }

    @Override
    @SuppressWarnings("deprecation")
    public Exception requestFail(Exception e) {
        // Checked before IOException because SocketTimeoutException is a subclass of it and would
        // otherwise get the connection message.
        if (e instanceof SocketTimeoutException) {
            return new Exception("服务器请求超时，请稍后再试", e);
        }
        if (e instanceof IOException) {
            // The connectivity check separates "device offline" from "server unreachable" for
            // other I/O errors.
            ConnectivityManager manager = (ConnectivityManager) mApplication.getSystemService(Application.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return new Exception("当前网络不可用，请检查网络设置", e);
            }
            return new Exception("服务器连接失败，请稍后再试", e);
        }
        // Any other exception that has a message is returned unchanged.
        if (e.getMessage() == null) {
            return new Exception("请求出错，请稍后再试", e);
        }
        return e;
    }
}
