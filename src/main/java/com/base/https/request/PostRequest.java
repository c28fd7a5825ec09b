/*
 * Builds one JSON POST from the published EasyConfig and runs it asynchronously on the config's
 * OkHttpClient. request() joins the server host with the api path, adds the global headers and
 * enqueues a RequestCallback that holds its own retry budget. Network failures are retried on
 * cloned calls. Responses and final failures pass through the config's IRequestHandler, and the
 * outcome is posted to the main thread, where it is dropped if the lifecycle owner has been
 * destroyed.
 */
package com.base.https.request;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.base.https.EasyConfig;
import com.base.https.Logger;
import com.base.https.config.IRequestHandler;
import com.base.https.listener.OnHttpListener;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POST 请求：主机 + api 路径，JSON 请求体，异步执行，回调在主线程
 */
public final class PostRequest {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.get("application/json; charset=utf-8");

    private final LifecycleOwner mLifecycleOwner;
    private String mApi = "";
    /**
     * Without json() the body is an empty JSON object.
     */
    private String mJson = "{}";

    public PostRequest(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    /**
     * 接口路径，相对于服务器主机
     */
    public PostRequest api(String api) {
        mApi = api;
        return this;
    }

    /**
     * 以 JSON 提交的参数，值为 null 的也会提交
     */
    public PostRequest json(Map<?, ?> map) {
        mJson = new GsonBuilder().serializeNulls().create().toJson(map);
        return this;
    }

    @SuppressWarnings("unchecked")
    public void request(OnHttpListener<?> listener) {
        EasyConfig config = EasyConfig.getInstance();
        // Plain concatenation: a host ending in "/" plus "user/login" gives host/user/login, with
        // no separator added or removed.
        String url = config.getServer().getHost() + mApi;
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(RequestBody.create(mJson, MEDIA_TYPE_JSON));
        for (Map.Entry<String, String> header : config.getHeaders().entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                // header() replaces any earlier value of the same name rather than adding a second
                // one.
                builder.header(header.getKey(), header.getValue());
            }
        }
        Logger.d("RequestUrl: " + url);
        Logger.d("RequestBody: " + mJson);
        // The handler and retry count are read now, so a configuration published later does not
        // affect this call.
        config.getClient().newCall(builder.build())
                .enqueue(new RequestCallback(config.getHandler(), config.getRetryCount(), (OnHttpListener<Object>) listener));
    }

    private final class RequestCallback implements Callback {

        private final IRequestHandler mHandler;
        private final OnHttpListener<Object> mListener;
        private int mRetryCount;

        private RequestCallback(IRequestHandler handler, int retryCount, OnHttpListener<Object> listener) {
            mHandler = handler;
            mRetryCount = retryCount;
            mListener = listener;
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            // 网络失败时按配置的次数重试
            if (mRetryCount > 0 && !isDestroyed()) {
                mRetryCount--;
                Logger.d("Request retry: " + call.request().url());
                // An OkHttp Call runs only once, so a retry enqueues a clone with the same
                // callback; with a retry count of 2, a request is tried at most 3 times.
                call.clone().enqueue(this);
                return;
            }
            fail(e);
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) {
            Object result;
            try {
                result = mHandler.requestSucceed(response);
            } catch (Exception e) {
                fail(e);
                return;
            } finally {
                // The response is closed before the result is posted, so requestSucceed must read
                // the body itself.
                response.close();
            }
            post(() -> mListener.onSucceed(result));
        }

        private void fail(Exception e) {
            Logger.d("Request failed: " + e);
            Exception exception = mHandler.requestFail(e);
            post(() -> mListener.onFail(exception));
        }
    }

    private boolean isDestroyed() {
        return mLifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    /**
     * 回到主线程回调，宿主已销毁则丢弃
     */
    private void post(Runnable runnable) {
        // The destroyed check runs on the main thread when the message is handled, so an owner
        // destroyed while the request was in flight gets no callback.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isDestroyed()) {
                return;
            }
            runnable.run();
        });
    }
}
