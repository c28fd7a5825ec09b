/*
 * Confirm/cancel dialog whose yes and no views both go through one click handler.
 */
package com.leon.test.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.leon.test.listener.OnYesNoDialogListener;
import com.velnevio.xkkmtc.R;

/**
 * 确认/取消对话框。确定：先回调 onConfirm 再关闭；取消：只关闭。
 */
public class YesNoDialog extends Dialog implements View.OnClickListener {

    private final OnYesNoDialogListener listener;
    private final TextView tvMessage;

    public YesNoDialog(Context context, OnYesNoDialogListener listener) {
        super(context, R.style.leon_dialog);
        this.listener = listener;
        setContentView(R.layout.leon_dialog_yes_no);
        tvMessage = findViewById(R.id.leon_tv_message);
        findViewById(R.id.leon_tv_yes).setOnClickListener(this);
        findViewById(R.id.leon_tv_no).setOnClickListener(this);
    }

    /**
     * 设置提示内容（显示在对话框正文里，show 之后调用也生效）
     */
    public void setTitle(String title) {
        // Only a String argument reaches this overload. A CharSequence or a resource id goes to
        // Dialog's own setTitle, which sets the window title, not this text.
        tvMessage.setText(title);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leon_tv_yes) {
            // A null listener is allowed; the dialog still closes.
            if (listener != null) listener.onConfirm();
        }
        dismiss();
    }
}
