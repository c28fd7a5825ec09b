package com.velnevio.xkkmtc;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.leon.core.utils.HttpUtils;
import com.leon.core.utils.SPUtils;
import com.velnevio.xkkmtc.ui.activity.MainActivity;
import com.velnevio.xkkmtc.ui.activity.NewFeedbackActivity;
import com.velnevio.xkkmtc.ui.activity.SplashActivity;
import com.velnevio.xkkmtc.ui.activity.TrainActivity;
import com.velnevio.xkkmtc.ui.fragment.AboutFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules under jobs 9 and 10: a feedback the server refuses; the comment reward, gated by the time in
 * the market, turning the ad switches off while it lasts and expiring afterwards.
 */
public class FeedbackRulesTest extends AppTest {

    @Test
    public void feedbackTheServerRefusesIsShownAndTheScreenStays() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<NewFeedbackActivity> controller = Robolectric.buildActivity(NewFeedbackActivity.class,
                new Intent(app, NewFeedbackActivity.class)).setup();
        NewFeedbackActivity activity = controller.get();
        EditText message = activity.findViewById(R.id.edt_message);
        message.setText("   ");
        assertEquals("3/200", ((TextView) activity.findViewById(R.id.tv_message_number)).getText().toString());
        activity.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(0, server.count("feedback"));
        // the loading dialog left up by the failure closes with back
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        loading.onBackPressed();
        idle();
        assertFalse(loading.isShowing());
        controller.destroy();
    }

    @Test
    public void theRewardNeedsItsTimeInTheMarketTurnsTheAdsOffAndExpires() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils sp = SPUtils.getInstance(app);
        HttpUtils.getInstance().adConfig(app);
        HttpUtils.getInstance().sceneConfig(app);
        HttpUtils.getInstance().scenePraise(app);
        waitFor(() -> sp.getAdSceneFixedStatus() == 1 && sp.getMarketCommentBenefit() == 24 && sp.getXinXiLiuAdShow());
        ShadowBuild.setBrand("Xiaomi");
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainActivity main = controller.get();
        ((ViewGroup) main.findViewById(R.id.tab_main)).getChildAt(4).performClick();
        idle();
        View about = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AboutFragment) about = f.getView();
        }
        View praise = about.findViewById(R.id.rl_pjyx);

        // back at once: refused
        praise.performClick();
        idle();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("market://"));
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals("还没有给好评哦!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, praise.getVisibility());

        // back after the configured seconds (15) in the market: rewarded, ads hidden
        praise.performClick();
        idle();
        sp.setMarketCommentTimeStart(System.currentTimeMillis() - 16_000);
        controller.pause().stop().restart().start().resume();
        waitFor(() -> praise.getVisibility() == View.GONE);
        assertEquals("领取成功，已为您去除广告24小时~", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.count("sceneSave"));
        assertTrue(sp.getMarketCommented());
        assertEquals(View.GONE, about.findViewById(R.id.banner_container).getVisibility());

        // while the reward lasts the reloaded config has every ad switch off: a new screen asks for no ad
        waitFor(() -> !sp.getXinXiLiuAdShow());
        assertFalse(sp.getSplashAdShow() || sp.getBackgroundAdShow() || sp.getExamAdShow() || sp.getShowAppLooperAd());
        ShadowLog.clear();
        TrainActivity.start(main, "k1", "1", "12");
        Robolectric.buildActivity(TrainActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idle();
        assertTrue(ShadowLog.getLogsForTag("ad_xin_xi_liu").isEmpty() && ShadowLog.getLogsForTag("ad_cha_ping_utils").isEmpty());

        // the next start's expiry check: the reward still lasts; a fresh replacement granted none, so it has expired
        start(app);
        assertTrue(sp.getMarketCommented());
        StubServer fresh = StubServer.start(0);
        System.setProperty("xkkmtc.host", fresh.getBaseUrl());
        start(app);
        waitFor(() -> !sp.getMarketCommented() && sp.getXinXiLiuAdShow());
        fresh.stop();
    }

    /** A returning user's start: the splash runs the startup chain, the expiry check among its config requests, on to MainActivity. */
    private static void start(Application app) {
        SPUtils.getInstance(app).setUserAgree(true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> splash.get().isFinishing());
        splash.pause().stop().destroy();
    }
}
