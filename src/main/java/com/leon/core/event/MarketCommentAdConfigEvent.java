package com.leon.core.event;

/**
 * 评论去广告后再次请求广告配置结束
 */
public class MarketCommentAdConfigEvent {
}
