/*
 * Loads a full-screen video ad for a given code id, shows it as soon as it arrives and reports the
 * end to a single shared listener. getInstance replaces the static listener and returns the
 * singleton. showAD stores the id, rebuilds both listeners around the given activity and starts
 * the load. The load callback, or the cached callback for an ad not already held, stores the ad
 * and shows it with the interaction listener attached. A load error and an ad close both reach the
 * caller as onAdClose, and close first destroys the ad's mediation manager.
 */
package com.leon.core.ad;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.leon.core.listener.OnAdChaPingAppLooperListener;

public class AdChaPingAppLooperUtils {

    private static AdChaPingAppLooperUtils utils;
    /**
     * Static and replaced on every getInstance call, so callbacks of a load already in progress
     * report to the most recently passed listener.
     */
    private static OnAdChaPingAppLooperListener onAdChaPingAppLooperListener;

    /**
     * 插屏全屏广告
     */
    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;
    /**
     * Latest ad received; it is not cleared after close, and the cached callback compares against
     * it.
     */
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;

    /**
     * 插屏广告ID
     */
    private String mMediaId;

    private final String TAG = "app_looper_ad";

    public static AdChaPingAppLooperUtils getInstance(OnAdChaPingAppLooperListener onAdChaPingAppLooperListener) {
        AdChaPingAppLooperUtils.onAdChaPingAppLooperListener = onAdChaPingAppLooperListener;
        if (utils == null) {
            synchronized (AdChaPingAppLooperUtils.class) {
                utils = new AdChaPingAppLooperUtils();
            }
        }
        return utils;
    }

    /**
     * 全屏广告 - 拉取 | 展示
     */
    public void showAD(Activity activity, String mMediaId) {
        // Stored in the field because loadInterstitialFullAd reads the code id from it.
        this.mMediaId = mMediaId;

        loadInterstitialFullAd(activity);
    }

    /**
     * 加载插屏全屏广告
     */
    private void loadInterstitialFullAd(Activity activity) {
        //step2:创建全屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaId)
                .setOrientation(1) //广告期望方向
                .build();

        //step4:请求广告，对请求回调的广告作渲染处理
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        // init listener
        initListeners(activity);

        // The listeners are rebuilt just before this call so they capture the current activity;
        // results arrive through mFullScreenVideoListener.
        ttAdNative.loadFullScreenVideoAd(adSlot, mFullScreenVideoListener);
    }

    /**
     * 展示插屏全屏广告
     */
    private void showInterstitialFullAd(Activity activity) {
        // Guards against showing before any ad has arrived; nothing is shown and the listener is
        // not told.
        if (mTTFullScreenVideoAd == null) {
            Log.d(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }

        //step6:在获取到广告后展示
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
        // The interaction listener is attached before showing so that the close callback reaches
        // the caller.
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
                Log.e(TAG, "onError code = " + code + " msg = " + message);

                if (onAdChaPingAppLooperListener != null) {
                    // Errors are reported as onAdClose, so the caller resumes the same way as
                    // after a normal close.
                    onAdChaPingAppLooperListener.onAdClose();
                }
            }

            /**
             * 视频广告加载回调，在视频广告的素材加载完毕时，或者播放本地的视频广告时回调
             */
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d(TAG, "InterstitialFull onFullScreenVideoLoaded");

                mTTFullScreenVideoAd = ad;
                // No separate show call is needed: an ad is shown as soon as it loads.
                showInterstitialFullAd(activity);
            }

            /**
             * 视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验
             */
            @Override
            public void onFullScreenVideoCached() {
                Log.d(TAG, "InterstitialFull onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.d(TAG, "InterstitialFull onFullScreenVideoCached");

                // The SDK sends the ad of the load callback here again once it is cached: that ad
                // is already shown. An ad that only this callback brings is stored and shown.
                if (mTTFullScreenVideoAd == ttFullScreenVideoAd) {
                    return;
                }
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
                Log.d("home_ad", "InterstitialFull onAdShow");
            }

            /**
             * 当点击视频区域时触发
             */
            @Override
            public void onAdVideoBarClick() {
                Log.d(TAG, "InterstitialFull onAdVideoBarClick");
            }

            /**
             * 当广告关闭时的回调
             */
            @Override
            public void onAdClose() {
                if (mTTFullScreenVideoAd != null) {
                    // Releases the ad's mediation resources before the listener is told that the
                    // ad has closed.
                    mTTFullScreenVideoAd.getMediationManager().destroy();
                }

                Log.d(TAG, "全局心跳广告关闭");

                if (onAdChaPingAppLooperListener != null) {
                    onAdChaPingAppLooperListener.onAdClose();
                }
            }

            /**
             * 当视频播放完毕时回调
             */
            @Override
            public void onVideoComplete() {
                Log.d(TAG, "InterstitialFull onVideoComplete");
            }

            /**
             * 当视频播放有失败错误雷，视为跳过视频回调
             */
            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "InterstitialFull onSkippedVideo");
            }

        };
    }

}
