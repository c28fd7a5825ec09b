/*
 * Each PostRequest call delivers at most one of these two outcomes.
 */
package com.base.https.listener;

/**
 * 请求回调，在主线程执行
 */
public interface OnHttpListener<T> {

    void onSucceed(T result);

    void onFail(Exception e);
}
