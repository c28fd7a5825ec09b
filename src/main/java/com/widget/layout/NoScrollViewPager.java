/*
 * A ViewPager that ignores swipe gestures, so pages change only through code such as
 * setCurrentItem. Both touch hooks return false: child pages still receive their touches.
 */
package com.widget.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能手势滑动的 ViewPager，只能用代码切换页面
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 不拦截，触摸交给页面自己
        return false;
    }

    /**
     * Because it returns false, the pager does not consume a down event, so the rest of that
     * gesture is not delivered to it.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 不响应滑动
        return false;
    }
}
