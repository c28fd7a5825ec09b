/*
 * Shows the result of a practice round from two counters passed in the intent. The answered count
 * is their sum, and accuracy is the right count over the answered count as a percentage. start
 * builds the intent, and initData reads the extras, fills the four labels and wires the back
 * button.
 */
package com.velnevio.xkkmtc.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.aop.SingleClick;
import com.velnevio.xkkmtc.base.MActivity;
import com.velnevio.xkkmtc.helper.DoubleUtils;

/**
 * 练习结果：本轮练习的已答、答对、答错和正确率
 */
public class TrainResultActivity extends MActivity {

    private TextView tv_answer_num;
    private TextView tv_right_num;
    private TextView tv_wrong_num;
    private TextView tv_accuracy;
    private TextView tv_back;

    /**
     * rightNum and wrongNum are the counters of the practice round that just ended.
     */
    public static void start(Context context, int rightNum, int wrongNum) {
        Intent intent = new Intent(context, TrainResultActivity.class);
        intent.putExtra("rightNum", rightNum);
        intent.putExtra("wrongNum", wrongNum);
        // A context that is not an Activity has no task to join, so NEW_TASK is needed or
        // startActivity throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_result;
    }

    @Override
    protected void initData() {
        tv_answer_num = findViewById(R.id.tv_answer_num);
        tv_right_num = findViewById(R.id.tv_right_num);
        tv_wrong_num = findViewById(R.id.tv_wrong_num);
        tv_accuracy = findViewById(R.id.tv_accuracy);
        tv_back = findViewById(R.id.tv_back);
        setOnClickListener(tv_back);

        // Missing extras default to 0, which gives an all-zero screen showing 0%.
        int rightNum = getIntent().getIntExtra("rightNum", 0);
        int wrongNum = getIntent().getIntExtra("wrongNum", 0);
        // Counts only answered questions; for example, 7 right and 3 wrong gives 10.
        int answerNum = rightNum + wrongNum;
        tv_answer_num.setText(String.valueOf(answerNum));
        tv_right_num.setText(String.valueOf(rightNum));
        tv_wrong_num.setText(String.valueOf(wrongNum));
        // Nothing answered gives 0% instead of dividing by 0; e.g. 9 right of 10 gives 90.0%.
        if (answerNum > 0) {
            // The ratio is computed first and then scaled by 100; the Double's string form is
            // shown as is, so a whole number keeps one decimal place.
            Double accuracy = DoubleUtils.mul(DoubleUtils.divide((double) rightNum, (double) answerNum), 100.00, 2);
            tv_accuracy.setText(accuracy + "%");
        } else {
            tv_accuracy.setText("0%");
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Only tv_back is handled.
        if (view == tv_back) {
            finish();
        }
    }
}
