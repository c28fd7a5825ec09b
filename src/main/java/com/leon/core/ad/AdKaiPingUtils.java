/*
 * Loads a CSJ splash ad for the given slot id at full-screen size with a 3500 ms timeout. Once the
 * ad renders, the code attaches an interaction listener and swaps the ad's view into the caller's
 * container. Every way the ad can end (click, close, load failure, render failure) goes through
 * one per-call runnable that calls onEnd at most once. The base onEnd posts SplashAdEvent, and
 * AdKaiPingSecondUtils overrides it to call its listener. Only the close path destroys the ad's
 * mediation manager.
 */
package com.leon.core.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.leon.core.event.SplashAdEvent;
import com.leon.core.utils.ScreenUtils;
import com.leon.core.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 启动页开屏广告（第一个）: renders the CSJ splash into the splash screen's container. However it
 * ends (close, skip, click, load or render failure) SplashAdEvent is posted once per showAd, and
 * the splash chain goes on from there.
 */
public class AdKaiPingUtils {

    private static AdKaiPingUtils utils;

    private final String TAG = "splash_ad";

    public static AdKaiPingUtils getInstance() {
        if (utils == null) {
            synchronized (AdKaiPingUtils.class) {
                utils = new AdKaiPingUtils();
            }
        }
        return utils;
    }

    /**
     * 开屏广告 - 拉取 | 展示
     */
    public void showAd(Activity activity, String codeId, FrameLayout container) {
        Log.d(TAG, "开屏广告位id " + codeId);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(activity), ScreenUtils.getScreenRealHeight(activity))
                .build();

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        // Each showAd has its own end flag, so this load ends (onEnd) at most once.
        final boolean[] ended = {false};
        // Example: a click runs end, so onEnd fires; a later close finds ended[0] already true and
        // does nothing.
        final Runnable end = () -> {
            if (!ended[0]) {
                ended[0] = true;
                onEnd();
            }
        };

        // Created before the load so the render callback can attach it; it captures end and so
        // shares this call's flag.
        final CSJSplashAd.SplashAdListener interactionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "splash show");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "splash click");
                end.run();
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int type) {
                Log.d(TAG, "splash close " + type);
                if (csjSplashAd.getMediationManager() != null) {
                    csjSplashAd.getMediationManager().destroy();
                }
                end.run();
            }
        };

        // get ad, timeout 3500 ms
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                //开屏广告加载成功回调
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.d(TAG, "splash load fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                end.run();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "splash render success");
                csjSplashAd.setSplashAdListener(interactionListener);

                View splashView = csjSplashAd.getSplashView();
                // The view is detached from any former parent first, since a view that already has
                // a parent cannot be added to another.
                UIUtils.removeFromParent(splashView);
                // Clearing the container keeps a single splash view in it when showAd runs again
                // with the same container.
                container.removeAllViews();
                container.addView(splashView);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.d(TAG, "splash render fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                end.run();
            }
        }, 3500);
    }

    /**
     * The splash chain goes on from SplashAdEvent.
     */
    protected void onEnd() {
        // AdKaiPingSecondUtils overrides this, so the second splash reports through its listener
        // instead of this event.
        EventBus.getDefault().post(new SplashAdEvent());
    }

}
