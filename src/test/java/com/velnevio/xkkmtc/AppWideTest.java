/*
 * Checks application-wide setup from the outside. The database must be open at the app's named
 * path with its four tables, and requests from the app's okhttp client must carry AccessToken and
 * AccessCode headers equal to the values in MMKV. The first test swaps the EasyConfig client for a
 * copy that records requests, then opens a question bank screen to trigger one. The second test
 * fires the default-network callback and the connectivity broadcast, and counts toasts to confirm
 * the network warning appears only while a screen is resumed.
 */
package com.velnevio.xkkmtc;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Network;

import com.base.https.EasyConfig;
import com.db.DbHelper;
import com.velnevio.xkkmtc.base.Constant;
import com.velnevio.xkkmtc.helper.MMKVUtils;
import com.velnevio.xkkmtc.ui.activity.QuestionBankActivity;
import com.velnevio.xkkmtc.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What AppApplication sets up for the whole app, and the network warnings. */
public class AppWideTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startOpensTheDatabaseAndRequestsCarryTheMmkvHeaders() {
        List<String> tables = new ArrayList<>();
        // sqlite_master lists every table in the database; try-with-resources closes the cursor
        // even if an assertion fails.
        try (Cursor c = DbHelper.getInstance().getDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (c.moveToNext()) tables.add(c.getString(0));
        }
        // containsAll allows extra tables, and on failure the message shows every table found.
        assertTrue(tables.toString(), tables.containsAll(Arrays.asList(DbHelper.TABLE_SUBJECT, DbHelper.TABLE_EXAMS,
                DbHelper.TABLE_SUBJECT_TEXT, DbHelper.TABLE_COLLECT)));
        assertEquals(app.getDatabasePath(app.getString(R.string.dbName)).getPath(), DbHelper.getInstance().getDatabase().getPath());

        // Watch what the app's own okhttp client sends, keeping the rest of the app's config.
        EasyConfig config = EasyConfig.getInstance();
        // CopyOnWriteArrayList is used because the interceptor adds from okhttp's threads while
        // the test thread reads.
        List<Request> sent = new CopyOnWriteArrayList<>();
        // A network interceptor sees the request as it goes on the wire, after the client's own
        // interceptors have added headers. Every other setting is copied from the current config,
        // so only the recording differs.
        EasyConfig.with(config.getClient().newBuilder().addNetworkInterceptor(chain -> {
                    sent.add(chain.request());
                    return chain.proceed(chain.request());
                }).build())
                .setServer(config.getServer()).setHandler(config.getHandler()).setRetryCount(config.getRetryCount())
                .setHeaders(config.getHeaders()).setLogEnabled(config.isLogEnabled()).into();
        QuestionBankActivity.start(app, "k1", "7");
        Robolectric.buildActivity(QuestionBankActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        waitFor(() -> !sent.isEmpty());
        // Only the first recorded request is checked, against values read fresh from MMKV.
        assertEquals(MMKVUtils.get().getString(Constant.UserToken, ""), sent.get(0).header("AccessToken"));
        assertEquals(MMKVUtils.get().getString(Constant.AccessCode, ""), sent.get(0).header("AccessCode"));
    }

    @Test
    public void networkLossWarnsOnlyOnAResumedScreen() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        String warning = app.getString(R.string.common_network_error);

        // AppApplication's default-network callback
        ConnectivityManager.NetworkCallback callback = shadowOf(cm).getNetworkCallbacks().iterator().next();
        // The first loss, while the splash is resumed, produces the warning toast.
        callback.onLost(cm.getActiveNetwork());
        idle();
        assertEquals(warning, ShadowToast.getTextOfLatestToast());
        splash.pause();
        // After pause, a second loss must add no toast, so the count stays at the one from before.
        callback.onLost(cm.getActiveNetwork());
        idle();
        assertEquals("no toast behind another app", 1, ShadowToast.shownToastCount());

        // NetworkChangeReceiver, registered by the splash
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // With the network still reported as connected, the broadcast adds no toast.
        assertEquals("still connected", 1, ShadowToast.shownToastCount());
        // A null active NetworkInfo makes the next broadcast look like a lost connection, raising
        // the count to 2.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(warning, ShadowToast.getTextOfLatestToast());
    }
}
