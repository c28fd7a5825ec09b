package com.leon.core.listener;

/**
 * HttpUtils 请求回调，都在主线程回调。result 是服务器返回的原始 JSON 文本。
 */
public interface OnHttpListener {

    void onSuccess(String result);

    void onError(Throwable t);
}
