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
import com.velnevio.xkkmtc.ui.fragment.AboutFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules under jobs 9 and 10: a feedback the server refuses, and the comment-time rule gating the reward. */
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
    public void onTheseBrandsTheRewardNeedsTheConfiguredTimeInTheMarket() {
        Application app = RuntimeEnvironment.getApplication();
        HttpUtils.getInstance().sceneConfig(app);
        HttpUtils.getInstance().scenePraise(app);
        waitFor(() -> SPUtils.getInstance(app).getAdSceneFixedStatus() == 1
                && SPUtils.getInstance(app).getMarketCommentBenefit() == 24);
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
        SPUtils.getInstance(app).setMarketCommentTimeStart(System.currentTimeMillis() - 16_000);
        controller.pause().stop().restart().start().resume();
        waitFor(() -> praise.getVisibility() == View.GONE);
        assertEquals("领取成功，已为您去除广告24小时~", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.count("sceneSave"));
        assertTrue(SPUtils.getInstance(app).getMarketCommented());
        assertEquals(View.GONE, about.findViewById(R.id.banner_container).getVisibility());
    }
}
