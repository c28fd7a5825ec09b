/*
 * Builds a title bar from whichever initializer is the static default at construction time,
 * falling back to a TransparentBarInitializer when none is set. It adds a square back button at
 * the start that finishes the hosting Activity, plus a centred title view whose text comes from
 * the android:title attribute or setTitle. Changing the default later affects only bars
 * constructed afterwards.
 */
package com.velnevio.xkkmtc.widget.titlbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.widget.titlbar.initializer.TransparentBarInitializer;

/**
 * 标题栏：左侧返回箭头关闭所在的 Activity，中间标题（布局里用 android:title 设置）。
 */
public class TitleBar extends FrameLayout {

    private static ITitleBarInitializer sDefaultInitializer;

    private final TextView mTitleView;

    /**
     * 设置全局默认样式，之后创建的 TitleBar 都使用它
     */
    public static void setDefaultInitializer(ITitleBarInitializer initializer) {
        sDefaultInitializer = initializer;
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ITitleBarInitializer initializer = sDefaultInitializer != null ? sDefaultInitializer : new TransparentBarInitializer();
        // The 48 dp side of the back button, also reused as the title's margins.
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        setBackground(initializer.getBackgroundDrawable(context));

        ImageView backView = new ImageView(context);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        backView.setImageDrawable(initializer.getBackIcon(context));
        // The Activity is looked up at click time; if the context chain holds no Activity, the
        // click does nothing.
        backView.setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        });
        addView(backView, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));

        mTitleView = initializer.getTitleView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Equal margins on both sides keep a long title clear of the back button while it stays
        // centred.
        params.leftMargin = size;
        params.rightMargin = size;
        addView(mTitleView, params);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.widget_TitleBar);
        // With no android:title set, the text is null and the title starts empty.
        mTitleView.setText(array.getText(R.styleable.widget_TitleBar_android_title));
        // Attributes are read before recycling, since the array cannot be used afterwards.
        array.recycle();
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    private static Activity findActivity(Context context) {
        // Unwraps wrappers such as theme wrappers until an Activity is found. A context that is
        // not a ContextWrapper ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
