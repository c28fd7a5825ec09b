/*
 * Shows the launch screen. Startup waits on the privacy agreement, then a timer drives the
 * progress bar while a chain of EventBus handlers each starts the next step, ending in
 * MainActivity. The OAID event calls AppUtils.shuangDianVpn and the VPN event fires the config
 * requests. The ad-config event either initialises Gromore or jumps, and the Gromore and splash-ad
 * events show the first or second splash ad or jump. SPUtils' welcome-page-finish flag is false
 * while this screen lives and becomes true in onDestroy.
 */
package com.velnevio.xkkmtc.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.leon.core.ad.AdKaiPingSecondUtils;
import com.leon.core.ad.AdKaiPingUtils;
import com.leon.core.event.AdConfigEvent;
import com.leon.core.event.GromoreInitEvent;
import com.leon.core.event.ProxyEvent;
import com.leon.core.event.SplashAdEvent;
import com.leon.core.event.SplashOaidEvent;
import com.leon.core.event.SplashProgressEvent;
import com.leon.core.event.SplashVpnEvent;
import com.leon.core.listener.OnAdKaiPingSecondListener;
import com.leon.core.utils.AppUtils;
import com.leon.core.utils.HttpUtils;
import com.leon.core.utils.SPUtils;
import com.leon.test.activity.WebActivity;
import com.velnevio.xkkmtc.AppApplication;
import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.base.MActivity;
import com.velnevio.xkkmtc.event.SplashPrivacyEvent;
import com.velnevio.xkkmtc.widget.dialog.PrivacyProtocolDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 启动页
 */
public class SplashActivity extends MActivity {

    @BindView(R.id.fl_content)
    FrameLayout fl_content;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    /**
     * Each of these becomes true on its first matching event, so a repeated event does not run
     * that chain step again.
     */
    private boolean isOaid;
    private boolean isVpn;
    private boolean isAdConfig;

     /*
    创建Timer和TimerTask单例对象
    */
    private Timer timer;
    private TimerTask task;
    /**
     * One progress event is reused for every tick: the timer thread updates it and posts it, and
     * progressChange reads its value on the main thread.
     */
    private SplashProgressEvent event;
    /**
     * Counts timer ticks. Together with the floor of 17 in the task, it gives the posted progress.
     */
    private int taskCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {
        // Runs before the privacy check, so the receiver is registered whether or not the user
        // later agrees.
        AppApplication.getInstance().registerNetworkReceiver();
        //启动页未结束标记
        SPUtils.getInstance(this).setWelcomePageFinish(false);
        // AppUtils initialisation and the progress timer start only once an agreement is stored or
        // given here.
        isAgreePrivacyProtocol();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("splash_aty", "SplashActivity onResume");
    }

