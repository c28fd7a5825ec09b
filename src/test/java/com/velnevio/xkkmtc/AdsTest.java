package com.velnevio.xkkmtc;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.leon.core.activity.AppLooperAdActivity;
import com.leon.core.activity.MediationForeground2Activity;
import com.leon.core.activity.MediationForegroundActivity;
import com.leon.core.event.MediationForegroundCloseEvent;
import com.leon.core.utils.SPUtils;
import com.velnevio.xkkmtc.event.HideAdEvent;
import com.velnevio.xkkmtc.ui.activity.DriveExamsActivity;
import com.velnevio.xkkmtc.ui.activity.MainActivity;
import com.velnevio.xkkmtc.ui.activity.QuestionsActivity;
import com.velnevio.xkkmtc.ui.activity.SplashActivity;
import com.velnevio.xkkmtc.ui.activity.TrainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With the server's config (every slot on), each slot asks the stand-in SDK through its util
 * and goes on to its close path. The stand-in answers "no ad for code id X", which the utils log.
 */
public class AdsTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void everySlotAsksTheSdkAndGoesOnToItsClosePath() throws Exception {
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".lifecycle-process").close();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, passSplash()).setup();

        // Feed containers and the exam interstitial at once; the PDF and exam intervals after their seconds (5).
        TrainActivity.start(app, "k1", "1", "12");
        ActivityController<TrainActivity> train = Robolectric.buildActivity(TrainActivity.class, nextStarted()).setup();
        QuestionsActivity.start(app, "k1", "7");
        ActivityController<QuestionsActivity> pdf = Robolectric.buildActivity(QuestionsActivity.class, nextStarted()).setup();
        DriveExamsActivity.start(app, "k4", "2", 3, 0);
        ActivityController<DriveExamsActivity> exam = Robolectric.buildActivity(DriveExamsActivity.class, nextStarted()).setup();
        SPUtils sp = SPUtils.getInstance(app);
        waitFor(() -> asked("ad_xin_xi_liu", sp.getXinXiLiuAdId()) && asked("ad_cha_ping_utils", sp.getExamAdId())
                && asked("ad_cha_ping_utils", sp.getPDFAdId()) && asked("ad_cha_ping_utils", sp.getExamsDriveAdId()));
        FrameLayout trainBanner = train.get().findViewById(R.id.banner_container);
        FrameLayout examBanner = exam.get().findViewById(R.id.banner_container);
        assertEquals(0, trainBanner.getChildCount() + examBanner.getChildCount());
        assertEquals(View.VISIBLE, trainBanner.getVisibility());
        EventBus.getDefault().post(new HideAdEvent());
        assertEquals(View.GONE, trainBanner.getVisibility());
        assertEquals(View.GONE, examBanner.getVisibility());
        for (ActivityController<?> screen : Arrays.asList(train, pdf, exam)) screen.pause().stop().destroy();

        // Back from the background: the background splash (and its second page) close to MainActivity.
        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(sp.getBackgroundAdTime() + 1));
        main.restart().resume();
        idle();
        Intent toAd = nextStarted();
        assertEquals(MediationForegroundActivity.class.getName(), toAd.getComponent().getClassName());
        Activity ad = Robolectric.buildActivity(MediationForegroundActivity.class, toAd).setup().get();
        assertClosesTo(ad, MainActivity.class);
        assertEquals("MainActivity in the standard mode leaves a running exam above it", ActivityInfo.LAUNCH_MULTIPLE,
                app.getPackageManager().getActivityInfo(new ComponentName(app, MainActivity.class), 0).launchMode);
        Activity second = Robolectric.buildActivity(MediationForeground2Activity.class,
                new Intent(ad, MediationForeground2Activity.class)).setup().get();
        assertClosesTo(second, MainActivity.class);

        // After a background splash closes, MainActivity starts the looper ad (the server's 60 s, cut to 1 s here).
        sp.setAppLooperAdTime(1);
        EventBus.getDefault().post(new MediationForegroundCloseEvent());
        Intent[] toLooper = new Intent[1];
        waitFor(() -> (toLooper[0] = nextStarted()) != null);
        assertEquals(AppLooperAdActivity.class.getName(), toLooper[0].getComponent().getClassName());
        Activity looper = Robolectric.buildActivity(AppLooperAdActivity.class, toLooper[0]).setup().get();
        waitFor(looper::isFinishing);
        assertTrue("the next interval may open it again", sp.getAppLooperAdClose());
    }

    /** A returning user's splash: the config from the server, the splash ads (none), then on to MainActivity. */
    private Intent passSplash() {
        SPUtils.getInstance(app).setUserAgree(true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> splash.get().isFinishing());
        splash.pause().stop().destroy();
        return nextStarted();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertClosesTo(Activity activity, Class<?> next) {
        waitFor(activity::isFinishing);
        assertEquals(next.getName(), nextStarted().getComponent().getClassName());
    }

    /** Whether the util logged the stand-in's "no ad" answer for that slot id. */
    private static boolean asked(String tag, String adId) {
        return adId != null && ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains("code id " + adId));
    }
}
