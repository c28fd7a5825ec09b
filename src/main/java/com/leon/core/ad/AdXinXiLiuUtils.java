package com.leon.core.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.leon.core.utils.UIUtils;

import java.util.List;

/**
 * 信息流广告（也用于 banner 广告位）: loads one express ad and puts its view into the caller's
 * container. The container's visibility is left to the caller (it hides it after the
 * comment-for-no-ads and on HideAdEvent); on failure nothing is added.
 */
public class AdXinXiLiuUtils {

    private static AdXinXiLiuUtils utils;

    private final String TAG = "ad_xin_xi_liu";

    public static AdXinXiLiuUtils getInstance() {
        if (utils == null) {
            synchronized (AdXinXiLiuUtils.class) {
                utils = new AdXinXiLiuUtils();
            }
        }
        return utils;
    }

    /**
     * 信息流广告 - 拉取 | 展示
     */
    public void showAd(Activity activity, String adId, FrameLayout container) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .build();

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError code = " + code + " msg = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    Log.d(TAG, "no express ad");
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                View adView = ad.getExpressAdView();
                // A view may still hang in a former parent, and only one ad should show.
                UIUtils.removeFromParent(adView);
                container.removeAllViews();
                container.addView(adView);
                ad.render();
            }
        });
    }

}
