/*
 * Immutable title and page address that AppUtils posts for a subscriber to open.
 */
package com.leon.core.event;

/**
 * 打开协议/政策页面（标题与地址）
 */
public class ProxyEvent {

    private final String title;
    private final String url;

    public ProxyEvent(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
