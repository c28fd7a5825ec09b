/*
 * Shows a mock exam result through MActivity. initData reads the score, unanswered count, wrong
 * count and types from the intent, then fills an image, tip text, counters and a circular progress
 * bar. A score of at least 90 selects the pass image and message. The tv_go_start button restarts
 * the exam with the same types and closes this screen.
 */
package com.velnevio.xkkmtc.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.aop.SingleClick;
import com.velnevio.xkkmtc.base.MActivity;
import com.velnevio.xkkmtc.widget.CircularProgressBar;

/**
 * 模拟考试结果
 */
public class ExamsResultActivity extends MActivity {

    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.cp_bar)
    CircularProgressBar cp_bar;
    @BindView(R.id.tv_not_answer)
    TextView tv_not_answer;
    @BindView(R.id.tv_wrong)
    TextView tv_wrong;
    @BindView(R.id.tv_go_start)
    TextView tv_go_start;
    /**
     * Both types are package-visible and come straight from the intent; they are null if the
     * intent omitted them.
     */
    String examinationType;
    String questType;
    private int scoreNum;
    private int notAnswerNum;
    private int wrongNum;
    private String duration;

    public static void start(Context context, int scoreNum, int notAnswerNum, int wrongNum, String examinationType, String questType, String duration) {
        Intent intent = new Intent(context, ExamsResult2Activity.class);
        intent.putExtra("scoreNum", scoreNum);
        intent.putExtra("notAnswerNum", notAnswerNum);
        intent.putExtra("wrongNum", wrongNum);
        intent.putExtra("examinationType", examinationType);
        intent.putExtra("questType", questType);
        intent.putExtra("duration", duration);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Switches the status bar to light icons before the views are filled.
        getStatusBarConfig().statusBarDarkFont(false).init();
        examinationType = getIntent().getStringExtra("examinationType");
        questType = getIntent().getStringExtra("questType");
        scoreNum = getIntent().getIntExtra("scoreNum", 0);
        notAnswerNum = getIntent().getIntExtra("notAnswerNum", 0);
        wrongNum = getIntent().getIntExtra("wrongNum", 0);
        duration = getIntent().getStringExtra("duration");
        // Registers tv_go_start with MActivity's click handling, which routes taps to onClick
        // below.
        setOnClickListener(tv_go_start);
        // Same threshold as the other result screen: a score of 90 shows the pass art and message,
        // and 89 shows the fail art.
        if (scoreNum >= 90) {
            iv_image.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_trian_bg));
            tv_tips.setText("恭喜您，成绩合格！");
        } else {
            iv_image.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_right_bg));
            tv_tips.setText("很遗憾，成绩不合格");
        }
        tv_progress.setText(scoreNum+"");
        tv_not_answer.setText(notAnswerNum + "");
        tv_wrong.setText(wrongNum + "");
        // The raw score is passed as the bar's progress value, so 92 sets 92.
        cp_bar.setProgress(scoreNum);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // tv_go_start is the only view handled, so any other registered view does nothing here.
        if (view == tv_go_start) {
            DriveExamsActivity.start(getContext(), examinationType, questType, 3, 0);
            // Finishing after the launch keeps the old result screen out of the back stack.
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exams_result;
    }
}
