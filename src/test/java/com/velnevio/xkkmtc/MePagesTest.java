/*
 * Drives MainActivity under Robolectric through its 我的 and 关于 tabs. It checks that each row starts
 * the expected screen with the expected extras, that the switch and push toggles are stored, and
 * that coming back from the market page claims the comment reward. Both tests first run config
 * requests and wait for SPUtils to hold their results, so MainActivity's setup reads them. The
 * second test swaps in a late-answering server and restores the host property and the stored
 * commented flag in its finally block. Each test assigns main before the fragment and assertStarts
 * helpers read it.
 */
package com.velnevio.xkkmtc;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.leon.core.utils.HttpUtils;
import com.leon.core.utils.SPUtils;
import com.leon.test.activity.WebActivity;
import com.sun.net.httpserver.HttpServer;
import com.velnevio.xkkmtc.helper.MMKVUtils;
import com.velnevio.xkkmtc.ui.activity.CollectionSelectActivity;
import com.velnevio.xkkmtc.ui.activity.CommonBrowserActivity;
import com.velnevio.xkkmtc.ui.activity.MainActivity;
import com.velnevio.xkkmtc.ui.activity.NewFeedbackActivity;
import com.velnevio.xkkmtc.ui.fragment.AboutFragment;
import com.velnevio.xkkmtc.ui.fragment.UsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 and 关于 pages in MainActivity, their links, toggles and the market-comment reward. */
public class MePagesTest extends AppTest {

    /**
     * The activity under test, read by fragment and assertStarts; a test must set it before
     * calling either helper.
     */
    private MainActivity main;

