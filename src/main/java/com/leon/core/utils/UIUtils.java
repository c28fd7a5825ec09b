/*
 * Static helpers for the screen width in pixels and for detaching a view from its parent
 * ViewGroup.
 */
package com.leon.core.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 视图与屏幕的小工具
 */
public class UIUtils {

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 从父布局移除，避免 addView 时报已有父布局
     */
    public static void removeFromParent(View view) {
        // A null view, or one without a ViewGroup parent, is left unchanged.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
