/*
 * Stand-in for the CSJ/GroMore ad SDK (com.bytedance.sdk.openadsdk): no ad network here; every
 * load reports no ad. TTAdNative is the loader, with the listener of each ad format.
 */
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface TTAdNative {

    void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout);

    void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener);

    void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener);

    interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
