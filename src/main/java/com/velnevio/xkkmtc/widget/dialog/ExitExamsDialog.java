/*
 * Builds the leave-exam confirmation on the dialog_confirm layout and fills its message from
 * HandExamsDialog.count and points, so the tallies and score match the hand-in dialog. The counts
 * are taken once, when the builder is created.
 */
package com.velnevio.xkkmtc.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.BaseDialog;
import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.entity.SubjectEntity;

import java.util.List;

/**
 * 退出考试确认：显示已答、未答和当前得分，确认退出时回调。
 */
public final class ExitExamsDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private OnListener mListener;

        public Builder(Context context, List<SubjectEntity> list, String examinationType) {
            super(context);
            setContentView(R.layout.dialog_confirm);
            int[] counts = HandExamsDialog.count(list);
            this.<TextView>findViewById(R.id.dlg_title).setText("退出考试");
            // The parentheses make the answered count a numeric sum; without them, string
            // concatenation would print the right and wrong counts side by side (30 and 5 as
            // "305"). The score product binds before +, so 30 right, 5 wrong and 65 unanswered in
            // a non-k4 exam read as 35 answered, 65 unanswered, 30 points.
            this.<TextView>findViewById(R.id.dlg_message).setText("已答 " + (counts[0] + counts[1]) + " 题，未答 " + counts[2]
                    + " 题，当前得分 " + counts[0] * HandExamsDialog.points(examinationType) + " 分。\n退出后本次考试不计成绩，确定退出吗？");
            this.<TextView>findViewById(R.id.dlg_cancel).setText("继续考试");
            this.<TextView>findViewById(R.id.dlg_confirm).setText("退出");
            setOnClickListener(R.id.dlg_cancel, R.id.dlg_confirm);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Only a confirm with a listener skips dismiss, leaving the dialog for onExit to
            // close.
            if (v.getId() == R.id.dlg_confirm && mListener != null) {
                mListener.onExit(getDialog());
            } else {
                dismiss();
            }
        }
    }

    public interface OnListener {
        void onExit(BaseDialog dialog);
    }
}
