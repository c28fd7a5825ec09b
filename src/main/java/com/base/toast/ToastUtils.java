/*
 * Shows toasts built from an IToastStyle and keeps the last one so each new toast cancels it.
 * show() hops to the main thread when needed, so sToast and the views are only touched there.
 * init() must run first, since showing uses the stored application and style.
 */
package com.base.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.base.toast.config.IToastStyle;

/**
 * 吐司工具，可在任意线程调用，显示总在主线程
 */
public final class ToastUtils {

    private static Application sApplication;
    private static IToastStyle sStyle;
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void init(Application application, IToastStyle style) {
        sApplication = application;
        sStyle = style;
    }

    public static void show(@StringRes int id) {
        // getText keeps any styling in the string resource.
        show(sApplication.getResources().getText(id));
    }

    public static void show(CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(text);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showToast(text));
        }
    }

    @SuppressWarnings("deprecation")
    private static void showToast(CharSequence text) {
        // 新的吐司替换还在显示的旧吐司
        if (sToast != null) {
            sToast.cancel();
        }
        View view = sStyle.createView(sApplication);
        TextView message = view.findViewById(android.R.id.message);
        message.setText(text);
        Toast toast = new Toast(sApplication);
        toast.setView(view);
        // 再经 Toast 设置一次文字，让从 Toast 本身读文字的工具（如测试环境）也能读到
        toast.setText(text);
        toast.setGravity(sStyle.getGravity(), 0, sStyle.getYOffset(sApplication));
        // 长文字多显示一会
        toast.setDuration(text != null && text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        sToast = toast;
    }
}
