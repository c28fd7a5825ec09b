/*
 * A RecyclerView that measures its height from all of its items, so a scrolling parent can show
 * every row. Only the height spec is replaced; the width spec passes through unchanged.
 */
package com.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 高度随内容撑开的 RecyclerView，放在可滚动的页面里时显示全部条目
 */
public class WrapRecyclerView extends RecyclerView {

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shifting MAX_VALUE right by two keeps the size inside MeasureSpec's size bits, clear of the
     * mode bits that makeMeasureSpec combines with it.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // 高度不设上限，按全部条目测量
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
