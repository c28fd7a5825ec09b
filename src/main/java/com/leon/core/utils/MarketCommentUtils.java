package com.leon.core.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.leon.test.widget.MyToast;

import java.util.Date;

/**
 * 去应用市场评论
 */
public class MarketCommentUtils {

    private static MarketCommentUtils instance;

    public static MarketCommentUtils getInstance() {
        if (instance == null) {
            synchronized (MarketCommentUtils.class) {
                if (instance == null) {
                    instance = new MarketCommentUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 打开本应用的市场详情页，并记下离开的时间（getMarketCommentTime 以此判断是否评论过）
     */
    public void marketComment(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
            // Runs only after startActivity returns, so a failed launch keeps any earlier saved
            // time.
            SPUtils.getInstance(activity).setMarketCommentTimeStart(new Date().getTime());
        } catch (ActivityNotFoundException e) {
            MyToast.show(activity, "尚未安装应用市场，无法评分");
        }
    }
}
