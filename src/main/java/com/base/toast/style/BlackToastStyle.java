/*
 * Supplies ToastUtils with a centred toast: a padded TextView with white text on a rounded dark
 * background, at zero vertical offset.
 */
package com.base.toast.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.base.toast.config.IToastStyle;

/**
 * 黑色圆角背景、白色文字的吐司样式
 */
public class BlackToastStyle implements IToastStyle {

    @Override
    public View createView(Context context) {
        TextView textView = new TextView(context);
        // ToastUtils finds the text view by this id, so the id is required.
        textView.setId(android.R.id.message);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        int horizontal = dp(context, 24);
        int vertical = dp(context, 12);
        textView.setPadding(horizontal, vertical, horizontal, vertical);

        GradientDrawable background = new GradientDrawable();
        // ARGB colour: alpha 0xCC over black makes the background translucent.
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(context, 10));
        textView.setBackground(background);
        return textView;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getYOffset(Context context) {
        return 0;
    }

    private static int dp(Context context, float value) {
        // Converts dp to pixels and truncates, e.g. 10dp at density 2.75 gives 27.5 and returns
        // 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
