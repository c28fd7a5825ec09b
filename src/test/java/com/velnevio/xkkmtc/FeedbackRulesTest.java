package com.velnevio.xkkmtc;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules of feedback and the comment reward: a feedback the server refuses, an upload that fails, the image consent
 * declined below Android 13, mail without a mail app; the comment reward, gated by the time in the market,
 * turning the ad switches off while it lasts and expiring afterwards.
 */
public class FeedbackRulesTest extends AppTest {

    @Test
    public void feedbackThatFailsIsShownAndTheScreenStaysUsable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<NewFeedbackActivity> controller = Robolectric.buildActivity(NewFeedbackActivity.class,
                new Intent(app, NewFeedbackActivity.class)).setup();
        NewFeedbackActivity activity = controller.get();
        EditText message = activity.findViewById(R.id.edt_message);
        message.setText("   ");
        assertEquals("3/200", ((TextView) activity.findViewById(R.id.tv_message_number)).getText().toString());

        // without images: the server refuses it, the loading dialog closes
        activity.findViewById(R.id.btn_commit).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing() || loading.isShowing());
        assertEquals(0, server.count("feedback"));

        // with an image, refused after its upload; the image can then be removed and another added
        RecyclerView grid = activity.findViewById(R.id.img_rv);
        addImage(activity, grid, 1);
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.count("upload"));
        clickChild(grid, grid.getAdapter().getItemCount() - 1, R.id.remove_iv);
        assertEquals(1, grid.getAdapter().getItemCount());
        addImage(activity, grid, 2);

        // the upload fails: the loading dialog closes and the failure is shown
        StubServer gone = StubServer.start(0);
        System.setProperty("xkkmtc.host", gone.getBaseUrl());
        gone.stop();
        try {
            activity.findViewById(R.id.btn_commit).performClick();
            Dialog uploading = ShadowDialog.getLatestDialog();
            waitFor(() -> !uploading.isShowing());
            assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("xkkmtc.host", server.getBaseUrl());
        }
        assertEquals(0, server.count("feedback"));
        controller.destroy();
    }

    @Test
    public void aDeclinedPickerBelowAndroid13AndMailWithoutAnAppLeaveTheScreen() {
        ShadowBuild.setVersionRelease("12");
        Application app = RuntimeEnvironment.getApplication();
        NewFeedbackActivity activity = Robolectric.buildActivity(NewFeedbackActivity.class,
                new Intent(app, NewFeedbackActivity.class)).setup().get();
        clickChild(activity.findViewById(R.id.img_rv), 0, R.id.fb_iv);
        Dialog consent = ShadowDialog.getLatestDialog();
        Dialog why = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
        assertTrue(consent.isShowing() && why.isShowing());
        consent.findViewById(R.id.leon_tv_no).performClick();
        idle();
        assertFalse(consent.isShowing() || why.isShowing());

        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.email_tv).performClick();
        assertEquals("未找到邮件应用", ShadowToast.getTextOfLatestToast());
    }

    /** Picks image n from the gallery through the "add" cell (the first pick asks for consent). */
    private static void addImage(NewFeedbackActivity activity, RecyclerView grid, int n) throws Exception {
        clickChild(grid, 0, R.id.fb_iv);
        if (n == 1) ShadowDialog.getLatestDialog().findViewById(R.id.leon_tv_yes).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        Uri uri = Uri.parse("content://media/external/images/media/" + n);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri,
                new ByteArrayInputStream(Files.readAllBytes(Paths.get("stubs/data/pic/sign_no_entry.png"))));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    private static void clickChild(RecyclerView grid, int position, int id) {
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        idle();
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
