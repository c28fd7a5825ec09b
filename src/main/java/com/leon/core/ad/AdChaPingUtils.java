package com.leon.core.ad;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 插屏全屏广告（无监听）: single shared loader, like AdChaPingLooperUtils but nobody is told about
 * show or close.
 */
public class AdChaPingUtils {

    private static AdChaPingUtils utils;

    /**
     * 插屏全屏广告
     */
    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;

    /**
     * 插屏广告ID
     */
    private String mMediaId;

    private final String TAG = "ad_cha_ping";

    public static AdChaPingUtils getInstance() {
        if (utils == null) {
            synchronized (AdChaPingUtils.class) {
                utils = new AdChaPingUtils();
            }
        }
        return utils;
    }

    /**
     * 全屏广告 - 拉取 | 展示
     */
    public void showAD(Activity activity, String mMediaId) {
        this.mMediaId = mMediaId;

        loadInterstitialFullAd(activity);
    }

    /**
     * 加载插屏全屏广告
     */
    private void loadInterstitialFullAd(Activity activity) {
        //创建全屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaId)
                .setOrientation(1) //广告期望方向
                .build();

        //请求广告，对请求回调的广告作渲染处理
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        // init listener
        initListeners(activity);

        ttAdNative.loadFullScreenVideoAd(adSlot, mFullScreenVideoListener);
    }

    /**
     * 展示插屏全屏广告
     */
    private void showInterstitialFullAd(Activity activity) {
        if (mTTFullScreenVideoAd == null) {
            Log.d(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }

        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
        mTTFullScreenVideoAd.showFullScreenVideoAd(activity);
    }

    /**
     * init listener
     */
    private void initListeners(Activity activity) {
        /**
         * 加载插屏全屏广告 - 监听
         */
        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // No ad: nothing is shown and the screen carries on.
                Log.e(TAG, "onError code = " + code + " msg = " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d(TAG, "InterstitialFull onFullScreenVideoLoaded");

                mTTFullScreenVideoAd = ad;
                showInterstitialFullAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d(TAG, "InterstitialFull onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.d(TAG, "InterstitialFull onFullScreenVideoCached");

                mTTFullScreenVideoAd = ttFullScreenVideoAd;
                showInterstitialFullAd(activity);
            }
        };

        /**
         * 插屏全屏广告 - 交互监听
         */
        mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "InterstitialFull onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d(TAG, "InterstitialFull onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                // Closing does not destroy the ad here. The owner must call destoryAd.
                Log.d(TAG, "插屏广告关闭");
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "InterstitialFull onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "InterstitialFull onSkippedVideo");
            }
        };
    }

    /**
     * Destroys the mediation manager of the last loaded ad, and does nothing if none has loaded.
     */
    public void destoryAd() {
        if (mTTFullScreenVideoAd != null) {
            mTTFullScreenVideoAd.getMediationManager().destroy();
        }
    }

}
