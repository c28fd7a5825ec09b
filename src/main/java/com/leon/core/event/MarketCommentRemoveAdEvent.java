package com.leon.core.event;

/**
 * 评论去广告
 */
public class MarketCommentRemoveAdEvent {
}
