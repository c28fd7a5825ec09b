/*
 * Reuses the shared confirm layout as a single-button notice: the title and message are set in
 * code, the cancel button is hidden, and confirm only dismisses the dialog.
 */
package com.velnevio.xkkmtc.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.velnevio.xkkmtc.R;

/**
 * 意见反馈页的广告投诉说明弹框，点“我知道了”关闭。
 */
public class AdComplaintDialog extends AppCompatDialog {

    public AdComplaintDialog(Context context) {
        super(context);
        // The window feature has to be requested before setContentView, because Android throws if
        // a feature is requested after content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        if (getWindow() != null) {
            // A transparent window background lets the layout's own shape show.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        this.<TextView>findViewById(R.id.dlg_title).setText("广告投诉");
        this.<TextView>findViewById(R.id.dlg_message).setText("如果您在使用中遇到内容违规、虚假宣传、诱导点击或无法关闭的广告，"
                + "请在本页的反馈中写明广告出现的位置、时间和内容，最好附上截图，"
                + "我们核实后会尽快处理。");
        // GONE rather than INVISIBLE, so the hidden button takes no room.
        findViewById(R.id.dlg_cancel).setVisibility(View.GONE);
        TextView confirm = findViewById(R.id.dlg_confirm);
        confirm.setText("我知道了");
        confirm.setOnClickListener(v -> dismiss());
    }
}
