/*
 * Lazily created shared helper that reads package details through PackageManager and puts text on
 * the clipboard. Both package lookups print the stack trace on NameNotFoundException and then fall
 * back: the channel to the build flavor, the version to an empty string.
 */
package com.leon.core.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.velnevio.xkkmtc.BuildConfig;

/**
 * 渠道名、版本名、剪贴板
 */
public class Utils {

    private static Utils instance;

    public static Utils getInstance() {
        if (instance == null) {
            synchronized (Utils.class) {
                if (instance == null) {
                    instance = new Utils();
                }
            }
        }
        return instance;
    }

    /**
     * 渠道名：清单 meta-data UMENG_CHANNEL，没有则用 flavor
     */
    public String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                String channel = info.metaData.getString("UMENG_CHANNEL");
                // A missing or empty value falls through to the flavor, so a blank meta-data entry
                // never becomes the channel.
                if (!TextUtils.isEmpty(channel)) return channel;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return BuildConfig.FLAVOR;
    }

    /**
     * 版本名
     */
    public String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Callers get an empty string, not null, when the package lookup fails.
            return "";
        }
    }

    /**
     * 复制到剪贴板
     */
    public void copy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is fixed; the text replaces whatever the primary clip held before.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
