/*
 * Stand-in for the CSJ/GroMore ad SDK (com.bytedance.sdk.openadsdk): no ad network here; every
 * load reports no ad. This loader answers each load with the SDK's no-ad error, delivered on the
 * main thread like the SDK's callbacks.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

class NoAdNative implements TTAdNative {

    /** The SDK's error code for "no ad filled". */
    static final int NO_AD = 20001;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static String message(AdSlot adSlot) {
        return "no ad for code id " + (adSlot == null ? null : adSlot.getCodeId());
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        final CSJAdError error = new CSJAdError(NO_AD, message(adSlot));
        mainHandler.post(() -> listener.onSplashLoadFail(error));
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        final String msg = message(adSlot);
        mainHandler.post(() -> listener.onError(NO_AD, msg));
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        final String msg = message(adSlot);
        mainHandler.post(() -> listener.onError(NO_AD, msg));
    }
}
