/*
 * Builds the answer-sheet dialog. The header counts come straight from the caller's arguments,
 * while CellAdapter colors each grid cell by comparing that question's reply with its answer. The
 * caller's 1-based current question is turned into a 0-based index, used to outline its cell and
 * to scroll the grid to it. Grid taps and a hand-in tap with a listener are forwarded with the
 * dialog, which stays open, while the close button and a hand-in tap without a listener dismiss
 * it.
 */
package com.velnevio.xkkmtc.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.BaseDialog;
import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.entity.SubjectEntity;

import java.util.List;

/**
 * 答题卡：当前/总题数、答对答错数，每题一个题号格子（答对绿、答错红、未答灰），
 * 点击格子跳到该题；模拟考试（driveType 3）时可交卷。
 */
public final class SubjectDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final int mRightNum;
        private final int mWrongNum;
        private OnListener mListener;

        /**
         * @param currentNum 当前题号，从 1 开始
         */
        public Builder(Context context, List<SubjectEntity> list, int driveType, int totalNum, int currentNum, int wrongNum, int rightNum) {
            super(context);
            setContentView(R.layout.dialog_subject);
            // Right and wrong counts are kept exactly as passed in and echoed back through
            // handExams; they are not recomputed from the list.
            mRightNum = rightNum;
            mWrongNum = wrongNum;
            this.<TextView>findViewById(R.id.dlg_current).setText("当前 " + currentNum + "/" + totalNum);
            this.<TextView>findViewById(R.id.dlg_right_num).setText("答对 " + rightNum);
            this.<TextView>findViewById(R.id.dlg_wrong_num).setText("答错 " + wrongNum);
            // The hand-in button is shown only when driveType equals 3; otherwise it is GONE.
            findViewById(R.id.dlg_hand).setVisibility(3 == driveType ? View.VISIBLE : View.GONE);

            GridView gridView = findViewById(R.id.dlg_grid);
            gridView.setAdapter(new CellAdapter(list, currentNum - 1));
            gridView.setOnItemClickListener((parent, view, position, id) -> {
                if (mListener != null) {
                    // The grid position is the list index, since cells map one-to-one onto list
                    // entries. Without a listener a tap does nothing.
                    mListener.goPos(getDialog(), position);
                }
            });
            // Clamped so that a currentNum of 0 does not pass −1. The adapter still gets −1 in
            // that case, which matches no cell, so no cell is outlined.
            gridView.setSelection(Math.max(0, currentNum - 1));
            setOnClickListener(R.id.dlg_close, R.id.dlg_hand);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.dlg_hand && mListener != null) {
                mListener.handExams(getDialog(), mRightNum, mWrongNum);
            } else {
                dismiss();
            }
        }
    }

    public interface OnListener {

        /**
         * 交卷
         */
        void handExams(BaseDialog dialog, int rightNum, int wrongNum);

        /**
         * 跳到第 position 题（从 0 开始）
         */
        void goPos(BaseDialog dialog, int position);
    }

    /**
     * 题号格子
     */
    private static final class CellAdapter extends android.widget.BaseAdapter {

        private final List<SubjectEntity> mList;
        private final int mCurrent;

        CellAdapter(List<SubjectEntity> list, int current) {
            mList = list;
            mCurrent = current;
        }

        @Override
        public int getCount() {
            // A null list shows an empty grid, so getItem is never reached with it.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public SubjectEntity getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            // Cells are reused when the grid passes an old one back. Size, gravity and text size
            // are set only on first creation because they never vary.
            TextView cell = (TextView) convertView;
            if (cell == null) {
                cell = new TextView(context);
                // The row height is 36 dp (108 px at density 3), and the width fills the grid
                // column.
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(36 * density)));
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(14);
            }
            SubjectEntity entity = getItem(position);
            String reply = entity.getReply();
            int bg;
            int textColor = Color.WHITE;
            // Uses the same classification as HandExamsDialog.count. An empty reply is unanswered
            // and gets grey with the normal text color, an exact match is right, and anything else
            // is wrong; right and wrong cells keep white text.
            if (TextUtils.isEmpty(reply)) {
                bg = R.color.dialog_unanswered;
                textColor = ContextCompat.getColor(context, R.color.widget_text);
            } else if (reply.equals(entity.getAnswer())) {
                bg = R.color.dialog_right;
            } else {
                bg = R.color.dialog_wrong;
            }
            // A fresh drawable is built on every bind, since a recycled cell may have shown a
            // different state or the current question.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(6 * density);
            drawable.setColor(ContextCompat.getColor(context, bg));
            if (position == mCurrent) {
                // Only the current question's cell gets the 2 dp accent outline; the new drawable
                // for every other cell has no stroke.
                drawable.setStroke(Math.round(2 * density), ContextCompat.getColor(context, R.color.widget_accent));
            }
            cell.setBackground(drawable);
            cell.setTextColor(textColor);
            cell.setText(String.valueOf(position + 1));
            return cell;
        }
    }
}
