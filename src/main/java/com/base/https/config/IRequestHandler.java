package com.base.https.config;

import okhttp3.Response;

/**
 * 请求处理策略：把响应转成回调的结果，把失败转成带提示信息的异常（都在子线程调用）
 */
public interface IRequestHandler {

    /**
     * 请求成功：返回交给 onSucceed 的结果，出错时抛出异常
     */
    Object requestSucceed(Response response) throws Exception;

    /**
     * 请求失败：返回交给 onFail 的异常
     */
    Exception requestFail(Exception e);
}
