/*
 * Forwards each success or failure to the wrapped listener unchanged.
 */
package com.velnevio.xkkmtc.helper;

import com.base.https.listener.OnHttpListener;

/**
 * 请求回调包装：结果原样转交给被包装的监听
 */
public class HttpCallback<T> implements OnHttpListener<T> {

    private final OnHttpListener<T> mListener;

    public HttpCallback(OnHttpListener<T> listener) {
        mListener = listener;
    }

    @Override
    public void onSucceed(T result) {
        // With a null listener, results are dropped without any error.
        if (mListener != null) {
            mListener.onSucceed(result);
        }
    }

    @Override
    public void onFail(Exception e) {
        if (mListener != null) {
            mListener.onFail(e);
        }
    }
}
