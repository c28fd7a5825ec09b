/*
 * Loading dialog built from the leon_dialog style and the loading layout, with no other behaviour
 * of its own.
 */
package com.leon.test.dialog;

import android.app.Dialog;
import android.content.Context;

import com.velnevio.xkkmtc.R;

/**
 * 加载中对话框，返回键可关闭
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.leon_dialog);
        setContentView(R.layout.leon_dialog_loading);
    }
}
