/*
 * ViewPager adapter over a caller-filled list of fragments, using the visible-hint behaviour so
 * each page learns of its visibility through setUserVisibleHint. Pages are added with addFragment,
 * and getItem returns the stored instance itself. In lazy mode the offscreen limit is raised to
 * the page count so created pages stay alive. startUpdate captures the ViewPager and reapplies the
 * limit on every update.
 */
package com.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 适配器。
 * 页面可见与否通过 setUserVisibleHint 告诉各页（页面据此在显示时才处理自己的内容），
 * 宿主恢复时各页的 onResume 照常执行。
 */
public class FragmentPagerAdapter<F extends Fragment> extends androidx.fragment.app.FragmentPagerAdapter {

    private final List<F> mFragmentSet = new ArrayList<>();
    private ViewPager mViewPager;
    /** 懒加载模式：页面一旦建好就一直保留，切换时不再销毁重建，只收到可见提示 */
    private boolean mLazyMode;

    public FragmentPagerAdapter(Fragment host) {
        this(host.getChildFragmentManager());
    }

    public FragmentPagerAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    @SuppressWarnings("deprecation")
    public FragmentPagerAdapter(FragmentManager manager) {
        super(manager, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    @NonNull
    @Override
    public F getItem(int position) {
        return mFragmentSet.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentSet.size();
    }

    public void addFragment(F fragment) {
        mFragmentSet.add(fragment);
    }

    public void setLazyMode(boolean lazy) {
        mLazyMode = lazy;
        refreshLazyMode();
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
        if (container instanceof ViewPager) {
            mViewPager = (ViewPager) container;
            // The limit is reapplied on each update so pages added after setLazyMode are counted,
            // e.g. 4 fragments give a limit of 4.
            refreshLazyMode();
        }
    }

    private void refreshLazyMode() {
        if (mViewPager == null) {
            return;
        }
        // 懒加载时不限制保留的页数，否则用 ViewPager 的默认值
        mViewPager.setOffscreenPageLimit(mLazyMode ? Math.max(1, getCount()) : 1);
    }
}
