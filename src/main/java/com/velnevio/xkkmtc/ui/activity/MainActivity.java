/*
 * Builds the home screen: a pager that cannot be swiped, holding five pages tied by position to a
 * bottom tab bar and starting on the first page. initData fills the pager adapter and the tab bar
 * in the same order, links them, and then sets the indicator and the current page. It also
 * handles, on the main thread, the event sent when a background splash ad closes, by starting the
 * app's looping ad.
 */
package com.velnevio.xkkmtc.ui.activity;

import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.base.FragmentPagerAdapter;
import com.leon.core.ad.AdAppLooperUtils;
import com.leon.core.event.MediationForegroundCloseEvent;
import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.base.MActivity;
import com.velnevio.xkkmtc.ui.fragment.AboutFragment;
import com.velnevio.xkkmtc.ui.fragment.BeiKaoFragment;
import com.velnevio.xkkmtc.ui.fragment.SubjectFragment;
import com.velnevio.xkkmtc.ui.fragment.UsFragment;
import com.velnevio.xkkmtc.widget.tablayout.DslTabLayout;
import com.velnevio.xkkmtc.widget.tablayout.ViewPager1Delegate;
import com.widget.layout.NoScrollViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页：备考、科目一、科目四、我的、关于 五个页面，底部标签切换，页面不能滑动切换。
 * Started with no extras by SplashActivity and MediationForegroundActivity.
 */
public class MainActivity extends MActivity {

    private NoScrollViewPager vp_main;
    private DslTabLayout tab_main;

    private FragmentPagerAdapter<Fragment> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        vp_main = findViewById(R.id.vp_main);
        tab_main = findViewById(R.id.tab_main);

        mPagerAdapter = new FragmentPagerAdapter<>(this);
        // Pages pair with the tab titles below by position.
        mPagerAdapter.addFragment(new BeiKaoFragment());
        // Both subject pages get question type "1" and differ only in their subject code.
        mPagerAdapter.addFragment(SubjectFragment.newInstance("k1", "1"));
        mPagerAdapter.addFragment(SubjectFragment.newInstance("k4", "1"));
        mPagerAdapter.addFragment(new UsFragment());
        mPagerAdapter.addFragment(new AboutFragment());

        // The tab bar shares its width equally among the tabs.
        for (String title : new String[]{"备考", "科目一", "科目四", "我的", "关于"}) {
            // Each title becomes a plain TextView from createTabView; the five titles match the
            // five pages added above.
            tab_main.addView(createTabView(title));
        }

        mPagerAdapter.setLazyMode(true);
        vp_main.setAdapter(mPagerAdapter);
        // Runs after the pager has its adapter and the tab bar has all five tabs, so both sides
        // already hold the same number of items.
        ViewPager1Delegate.Companion.install(vp_main, tab_main, false);

        tab_main.getTabIndicator().setIndicatorWidth(60);
        tab_main.getTabIndicator().setIndicatorHeight(8);
        // The indicator starts on tab 0 to match setCurrentItem(0) below.
        tab_main.getTabIndicator().set_targetIndex(0);

        vp_main.setCurrentItem(0);
    }

    private TextView createTabView(String content) {
        TextView textView = new TextView(this);
        // Scale-independent pixels, so the tab text follows the user's font-size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(ContextCompat.getColor(this, R.color.color_101010));
        textView.setText(content);
        return textView;
    }

    /**
     * 后台开屏关闭后显示插屏轮询广告
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mediationForegroundCloseEvent(MediationForegroundCloseEvent event) {
        // The application context is passed, so the ad helper gets a context that outlives this
        // activity.
        AdAppLooperUtils.getInstance(getApplicationContext()).appLooperAd();
    }
}
