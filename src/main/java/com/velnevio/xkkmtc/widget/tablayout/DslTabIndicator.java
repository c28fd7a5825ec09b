/*
 * Draws the selected-tab marker for its DslTabLayout, which calls draw after its children so the
 * marker sits on top. The marker is a pill whose corner radius is half its height, anchored at the
 * layout's bottom padding edge and centred under the child at _targetIndex. Each setter stores its
 * value and asks the layout to redraw, and a height change also asks it to measure again.
 */
package com.velnevio.xkkmtc.widget.tablayout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.velnevio.xkkmtc.R;

/**
 * DslTabLayout 的指示器：画在目标 tab 下方、水平居中的圆角条。
 * 宽度为 0 时与 tab 同宽，宽高单位为像素。
 */
public class DslTabIndicator {

    private final DslTabLayout tabLayout;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int indicatorWidth;
    private int indicatorHeight;
    private int _targetIndex = -1;

    DslTabIndicator(DslTabLayout tabLayout) {
        this.tabLayout = tabLayout;
        // Default height is 3 dp, for example 6 px at density 2.
        indicatorHeight = Math.round(3 * tabLayout.getResources().getDisplayMetrics().density);
        paint.setColor(ContextCompat.getColor(tabLayout.getContext(), R.color.widget_accent));
    }

    public void setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        tabLayout.invalidate();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        // A new layout pass is needed because DslTabLayout adds this height to its own when its
        // height is not exact.
        tabLayout.requestLayout();
        tabLayout.invalidate();
    }

    public int getIndicatorHeight() {
        return indicatorHeight;
    }

    public void set_targetIndex(int targetIndex) {
        _targetIndex = targetIndex;
        tabLayout.invalidate();
    }

    void draw(Canvas canvas) {
        // Nothing is drawn before a tab is selected (index −1) or when the index points past the
        // current children.
        if (_targetIndex < 0 || _targetIndex >= tabLayout.getChildCount()) {
            return;
        }
        View child = tabLayout.getChildAt(_targetIndex);
        float width = indicatorWidth > 0 ? indicatorWidth : child.getWidth();
        float centerX = (child.getLeft() + child.getRight()) / 2f;
        float bottom = tabLayout.getHeight() - tabLayout.getPaddingBottom();
        // Example: a child spanning 100 to 300 with indicatorWidth 80 gives a rect from 160 to 240
        // that ends at the layout's inner bottom.
        rect.set(centerX - width / 2, bottom - indicatorHeight, centerX + width / 2, bottom);
        canvas.drawRoundRect(rect, indicatorHeight / 2f, indicatorHeight / 2f, paint);
    }
}
