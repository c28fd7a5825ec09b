package com.base.toast.config;

import android.content.Context;
import android.view.View;

/**
 * 吐司样式
 */
public interface IToastStyle {

    /**
     * 创建吐司的视图，文字显示在其中 id 为 android.R.id.message 的 TextView 上
     */
    View createView(Context context);

    /**
     * 显示位置，{@link android.view.Gravity} 的取值
     */
    int getGravity();

    /**
     * 相对显示位置的纵向偏移（px）
     */
    int getYOffset(Context context);
}
