/*
 * Drives SplashActivity with no consent given: the privacy dialog it shows must carry two
 * clickable spans, each opening WebActivity with a title and a URL built from the stub server's
 * base URL, and its cancel button must close the dialog and finish the splash without starting
 * anything. The expected URLs hold only because AppTest's class setup sets the host property to
 * the stub server before the application starts.
 */
package com.velnevio.xkkmtc;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.leon.core.utils.SPUtils;
import com.leon.test.activity.WebActivity;
import com.velnevio.xkkmtc.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** More of the start: the privacy dialog's two links open their pages; declining closes the app. */
public class StartupFlowTest extends AppTest {

    @Test
    public void linksOpenTheirPagesAndDecliningCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the main looper so work the splash queued during setup has run before the latest
        // dialog is looked up.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.dlg_message);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        // Each row pairs a span index with its expected title and path, so the loop relies on
        // getSpans returning the agreement link before the privacy link.
        String[][] pages = {{"用户协议", "page/agreement"}, {"隐私政策", "page/privacy"}};
        for (int i = 0; i < 2; i++) {
            // Calls the span's handler directly with the message view, without any touch handling.
            links[i].onClick(message);
            idle();
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // page its own link started.
            Intent web = shadowOf(splash).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(pages[i][0], web.getStringExtra("title"));
            assertEquals(server.getBaseUrl() + pages[i][1], web.getStringExtra("url"));
        }
        assertTrue("the links leave the dialog up", dialog.isShowing());

        dialog.findViewById(R.id.dlg_cancel).performClick();
        // The real 200 ms sleep before idling gives any part of the cancel path that waits on
        // wall-clock time or another thread a chance to reach the main looper before the checks.
        sleep(200);
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
        // Null here means nothing was started after the two page intents already taken in the
        // loop.
        assertNull("declining starts nothing", shadowOf(splash).getNextStartedActivity());
        assertFalse(SPUtils.getInstance(splash).getUserAgree());
        assertEquals("no startup chain without consent", 0, splash.<ProgressBar>findViewById(R.id.progress_bar).getProgress());
    }

    /**
     * Wraps Thread.sleep so an interruption becomes an unchecked exception and the test method
     * needs no throws clause.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
