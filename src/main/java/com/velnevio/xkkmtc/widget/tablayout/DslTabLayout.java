/*
 * Arranges its children in one row as tabs and tracks a single selected index. That index is
 * mirrored into each child's selected state, a bold typeface for text children, the indicator's
 * target and a callback to one listener. Each added child gets a click handler that selects it as
 * a user action, and the first child added becomes the selection. Measuring runs two passes,
 * natural size first and then an exact width and a shared height, and layout places visible
 * children left to right from the left padding with no gaps.
 */
package com.velnevio.xkkmtc.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 横向排列子控件作为 tab 的布局：一个选中项，选中项下方绘制指示器，点击 tab 选中并回调监听。
 * 宽度确定且放得下时各 tab 等分宽度。
 */
public class DslTabLayout extends ViewGroup {

    private final DslTabIndicator tabIndicator;
    /**
     * −1 means nothing is selected yet; it becomes 0 as soon as the first child is added.
     */
    private int currentItemIndex = -1;
    private OnTabSelectListener onTabSelectListener;

    public DslTabLayout(Context context) {
        this(context, null);
    }

    public DslTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        tabIndicator = new DslTabIndicator(this);
    }

    public DslTabIndicator getTabIndicator() {
        return tabIndicator;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        // Only one listener is kept, so setting another one replaces the previous one, as
        // ViewPager1Delegate does.
        onTabSelectListener = listener;
    }

    /**
     * 选中第 index 个 tab（不是用户点击）
     */
    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    private void setCurrentItem(int index, boolean fromUser) {
        // Out-of-range indexes and re-selecting the current tab are ignored, so the listener fires
        // only on a real change.
        if (index < 0 || index >= getChildCount() || index == currentItemIndex) {
            return;
        }
        int fromIndex = currentItemIndex;
        currentItemIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == index);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(i == index ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }
        tabIndicator.set_targetIndex(index);
        if (onTabSelectListener != null) {
            // On the first selection, fromIndex is −1.
            onTabSelectListener.onTabSelect(fromIndex, index, fromUser);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof TextView) {
            ((TextView) child).setGravity(Gravity.CENTER);
        }
        // The index is looked up at click time, so it stays correct after other tabs are added or
        // removed.
        child.setOnClickListener(v -> setCurrentItem(indexOfChild(v), true));
        // The first child selects itself, since the child count is already 1 here. Later children
        // start unselected and keep the existing choice.
        if (currentItemIndex < 0) {
            setCurrentItem(0);
        } else {
            child.setSelected(false);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without their own params get their natural width and the full height.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();

        int totalWidth = 0;
        int maxHeight = 0;
        int visibleCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // First pass measures natural size under the parent's specs. GONE children are left
            // out of the totals and the count.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            totalWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            visibleCount++;
        }

        // With an exact height, the tabs take all of it minus padding, so the indicator overlaps
        // their bottom edge. Otherwise the tallest tab sets the content height and the indicator
        // gets its own strip below.
        int contentHeight = heightMode == MeasureSpec.EXACTLY ? heightSize - paddingV : maxHeight;
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize : contentHeight + tabIndicator.getIndicatorHeight() + paddingV;
        int available = widthSize - paddingH;
        // Tabs are stretched to equal widths only when the width is exact and their natural widths
        // fit in less than the available space. Example: 1000 px available and three tabs
        // totalling 600 gives 333 each, leaving 1 px unused through integer division.
        boolean equalWidth = widthMode == MeasureSpec.EXACTLY && visibleCount > 0 && totalWidth < available;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = equalWidth ? available / visibleCount : child.getMeasuredWidth();
            // The second pass fixes every visible tab's width and height, so onLayout can read the
            // measured sizes directly.
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, contentHeight), MeasureSpec.EXACTLY));
        }
        // An exact width is kept as given. AT_MOST shrinks to the content width plus padding when
        // that is smaller, and unspecified always takes the content width plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : widthMode == MeasureSpec.AT_MOST ? Math.min(widthSize, totalWidth + paddingH) : totalWidth + paddingH;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Tabs are placed edge to edge, so when their natural widths exceed the available
            // space they extend past the right padding edge.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The indicator is drawn after the children so it appears over the tab backgrounds.
        tabIndicator.draw(canvas);
    }

    /**
     * tab 选中变化；fromUser 为 true 表示由点击触发
     */
    public interface OnTabSelectListener {
        void onTabSelect(int fromIndex, int toIndex, boolean fromUser);
    }
}
