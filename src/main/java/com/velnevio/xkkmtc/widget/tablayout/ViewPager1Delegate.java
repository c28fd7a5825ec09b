/*
 * Links a ViewPager to a DslTabLayout by listening to both. A page selection moves the tab without
 * marking it as a user action, and only user tab taps move the pager, which keeps the two updates
 * from echoing back and forth. The constructor registers both listeners and aligns the tab with
 * the pager's current page. The nested Companion's install is a factory that just calls the
 * constructor.
 */
package com.velnevio.xkkmtc.widget.tablayout;

import androidx.viewpager.widget.ViewPager;

/**
 * 让 DslTabLayout 与 ViewPager 双向联动：翻页选中对应 tab，点击 tab 切换到对应页。
 * forceSmoothScroll 为 null 时仅相邻页平滑滚动，否则按其值。
 */
public class ViewPager1Delegate implements ViewPager.OnPageChangeListener, DslTabLayout.OnTabSelectListener {

    public static final Companion Companion = new Companion();

    private final ViewPager viewPager;
    private final DslTabLayout dslTabLayout;
    private final Boolean forceSmoothScroll;

    public ViewPager1Delegate(ViewPager viewPager, DslTabLayout dslTabLayout, Boolean forceSmoothScroll) {
        this.viewPager = viewPager;
        this.dslTabLayout = dslTabLayout;
        this.forceSmoothScroll = forceSmoothScroll;
        viewPager.addOnPageChangeListener(this);
        // The tab layout may be null, leaving only the pager listener; the pager itself is used
        // without a check.
        if (dslTabLayout != null) {
            dslTabLayout.setOnTabSelectListener(this);
            // This runs as a non-user selection, so onTabSelect ignores it and the pager is not
            // moved.
            dslTabLayout.setCurrentItem(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onTabSelect(int fromIndex, int toIndex, boolean fromUser) {
        if (fromUser) {
            // With no forced value, only a move to a neighbouring tab scrolls smoothly: 1 to 2
            // animates, while 0 to 3 jumps.
            boolean smooth = forceSmoothScroll != null ? forceSmoothScroll : Math.abs(toIndex - fromIndex) <= 1;
            viewPager.setCurrentItem(toIndex, smooth);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (dslTabLayout != null) {
            dslTabLayout.setCurrentItem(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public static final class Companion {

        private Companion() {
        }

        public ViewPager1Delegate install(ViewPager viewPager, DslTabLayout dslTabLayout, Boolean forceSmoothScroll) {
            return new ViewPager1Delegate(viewPager, dslTabLayout, forceSmoothScroll);
        }
    }
}
