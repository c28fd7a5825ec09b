/*
 * Starts AppLooperAdActivity on a repeating timer when stored settings allow. getInstance keeps
 * the latest context statically and creates the singleton and a Handler. appLooperAd schedules the
 * timer once, and every tick hands message 1 to the handler. showAd then checks five stored flags
 * before starting the activity. The close flag gates repeats: showAd clears it after each start,
 * and appLooperAd sets it again.
 */
package com.leon.core.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.leon.core.activity.AppLooperAdActivity;
import com.leon.core.utils.SPUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class AdAppLooperUtils {

    private static AdAppLooperUtils utils;
    /**
     * Overwritten on every getInstance call, so showAd and the settings reads use the context
     * passed last.
     */
    private static Context context;
    /**
     * Created once, so it runs on the Looper of the thread that first called getInstance.
     */
    private static MyHandler myHandler;
    private Timer timer;
    private TimerTask task;
    /**
     * Set once scheduling starts and not reset in this class, so later appLooperAd calls only set
     * the close flag.
     */
    private boolean isTaskRuning = false;

    public static AdAppLooperUtils getInstance(Context context) {
        AdAppLooperUtils.context = context;
        if (utils == null) {
            synchronized (AdAppLooperUtils.class) {
                utils = new AdAppLooperUtils();
            }
        }
        if (myHandler == null) {
            myHandler = new MyHandler(utils);
        }
        return utils;
    }

    public void appLooperAd() {
        // Set before the feature check, so the flag becomes true even when looper ads are off.
        SPUtils.getInstance(context).setAppLooperAdClose(true);

        Log.e("app_looper_ad", "appLooperAdShow " +
                SPUtils.getInstance(context).getAppLooperAdShow() +
                " , 间隔时间 " +
                SPUtils.getInstance(context).getAppLooperAdTime());

        if (!SPUtils.getInstance(context).getAppLooperAdShow()) return;

        if (!isTaskRuning) {
            if (timer == null) {
                timer = new Timer();
            }

            if (task == null) {
                task = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer thread; the message moves showAd onto the handler's
                        // thread.
                        myHandler.obtainMessage(1).sendToTarget();
                    }
                };
            }

            // Delay and period are both the stored interval in seconds times 1000, read once. A
            // value of 30 gives a first tick at 30000 ms, then one every 30000 ms; 0 or less makes
            // Timer.schedule throw IllegalArgumentException.
            timer.schedule(task, SPUtils.getInstance(context).getAppLooperAdTime() * 1000L, 1000L * SPUtils.getInstance(context).getAppLooperAdTime());

            isTaskRuning = true;
        }
    }

    private static class MyHandler extends Handler {
        WeakReference<AdAppLooperUtils> weakReference;

        public MyHandler(AdAppLooperUtils utils) {
            weakReference = new WeakReference<>(utils);
        }

        @Override
        public void handleMessage(Message msg) {
            AdAppLooperUtils utils = weakReference.get();

            if(msg.what == 1) {
                utils.showAd();
            }
        }
    }

    private void showAd() {
        if (
            SPUtils.getInstance(context).getAppLooperAdClose() &&
            SPUtils.getInstance(context).getShowAppLooperAd() &&
            !SPUtils.getInstance(context).getMarketCommentFloatJumping() &&
            !SPUtils.getInstance(context).getMarketCommentShowing() &&
            !SPUtils.getInstance(context).getMarketCommented()
        ) {
            Log.e("app_looper_ad", "*** app looper ad ***");

            Intent intent = new Intent(context, AppLooperAdActivity.class);
            // NEW_TASK lets the activity start from a context that may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            // Later ticks do nothing until appLooperAd sets the flag true again.
            SPUtils.getInstance(context).setAppLooperAdClose(false);
        }
    }

}
