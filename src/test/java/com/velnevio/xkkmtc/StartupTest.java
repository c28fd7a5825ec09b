/*
 * Follows the consenting path of the splash: confirming the privacy dialog must lead the splash to
 * finish and start MainActivity, with the progress bar past zero as evidence that the startup
 * chain ran.
 */
package com.velnevio.xkkmtc;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ProgressBar;

import com.leon.test.activity.WebActivity;
import com.velnevio.xkkmtc.ui.activity.MainActivity;
import com.velnevio.xkkmtc.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The privacy dialog, then consent runs the startup chain to MainActivity. */
public class StartupTest extends AppTest {

    @Test
    public void consentRunsTheStartupChainToMain() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dlg_confirm).performClick();
        // Polls with waitFor instead of a single idle, because the chain's answers from the stub
        // server arrive on okhttp's threads.
        waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ProgressBar bar = splash.findViewById(R.id.progress_bar);
        assertTrue(bar.getProgress() > 0);
    }
}
