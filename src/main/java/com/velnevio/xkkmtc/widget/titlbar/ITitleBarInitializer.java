/*
 * Supplies the background, back icon and title view that TitleBar asks for once, while it is being
 * constructed.
 */
package com.velnevio.xkkmtc.widget.titlbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * TitleBar 的外观初始化器：背景、返回图标、标题控件。
 */
public interface ITitleBarInitializer {

    Drawable getBackgroundDrawable(Context context);

    Drawable getBackIcon(Context context);

    TextView getTitleView(Context context);
}
