/*
 * Builds a confirmation dialog on the shared dialog_confirm layout, with fixed title, message and
 * button text, for removing a question from the wrong-answer book. Confirm hands the dialog to the
 * listener, and every other click dismisses it.
 */
package com.velnevio.xkkmtc.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.BaseDialog;
import com.velnevio.xkkmtc.R;

/**
 * 移出错题本确认，确认时回调。
 */
public final class DelSubjectDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_confirm);
            this.<TextView>findViewById(R.id.dlg_title).setText("移除错题");
            this.<TextView>findViewById(R.id.dlg_message).setText("确定将本题从错题本中移除吗？");
            this.<TextView>findViewById(R.id.dlg_confirm).setText("移除");
            setOnClickListener(R.id.dlg_cancel, R.id.dlg_confirm);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // On confirm with a listener, the dialog is passed on and not dismissed here, so the
            // listener must close it. Without a listener, confirm behaves like cancel.
            if (v.getId() == R.id.dlg_confirm && mListener != null) {
                mListener.onConfirm(getDialog());
            } else {
                dismiss();
            }
        }
    }

    public interface OnListener {
        void onConfirm(BaseDialog dialog);
    }
}
