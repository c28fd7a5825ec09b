/*
 * Builds the hand-in confirmation. count sorts the question list into right, wrong and unanswered,
 * points picks the per-question score for the exam type, and the builder turns these into the
 * message and the values passed to the listener. Score and counts are fixed when the builder is
 * constructed, so answers changed afterwards are not reflected. ExitExamsDialog reuses both static
 * helpers.
 */
package com.velnevio.xkkmtc.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.BaseDialog;
import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.entity.SubjectEntity;

import java.util.List;
import java.util.Locale;

/**
 * 交卷确认：统计答对、答错、未答，显示剩余时间；确认时回调 (得分, 未答数, 答错数)，
 * 得分为答对题数 × 每题分值（科目一 1 分，科目四 2 分）。
 */
public final class HandExamsDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final int mScore;
        private final int mUnanswered;
        private final int mWrong;
        private OnListener mListener;

        /**
         * @param surplusTime 剩余时间，毫秒
         */
        public Builder(Context context, List<SubjectEntity> list, long surplusTime, String examinationType) {
            super(context);
            setContentView(R.layout.dialog_confirm);
            int[] counts = count(list);
            mScore = counts[0] * points(examinationType);
            mWrong = counts[1];
            mUnanswered = counts[2];
            // Negative remaining time is clamped to zero and then truncated to whole seconds. For
            // example, 754321 ms becomes 754 s and shows as 12:34.
            long seconds = Math.max(0, surplusTime) / 1000;
            this.<TextView>findViewById(R.id.dlg_title).setText("确认交卷");
            // Locale.CHINA fixes the number formatting regardless of the device locale.
            this.<TextView>findViewById(R.id.dlg_message).setText(String.format(Locale.CHINA,
                    "剩余时间 %02d:%02d\n答对 %d 题，答错 %d 题，未答 %d 题\n确定现在交卷吗？",
                    seconds / 60, seconds % 60, counts[0], mWrong, mUnanswered));
            this.<TextView>findViewById(R.id.dlg_cancel).setText("继续答题");
            this.<TextView>findViewById(R.id.dlg_confirm).setText("交卷");
            setOnClickListener(R.id.dlg_cancel, R.id.dlg_confirm);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.dlg_confirm && mListener != null) {
                // The arguments go out as score, unanswered, wrong, which differs from the order
                // the fields are declared in.
                mListener.onHandExams(getDialog(), mScore, mUnanswered, mWrong);
            } else {
                dismiss();
            }
        }
    }

    public interface OnListener {
        void onHandExams(BaseDialog dialog, int score, int unansweredNum, int wrongNum);
    }

    /**
     * @return {答对, 答错, 未答}
     */
    static int[] count(List<SubjectEntity> list) {
        int[] counts = new int[3];
        if (list == null) {
            return counts;
        }
        // A reply counts as right only if it equals the answer string exactly, and a null or empty
        // reply counts as unanswered. A null list yields all zeros.
        for (SubjectEntity entity : list) {
            String reply = entity.getReply();
            if (TextUtils.isEmpty(reply)) {
                counts[2]++;
            } else if (reply.equals(entity.getAnswer())) {
                counts[0]++;
            } else {
                counts[1]++;
            }
        }
        return counts;
    }

    /**
     * 每题分值：科目四 50 题每题 2 分，科目一 100 题每题 1 分
     */
    static int points(String examinationType) {
        // Only the exact string "k4" scores 2 per right answer. Any other value, including null,
        // scores 1.
        return "k4".equals(examinationType) ? 2 : 1;
    }
}
