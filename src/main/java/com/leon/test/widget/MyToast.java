/*
 * Shows a short-duration platform toast with the given text.
 */
package com.leon.test.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class MyToast {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