    @Test
    public void mePagesOpenTheirScreensAndTheCommentRewardHidesTheAds() {
        Application app = RuntimeEnvironment.getApplication();
        HttpUtils.getInstance().adConfig(app); // config requests of the startup chain
        HttpUtils.getInstance().sceneConfig(app);
        HttpUtils.getInstance().scenePraise(app);
        // The wait ends once the scene status is stored as 1 and a praise config exists, so the
        // screens built below see both.
        waitFor(() -> SPUtils.getInstance(app).getAdSceneFixedStatus() == 1
                && SPUtils.getInstance(app).getMarketCommentPraise() != null);
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        main = controller.get();
        idle();

        // 我的
        ((android.view.ViewGroup) main.findViewById(R.id.tab_main)).getChildAt(3).performClick();
        // Lets the fragment switch from the tab click (child 3 of tab_main) run before
        // UsFragment's view is looked up.
        idle();
        View us = fragment(UsFragment.class).getView();
        us.findViewById(R.id.switch_iv).performClick(); // off -> on at once
        idle();
        assertTrue(SPUtils.getInstance(app).getSwitchOpen());
        us.findViewById(R.id.switch_iv).performClick(); // on -> off asks first
        // Turning the switch off only shows a confirm dialog, and the stored switch stays on until
        // leon_tv_yes is clicked, as the asserts on either side of that click check.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing() && SPUtils.getInstance(app).getSwitchOpen());
        confirm.findViewById(R.id.leon_tv_yes).performClick();
        assertFalse(SPUtils.getInstance(app).getSwitchOpen());
        assertStarts(us, R.id.sc_layout, CollectionSelectActivity.class);
        assertStarts(us, R.id.yjfk_layout, NewFeedbackActivity.class);
        // pages[i] pairs with rows[i]: the expected title extra and the path appended to the test
        // server's base URL for the url extra, e.g. yhxy_layout must give title 用户协议 and url base
        // + page/agreement.
        String[][] pages = {{"隐私政策", "page/privacy"}, {"用户协议", "page/agreement"},
                {"第三方SDK列表", "page/sdk"}, {"个人信息共享清单", "page/share"}};
        int[] rows = {R.id.yszc_layout, R.id.yhxy_layout, R.id.sdk_layout, R.id.qd_layout};
        for (int i = 0; i < rows.length; i++) {
            Intent web = assertStarts(us, rows[i], WebActivity.class);
            assertEquals(pages[i][0], web.getStringExtra("title"));
            assertEquals(server.getBaseUrl() + pages[i][1], web.getStringExtra("url"));
        }

        // market comment from 我的, then back in the app: the reward is claimed
        View praise = us.findViewById(R.id.pjyx_layout);
        assertEquals(View.VISIBLE, praise.getVisibility());
        // A null class skips the component check, since the market intent is matched by its data
        // URI instead.
        Intent market = assertStarts(us, R.id.pjyx_layout, null);
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        // Taking the activity through stop and restart stands for the return from the market app;
        // the reward is then claimed by one sceneSave request, which hides the praise row and
        // ad_layout and stores the commented flag.
        controller.pause().stop().restart().start().resume();
        // The claim is asynchronous, so the test waits for both the request count and the hidden
        // row rather than asserting at once.
        waitFor(() -> server.count("sceneSave") == 1 && praise.getVisibility() == View.GONE);
        assertTrue(SPUtils.getInstance(app).getMarketCommented());
        assertEquals(View.GONE, us.findViewById(R.id.ad_layout).getVisibility());

        // 关于
        ((android.view.ViewGroup) main.findViewById(R.id.tab_main)).getChildAt(4).performClick();
        // Child 4 of tab_main opens AboutFragment; idle lets that switch commit before its view is
        // read.
        idle();
        View about = fragment(AboutFragment.class).getView();
        assertEquals("版本：v" + BuildConfig.VERSION_NAME, ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        // The read below defaults to true, so getting false proves the click stored isOpenPush as
        // false.
        about.findViewById(R.id.rl_gxhts).performClick();
        idle();
        assertFalse(MMKVUtils.get().getBoolean("isOpenPush", true));
        // The 关于 rows open CommonBrowserActivity, whose extras are commonUrl and commonTitle
        // rather than WebActivity's url and title.
        Intent privacy = assertStarts(about, R.id.rl_yszc, CommonBrowserActivity.class);
        assertEquals(server.getBaseUrl() + "page/privacy", privacy.getStringExtra("commonUrl"));
        Intent agreement = assertStarts(about, R.id.rl_yhxy, CommonBrowserActivity.class);
        assertEquals("用户协议", agreement.getStringExtra("commonTitle"));
        assertStarts(about, R.id.rl_yjfk, NewFeedbackActivity.class);
    }

    /**
     * Only the scene config is requested here; the reward request goes to a server that answers
     * late, and the test checks that the commented flag is still stored after MainActivity has
     * been destroyed.
     */
    @Test
    public void aRewardAnsweredAfterTheMainScreenClosedIsTakenQuietly() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        HttpUtils.getInstance().sceneConfig(app);
        waitFor(() -> SPUtils.getInstance(app).getAdSceneFixedStatus() == 1);
        // a server that answers late
        HttpServer late = lateServer("{\"code\":0,\"msg\":\"ok\"}");
        try {
            ActivityController<MainActivity> controller =
                    Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
            main = controller.get();
            ((android.view.ViewGroup) main.findViewById(R.id.tab_main)).getChildAt(4).performClick();
            idle();
            fragment(AboutFragment.class).getView().findViewById(R.id.rl_pjyx).performClick();
            idle();
            // back from the market the reward is asked for; the main screen closes before the answer
            controller.pause().stop().restart().start().resume().pause().stop().destroy();
            waitFor(() -> SPUtils.getInstance(app).getMarketCommented());
        } finally {
            // Points the host property back at the shared server for the tests that follow.
            System.setProperty("xkkmtc.host", server.getBaseUrl());
            late.stop(0);
            SPUtils.getInstance(app).setMarketCommented(false); // SPUtils keeps its values for the next test
        }
    }

    /**
     * Returns the first of MainActivity's top-level fragments that is of the given type, and fails
     * the test instead of returning null when none is hosted.
     */
    private Fragment fragment(Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError(type + " not hosted");
    }

    /** Clicks a row and returns the screen it started (of the given class, when one is given). */
    private Intent assertStarts(View page, int row, Class<?> screen) {
        idle(); // ButterKnife drops a click that follows another before the looper runs
        page.findViewById(row).performClick();
        idle();
        // getNextStartedActivity takes the intent off Robolectric's queue of started activities,
        // so each call sees only the screen started by this click.
        Intent next = shadowOf(main).getNextStartedActivity();
        if (screen != null) assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
