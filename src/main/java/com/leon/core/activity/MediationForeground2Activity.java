/*
 * Shows the second background splash ad in a full-screen page. initViews registers the page with
 * AppApplication and loads the ad for the slot id kept in SPUtils, and the render callback puts
 * the ad view into the layout's fl_content container. A click or any load or render failure goes
 * on to MainActivity. Closing the ad only finishes the page, first posting
 * MediationForegroundCloseEvent when the background flash setting is on. onDestroy unregisters the
 * page and destroys the ad's mediation manager.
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
 * 后台开屏广告页面（第二个）: opened by MediationForegroundActivity when its splash closes and the
 * second background splash is on. Same flow as the first page, with the second slot id.
 */
public class MediationForeground2Activity extends BaseAdActivity {

    private final String TAG = "background_second_ad";

    /**
     * 开屏包裹类
     */
    private FrameLayout mSplashContainer;

    /**
     * 穿山甲开屏对象
     */
    private CSJSplashAd mCsjSplashAd;
    /**
     * Both listeners are created in initListeners before the load starts; the interaction listener
     * is attached to the ad only after it renders.
     */
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;

    @Override
    protected int getViewId() {
        return R.layout.mediation_activity_foreground;
    }

    @Override
    protected void initViews() {
        // The page is registered at creation and removed in onDestroy, so AppApplication holds it
        // only while the page exists.
        AppApplication.getInstance().addMediationForeground2Activity(this);

        mSplashContainer = findViewById(R.id.fl_content);

        loadAndShowSplashAd();
    }

    private void loadAndShowSplashAd() {
        String backgroundSecondAdCodeId = SPUtils.getInstance(this).getBackgroundSecondAd();

        Log.d(TAG, "后台第二个开屏广告位id " + backgroundSecondAdCodeId);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(backgroundSecondAdCodeId)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(this), ScreenUtils.getScreenRealHeight(this))
                .build();

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);

        // The listeners are built before the load call, which takes the field as it stands.
        initListeners();

        // get ad, timeout 3500 ms
        ttAdNative.loadSplashAd(adSlot, mCSJSplashAdListener, 3500);
    }

    private void initListeners() {
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "splash render success");
                // Kept in a field so onDestroy can destroy its mediation manager; it stays null if
                // the ad never renders.
                mCsjSplashAd = csjSplashAd;

                mCsjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);

                View splashView = mCsjSplashAd.getSplashView();
                // The view is detached from any earlier parent first, because addView throws
                // IllegalStateException for a view that already has one.
                UIUtils.removeFromParent(splashView);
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

                // On failure the user is sent straight on to MainActivity rather than left on an
                // empty ad page.
                pageJump();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.d(TAG, "splash render fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());

                pageJump();
            }
        };

        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "splash show");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "splash click");

                // A click also leaves for MainActivity and finishes this page.
                pageJump();
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int type) {
                // The setting is read from SPUtils at close time, so a config update saved while
                // the ad showed already applies.
                Log.d(TAG, "splash close ，是否显示后台开屏关闭后广告 " + SPUtils.getInstance(MediationForeground2Activity.this).getBackgroundFlashAdShow());

                /**
                 * 开屏关闭后显示插屏轮询广告
                 */
                if (SPUtils.getInstance(MediationForeground2Activity.this).getBackgroundFlashAdShow()) {
                    EventBus.getDefault().post(new MediationForegroundCloseEvent());
                }

                // Closing does not open MainActivity; finishing returns the user to the screen
                // below this one in the back stack.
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

        // finish follows startActivity so this page leaves the back stack and Back from
        // MainActivity does not return to the ad.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // This runs on every destruction, whether the page ended by click, close or failure, so
        // AppApplication always drops its reference.
        AppApplication.getInstance().removeMediationForeground2Activity();

        // mCsjSplashAd is null when no ad rendered, and the mediation manager may be null too, so
        // both are checked before destroy.
        if (mCsjSplashAd != null) {
            if (mCsjSplashAd.getMediationManager() != null) {
                mCsjSplashAd.getMediationManager().destroy();
            }
        }
    }
}
