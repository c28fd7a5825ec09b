/*
 * Immutable result of one AppUtils.feedback call; message holds the server's msg or the error
 * text.
 */
package com.leon.core.event;

/**
 * 意见反馈提交结果
 */
public class FeedbackResultEvent {

    private final boolean success;
    private final String message;

    public FeedbackResultEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