    /**
     * 隐私协议弹框
     */
    private void isAgreePrivacyProtocol() {
        final boolean userAgree = SPUtils.getInstance(this).getUserAgree();
        // A stored agreement skips the dialog. Agreeing stores it before init and the timer, and
        // refusing closes the activity without starting either.
        if (userAgree) {
            AppUtils.getInstance().init(AppApplication.getInstance());
            startTimerTask();
        } else {
            new PrivacyProtocolDialog.Builder(getContext())
                    .setListener((dialog, agree) -> {
                        if (agree) {
                            SPUtils.getInstance(this).setUserAgree(true);
                            AppUtils.getInstance().init(AppApplication.getInstance());
                            dialog.dismiss();
                            startTimerTask();
                        } else {
                            // The dismiss call is skipped when the callback's dialog is null, and
                            // the activity still finishes.
                            if (dialog != null) dialog.dismiss();
                            SplashActivity.this.finish();
                        }
                    })
                    .show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void splashPrivacyEvent(SplashPrivacyEvent event) {
        Log.d("proxy_event", "SplashPrivacyEvent " + event.getType());
        // Types 1 and 2 open their pages through AppUtils; any other type is ignored.
        switch (event.getType()) {
            case 1:
                AppUtils.getInstance().yongHuXieYi(this);
                break;
            case 2:
                AppUtils.getInstance().yinSiZhengCe(this);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proxyEvent(ProxyEvent event) {
        Log.d("proxy_event", event.getTitle() + " , " + event.getUrl());
        // Opens WebActivity with the event's title and url under the extras "title" and "url".
        Intent it = new Intent(SplashActivity.this, WebActivity.class);
        it.putExtra("title", event.getTitle());
        it.putExtra("url", event.getUrl());
        startActivity(it);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void splashOaidEvent(SplashOaidEvent event) {
        if (!isOaid) {
            isOaid = true;
            Log.d("splash_aty", "SplashOaidEvent");
            AppUtils.getInstance().shuangDianVpn(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void splashVpnEvent(SplashVpnEvent event) {
        if (!isVpn) {
            isVpn = true;
            Log.d("splash_aty", "SplashVpnEvent");
            // All five requests are started back to back, and only on the first VPN event.
            HttpUtils.getInstance().sceneConfig(this);
            HttpUtils.getInstance().scenePraise(this);
            HttpUtils.getInstance().expireStatus(this);
            HttpUtils.getInstance().getFeatureList(this);
            HttpUtils.getInstance().adConfig(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adConfigEvent(AdConfigEvent event) {
        if (!isAdConfig) {
            isAdConfig = true;
            Log.d("ad_sdk_init", "SplashActivity AdSDKInit " + SPUtils.getInstance(this).getAdSDKInit());
            // With the ad SDK flag on, Gromore is initialised and no jump happens here. With it
            // off, MainActivity opens at once.
            if (SPUtils.getInstance(SplashActivity.this).getAdSDKInit()) {
                AppApplication.getInstance().initGromore();
            } else {
                pageJump();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gromoreInitEvent(GromoreInitEvent event) {
        Log.d("splash_aty", "GromoreInitEvent getSplashAdShow " + SPUtils.getInstance(this).getSplashAdShow());
        // The order of preference is the first splash ad, then the second splash ad whose close
        // callback jumps, then an immediate jump. When the first ad is shown, this handler does
        // not jump.
        if (SPUtils.getInstance(SplashActivity.this).getSplashAdShow()) {
            AdKaiPingUtils.getInstance().showAd(this, SPUtils.getInstance(this).getSplashAdId(), fl_content);
        } else {
            if (SPUtils.getInstance(this).getSplashSecondAdShow()) {
                AdKaiPingSecondUtils.getInstance(new OnAdKaiPingSecondListener() {
                    @Override
                    public void onAdClose() {
                        pageJump();
                    }
                }).showAd(this, SPUtils.getInstance(this).getSplashSecondAdId(), fl_content);
            } else {
                pageJump();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void splashAdEvent(SplashAdEvent event) {
        Log.d("splash_aty", "splashAdEvent getSplashSecondAdShow " + SPUtils.getInstance(this).getSplashSecondAdShow());
        // Shows the second splash ad if it is enabled and jumps when it closes; otherwise it jumps
        // at once.
        if (SPUtils.getInstance(this).getSplashSecondAdShow()) {
            AdKaiPingSecondUtils.getInstance(new OnAdKaiPingSecondListener() {
                @Override
                public void onAdClose() {
                    pageJump();
                }
            }).showAd(this, SPUtils.getInstance(this).getSplashSecondAdId(), fl_content);
        } else {
            pageJump();
        }
    }

    private void pageJump() {
        // Finishing right after the start keeps the splash screen off the back stack, so Back from
        // MainActivity does not return here.
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no further progress events are posted for this activity, then marks
        // the welcome page finished.
        stopTimerTask();
        SPUtils.getInstance(this).setWelcomePageFinish(true);
    }

    private void startTimerTask() {
        // A cancelled Timer or TimerTask cannot be scheduled again. stopTimerTask nulls both
        // fields, so fresh ones are built below, while the event object is kept across calls.
        stopTimerTask();
        if (event == null) event = new SplashProgressEvent();
        if (timer == null) timer = new Timer();
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    taskCount++;
                    // Progress never goes below 17. Ticks 1 to 17 all post 17, and tick 40 posts
                    // 40.
                    event.setProgress(Math.max(taskCount, 17));
                    EventBus.getDefault().post(event);
                    Log.e("splash_task", "taskCount " + taskCount);
                }
            };
        }
        // The first tick runs at once, then one every 20 ms on the Timer's own thread. Tick 96
        // arrives after about 1.9 s.
        timer.schedule(task, 0, 20);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void progressChange(SplashProgressEvent event) {
        // The bar is capped at 95. Only a value above 95, first reached at tick 96, stops the
        // timer.
        progress_bar.setProgress(Math.min(95, event.getProgress()));
        if (event.getProgress() > 95) stopTimerTask();
    }

    private void stopTimerTask() {
        // Each field already null is skipped, so the method can run twice, as it does from
        // startTimerTask and onDestroy.
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
