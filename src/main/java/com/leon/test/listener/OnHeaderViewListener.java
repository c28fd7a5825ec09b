/*
 * Callback pair for a header bar's back button and right-hand button.
 */
package com.leon.test.listener;

/**
 * 标题栏返回/右侧按钮点击
 */
public interface OnHeaderViewListener {

    void onBack();

    void onRight();
}
