package com.velnevio.xkkmtc.helper;

import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.leon.core.activity.MediationForegroundActivity;
import com.leon.core.utils.SPUtils;
import com.velnevio.xkkmtc.AppApplication;

/**
 * Watches the whole app going to the background and back (added to ProcessLifecycleOwner). On the
 * return it shows the background splash ad (MediationForegroundActivity) when: the splash has
 * finished, neither AppApplication.getUnShowBackAd() nor SPUtils.getPermissionToBack() holds it
 * back (both are set while the system picker or a permission screen is on top), background ads
 * are on, and the app was away at least getBackgroundAdTime() seconds.
 */
public class LifecycleObserverHelper implements LifecycleEventObserver {

    /**
     * elapsedRealtime when the app went to the background; 0 while it is in the foreground.
     */
    private long mBackgroundTime;

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_STOP) {
            mBackgroundTime = SystemClock.elapsedRealtime();
        } else if (event == Lifecycle.Event.ON_START && mBackgroundTime > 0) {
            long awayMillis = SystemClock.elapsedRealtime() - mBackgroundTime;
            mBackgroundTime = 0;
            showBackgroundAd(awayMillis);
        }
    }

    private void showBackgroundAd(long awayMillis) {
        AppApplication application = AppApplication.getInstance();
        SPUtils spUtils = SPUtils.getInstance(application);
        Log.d("background_ad", "away " + awayMillis + " ms, welcomeFinish " + spUtils.getWelcomePageFinish()
                + " , unShowBackAd " + application.getUnShowBackAd() + " , permissionToBack " + spUtils.getPermissionToBack()
                + " , backgroundAdShow " + spUtils.getBackgroundAdShow() + " , backgroundAdTime " + spUtils.getBackgroundAdTime());
        if (!spUtils.getWelcomePageFinish()) {
            return;
        }
        if (application.getUnShowBackAd() || spUtils.getPermissionToBack()) {
            return;
        }
        if (!spUtils.getBackgroundAdShow()) {
            return;
        }
        if (awayMillis < spUtils.getBackgroundAdTime() * 1000L) {
            return;
        }
        Intent intent = new Intent(application, MediationForegroundActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }
}
