/*
 * Supplies a title bar style with a fully transparent background, a left-arrow drawable as the
 * back icon, and a centered bold title on one line. getTitleView gets its bare view from
 * createTextView and then applies all the styling. A subclass that overrides createTextView
 * therefore still gets the same size, color, typeface and ellipsizing.
 */
package com.velnevio.xkkmtc.widget.titlbar.initializer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.widget.titlbar.ITitleBarInitializer;

/**
 * 透明背景的标题栏样式，子类可替换背景、返回图标和标题控件。
 */
public class TransparentBarInitializer implements ITitleBarInitializer {

    @Override
    public Drawable getBackgroundDrawable(Context context) {
        // A new drawable is made on each call, so two bars never share one mutable ColorDrawable.
        return new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    public Drawable getBackIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.arrows_left_ic);
    }

    @Override
    public TextView getTitleView(Context context) {
        TextView textView = createTextView(context);
        textView.setGravity(Gravity.CENTER);
        // The one-argument setTextSize uses sp units, so the title scales with the user's font
        // setting.
        textView.setTextSize(17);
        textView.setTextColor(ContextCompat.getColor(context, R.color.widget_text));
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setSingleLine(true);
        // Together with setSingleLine, a long title is cut with a trailing ellipsis instead of
        // wrapping.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    protected TextView createTextView(Context context) {
        return new TextView(context);
    }
}
