/*
 * Static entry point: post() returns a new PostRequest bound to the caller's lifecycle, to be
 * configured and then sent.
 */
package com.base.https;

import androidx.lifecycle.LifecycleOwner;

import com.base.https.request.PostRequest;

/**
 * 网络请求入口
 */
public final class EasyHttp {

    private EasyHttp() {
    }

    /**
     * POST 请求，回调跟随 lifecycleOwner 的生命周期，销毁后不再回调
     */
    public static PostRequest post(LifecycleOwner lifecycleOwner) {
        return new PostRequest(lifecycleOwner);
    }
}
