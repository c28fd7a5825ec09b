/*
 * Shows one splash ad full screen, then leaves either to the home screen or to a follow-up step.
 * initViews registers the activity with the application, finds the container and starts a load
 * with a 3500 ms timeout, and a rendered ad's view is placed in that container. Load failure,
 * render failure and a click all go through pageJump to MainActivity and finish. Closing the ad
 * instead reads two stored flags to start MediationForeground2Activity, post
 * MediationForegroundCloseEvent or do neither, and then finishes. onDestroy unregisters the
 * activity and releases the ad's mediation resources.
 */
package com.leon.core.activity;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.leon.core.base.BaseAdActivity;
import com.leon.core.event.MediationForegroundCloseEvent;
import com.leon.core.utils.SPUtils;
import com.leon.core.utils.ScreenUtils;
import com.leon.core.utils.UIUtils;
import com.velnevio.xkkmtc.AppApplication;
import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 后台开屏广告页面
 */

public class MediationForegroundActivity extends BaseAdActivity {

    /**
     * Tag for most log lines here; the close callback logs under its own tag.
     */
    private final String TAG = "background_ad";

    /**
     * 开屏包裹类
     */
    private FrameLayout mSplashContainer;

    /**
     * 穿山甲开屏对象
     */
    private CSJSplashAd mCsjSplashAd;
    /**
     * Load listener passed to loadSplashAd; it is built in initListeners, which must run first or
     * the SDK would receive null.
     */
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    /**
     * Show, click and close listener, attached to the ad only once it has rendered.
     */
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;

    @Override
    protected int getViewId() {
        return R.layout.mediation_activity_foreground;
    }

    @Override
    protected void initViews() {
        // add activity background ad activity and destroy after onDestory
        AppApplication.getInstance().addMediationForegroundActivity(this);

        //init mSplashContainer
        mSplashContainer = findViewById(R.id.fl_content);

        // loadAndShowSplashAd
        loadAndShowSplashAd();
    }

    /**
     * The container must already be set when this runs, because the render callback adds the
     * splash view into it.
     */
    private void loadAndShowSplashAd() {
        // The code id is read from stored settings on each load and passed to the slot unchanged.
        String backgroundAdCodeId = SPUtils.getInstance(this).getBackgroundAd();

        Log.d(TAG, "后台开屏广告位id " + backgroundAdCodeId);

        // Requested image size is the screen width in pixels by the real screen height as
        // ScreenUtils reports it, so the creative covers the whole display.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(backgroundAdCodeId)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(MediationForegroundActivity.this), ScreenUtils.getScreenRealHeight(this))
                .build();

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);

        // init listener
        initListeners();

        // get ad, timeout 3500 ms
        ttAdNative.loadSplashAd(adSlot, mCSJSplashAdListener, 3500);
    }

    private void initListeners() {
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "splash render success");
                // Keeping the ad lets onDestroy release its mediation manager; the field stays
                // null if rendering never succeeds.
                mCsjSplashAd = csjSplashAd;

                //向CSJSplashAd设置SplashAdListener
                mCsjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);

                //获取SplashView
                View splashView = mCsjSplashAd.getSplashView();

                //把SplashView 添加到ViewGroup中
                UIUtils.removeFromParent(splashView);
                // The view is detached from any earlier parent and the container emptied, so the
                // container ends up holding only this splash view.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(splashView);
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                //开屏广告加载成功回调
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.d(TAG, "splash load fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());

                // A failed load falls back to the home screen, the same route as a render failure
                // or a click.
                pageJump();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                //开屏广告渲染失败回调
                Log.d(TAG, "splash render fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());

                pageJump();
            }
        };

        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                // 开屏广告展示
                Log.d(TAG, "splash show");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "splash click");

                pageJump();
            }

            // Close finishes the activity in every branch, and the second-ad flag wins. For
            // example, second=true with flash=true starts MediationForeground2Activity and posts
            // no event, while second=false with flash=true only posts the event.
            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int type) {
                // 开屏广告关闭
                Log.d("hou_tai_kai_ping", "splash close ，是否显示后台开屏关闭后广告 " + SPUtils.getInstance(MediationForegroundActivity.this).getBackgroundFlashAdShow());

                /**
                 * 是否显示开屏第二行广告
                 */
                if (SPUtils.getInstance(MediationForegroundActivity.this).getBackgroundSecondAdShow()) {
                    startActivity(MediationForeground2Activity.class);
                } else {
                    /**
                     * 开屏关闭后显示插屏轮询广告
                     */
                    if (SPUtils.getInstance(MediationForegroundActivity.this).getBackgroundFlashAdShow()) {
                        EventBus.getDefault().post(new MediationForegroundCloseEvent());
                    }
                }

                finish();
            }

        };
    }

    /**
     * 开屏广告跳转
     */
    private void pageJump() {
        //跳转到首页
        startActivity(MainActivity.class);

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // remove activity background ad activity and destroy after onDestory
        AppApplication.getInstance().removeMediationForegroundActivity();

        // The ad is null when no render succeeded, for example after a load failure, and the
        // mediation manager is checked as well before destroy.
        if (mCsjSplashAd != null) {
            if (mCsjSplashAd.getMediationManager() != null) {
                mCsjSplashAd.getMediationManager().destroy();
            }
        }
    }
}
