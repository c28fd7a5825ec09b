package com.velnevio.xkkmtc.helper;

import android.content.Context;
import android.content.res.Configuration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small app helpers: device kind, dates and durations.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Whether the device has a large (tablet) screen.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Current date and time, "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * Milliseconds as minutes and seconds, "mm:ss": 2,700,000 gives "45:00", 61,000 gives "01:01".
     */
    public static String formatMinuteSecond(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
