/*
 * Robolectric tests for three behaviours that startup and ads depend on. GsonUtil must return null
 * for text it cannot read as the requested type. Each adConfig call must post an AdConfigEvent
 * whether or not the request succeeds, copy each field of the served "ad" object into SPUtils, and
 * leave those values in place after a later failure. MainActivity must open the background splash
 * on return only when every gate allows it. The tests switch servers through the "xkkmtc.host"
 * system property and wait through AppTest's waitFor and idle.
 */
package com.velnevio.xkkmtc;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.leon.core.activity.MediationForegroundActivity;
import com.leon.core.event.AdConfigEvent;
import com.leon.core.result.BaseResult;
import com.leon.core.result.SubjectResult;
import com.leon.core.utils.GsonUtil;
import com.leon.core.utils.HttpUtils;
import com.leon.core.utils.SPUtils;
import com.velnevio.xkkmtc.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules the startup and ad flows rest on: lenient parsing, the ad config, the background-splash gate. */
public class ConfigRulesTest extends AppTest {

    @Test
    public void gsonUtilGivesNullForBadText() {
        // The inputs are null, empty text, plain text, an HTML error page, an array where an
        // object is expected, values of the wrong JSON type, and valid JSON followed by extra
        // text. Each one must yield null rather than throw.
        String[] bad = {null, "", "not found: config/x", "<html><body>502</body></html>", "[1,2]",
                "{\"code\":\"zero\"}", "{\"code\":0,\"msg\":{}}", "{\"code\":0} trailing"};
        for (String text : bad) {
            assertNull(text, GsonUtil.stringToObject(text, BaseResult.class));
        }
        // A well-formed body of a different shape must also yield null for SubjectResult.
        assertNull(GsonUtil.stringToObject("{\"status\":0,\"result\":[]}", SubjectResult.class));
    }

    /**
     * EventBus needs the subscriber class and method to be public. The counter is volatile because
     * the event may be posted on a thread other than the one running waitFor.
     */
    public static class AdConfigEvents {
        volatile int count;

        @Subscribe
        public void on(AdConfigEvent event) {
            count++;
        }
    }

    @Test
    public void adConfigStoresTheServersValuesAndAlwaysPostsItsEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils sp = SPUtils.getInstance(app);
        AdConfigEvents events = new AdConfigEvents();
        EventBus.getDefault().register(events);
        // The current host is saved so the finally block can put the shared stub server back for
        // later tests.
        String host = System.getProperty("xkkmtc.host");
        try {
            System.setProperty("xkkmtc.host", "http://127.0.0.1:1/"); // the server is down
            HttpUtils.getInstance().adConfig(app);
            // Nothing listens on port 1, so the request fails. The count still has to reach 1,
            // which shows the failure path posts the event too.
            waitFor(() -> events.count == 1);

            System.setProperty("xkkmtc.host", host);
            HttpUtils.getInstance().adConfig(app);
            waitFor(() -> events.count == 2);
            // Expected values come from config.json in the stub.data directory, the same directory
            // the stub server reads its data from.
            JsonObject ad = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(System.getProperty("stub.data", "stubs/data"), "config.json")), "UTF-8"))
                    .getAsJsonObject().getAsJsonObject("ad");
            for (Map.Entry<String, JsonElement> e : ad.entrySet()) {
                String key = e.getKey();
                if (key.equals("backgroundFlashAdId")) continue; // no code reads it, and adConfig keeps no copy
                // Each JSON key becomes an SPUtils getter by upper-casing its first letter, so
                // "backgroundAd" maps to getBackgroundAd. A key with no matching getter throws
                // NoSuchMethodException and fails the test.
                Object stored = SPUtils.class.getMethod("get" + Character.toUpperCase(key.charAt(0)) + key.substring(1)).invoke(sp);
                JsonPrimitive value = e.getValue().getAsJsonPrimitive();
                // Numbers are compared as Integer, so the reflective result must box to Integer to
                // be equal.
                Object expected = value.isBoolean() ? (Object) value.getAsBoolean() : value.isNumber() ? (Object) value.getAsInt() : value.getAsString();
                assertEquals(key, expected, stored);
            }

            System.setProperty("xkkmtc.host", "http://127.0.0.1:1/");
            HttpUtils.getInstance().adConfig(app);
            waitFor(() -> events.count == 3);
            // The third request fails, yet the event still arrives as the third one. The stored
            // value must still be the one from the successful second call.
            assertEquals("a failed request keeps the last config", ad.get("backgroundAd").getAsString(), sp.getBackgroundAd());
        } finally {
            System.setProperty("xkkmtc.host", host);
        }
    }

    @Test
    public void backgroundSplashOnlyWhenNothingHoldsItBack() {
        Application app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers before the app; Robolectric only on first use.
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".lifecycle-process").close();
        SPUtils sp = SPUtils.getInstance(app);
        // With the threshold at 30, an absence of 31 seconds is over the limit and 20 seconds is
        // under it.
        sp.setBackgroundAdShow(true);
        sp.setBackgroundAdTime(30);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();

        // Each negative check closes one gate while all the others stay open. Every flag is reset
        // before the next check, so exactly one thing blocks at a time. Only the final check, with
        // every gate open, may open the splash.
        assertFalse("the splash has not finished", backgroundAdAfterAway(main, 31));
        sp.setWelcomePageFinish(true);
        assertFalse("away less than the configured time", backgroundAdAfterAway(main, 20));
        AppApplication.getInstance().setUnShowBackAd(true);
        assertFalse("held back by the app", backgroundAdAfterAway(main, 31));
        AppApplication.getInstance().setUnShowBackAd(false);
        sp.setPermissionToBack(true);
        assertFalse("held back by a permission screen", backgroundAdAfterAway(main, 31));
        sp.setPermissionToBack(false);
        sp.setBackgroundAdShow(false);
        assertFalse("background ads off", backgroundAdAfterAway(main, 31));
        sp.setBackgroundAdShow(true);
        assertTrue(backgroundAdAfterAway(main, 31));
    }

    /** Sends the app to the background for the given seconds, brings it back, and says whether the background splash opened. */
    private static boolean backgroundAdAfterAway(ActivityController<?> controller, int seconds) {
        // Pausing and stopping stands in for leaving the app. idleFor then advances the main
        // looper's clock, so elapsed-time checks see the away seconds.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        controller.restart().resume();
        idle();
        boolean opened = false;
        Intent next;
        // Every queued start is drained. Launches from one call therefore cannot leak into the
        // next, and any match counts.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            opened |= MediationForegroundActivity.class.getName().equals(next.getComponent().getClassName());
        }
        return opened;
    }
}
