package com.leon.core.activity;

import com.leon.core.ad.AdChaPingAppLooperUtils;
import com.leon.core.base.BaseAdActivity;
import com.leon.core.listener.OnAdChaPingAppLooperListener;
import com.leon.core.utils.SPUtils;
import com.velnevio.xkkmtc.AppApplication;
import com.velnevio.xkkmtc.R;

/**
 * 全局轮询插屏广告页面: opened by AdAppLooperUtils at each interval. It shows the app looper
 * interstitial and closes when the ad closes (a load error counts as a close), marking the looper
 * ad closed so the next interval may open it again.
 */
public class AppLooperAdActivity extends BaseAdActivity implements OnAdChaPingAppLooperListener {

    @Override
    protected int getViewId() {
        return R.layout.app_looper_activity_ad;
    }

    @Override
    protected void initViews() {
        // finishAdActivity (comment for no ads) finishes this page through the reference kept here.
        AppApplication.getInstance().addAppLooperAdActivity(this);

        AdChaPingAppLooperUtils.getInstance(this).showAD(this, SPUtils.getInstance(this).getAppLooperAdId());
    }

    @Override
    public void onAdClose() {
        SPUtils.getInstance(this).setAppLooperAdClose(true);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppApplication.getInstance().removeAppLooperAdActivity();
    }
}
