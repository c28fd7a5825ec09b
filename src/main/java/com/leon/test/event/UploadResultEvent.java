/*
 * Immutable EventBus message carrying the result address of one upload.
 */
package com.leon.test.event;

/**
 * 图片上传结果，url 为服务器地址，失败时为空串
 */
public class UploadResultEvent {

    /**
     * Never null when built by UploadUtils.
     */
    private final String url;

    public UploadResultEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
