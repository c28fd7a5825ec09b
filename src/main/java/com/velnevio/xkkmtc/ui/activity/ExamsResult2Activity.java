/*
 * Shows a mock exam result. Score, unanswered count, wrong count and duration come from the intent
 * and are drawn once in initViews. On each resume, the pass rate is recomputed from every stored
 * exam of the same examinationType. That rate fills the progress bar, and progress_layout is
 * shifted sideways to sit over the filled end. reExamsClick closes the exam screen through the
 * application object and opens ExamsActivity again.
 */
package com.velnevio.xkkmtc.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.db.DbHelper;
import com.leon.core.base.BaseActivity;
import com.leon.core.utils.ScreenUtils;
import com.velnevio.xkkmtc.AppApplication;
import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.entity.ExamsEntity;
import com.velnevio.xkkmtc.helper.DoubleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟考试结果
 */
public class ExamsResult2Activity extends BaseActivity {
    private String examinationType;
    private String questType;
    private int scoreNum;
    private int notAnswerNum;
    private int wrongNum;
    @BindView(R.id.score_tv)
    TextView score_tv;
    @BindView(R.id.score_remark_tv)
    TextView score_remark_tv;
    @BindView(R.id.tv_not_answer)
    TextView tv_not_answer;
    @BindView(R.id.tv_wrong)
    TextView tv_wrong;
    @BindView(R.id.duration_tv)
    TextView duration_tv;
    @BindView(R.id.progress_tv)
    TextView progress_tv;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.progress_layout)
    LinearLayout progress_layout;
    /**
     * Pass rate as a fraction from 0 to 1; it stays 0 when no exams of this type are stored.
     */
    private double progress;
    private int width_progress_bar;
    private int width_progress_tv;
    private LinearLayout.LayoutParams params;
    private String duration;

    /**
     * The new-task flag is added for non-activity contexts, because starting an activity from them
     * requires it.
     */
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
    protected void initViews() {
        examinationType = getIntent().getStringExtra("examinationType");
        questType = getIntent().getStringExtra("questType");
        scoreNum = getIntent().getIntExtra("scoreNum", 0);
        notAnswerNum = getIntent().getIntExtra("notAnswerNum", 0);
        wrongNum = getIntent().getIntExtra("wrongNum", 0);
        duration = getIntent().getStringExtra("duration");
        Log.d("exams_result_2", "duration " + duration);
        score_tv.setText(String.valueOf(scoreNum));
        // 90 is the pass mark: 90 is a pass and 89 is a fail.
        if (scoreNum >= 90) {
            score_remark_tv.setText("恭喜您，成绩合格！");
        } else {
            score_remark_tv.setText("很遗憾，成绩不合格");
        }
        tv_not_answer.setText(notAnswerNum + "");
        tv_wrong.setText(wrongNum + "");
        duration_tv.setText(duration);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //计算通过率
        List<ExamsEntity> examsTypes = getExamsType();
        // passExams is drawn from examsTypes, so the ratio cannot exceed 1 when the list is
        // non-empty.
        List<ExamsEntity> passExams = getExams(examsTypes, true, examinationType);
        if (!examsTypes.isEmpty()) {
            progress = DoubleUtils.divide(Double.valueOf(passExams.size()), Double.valueOf(examsTypes.size()));
        }
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 1) {
            progress = 1;
        }
        progress_bar.setProgress((int) (progress * 100));
        // For example, 3 passed out of 4 gives 0.75: the bar gets 75 and the text reads "75.0%";
        // the text is rounded to 2 decimals, so 1 of 3 reads "33.33%".
        progress_tv.setText(DoubleUtils.mul(progress, 100.0, 2) + "%");//算出来再乘上100就是 0-100 需要乘上100
        Log.d("exams_result_2", "通过率 " + progress);
        //计算通过率 end

        width_progress_bar = ScreenUtils.getInstance().getScreenWidth(this) - (int) getResources().getDimension(R.dimen.dp_30) * 2; //ProgressBar宽度
        width_progress_tv = (int) getResources().getDimension(R.dimen.dp_28); //TextView宽度
        Log.e("exams_result_2", "width_progress_bar " + width_progress_bar + " , width_progress_tv " + width_progress_tv);

        // With progress 0.75, the label moves 675 px. With progress 1, 900 px would be capped to
        // 900 - 84 = 816 px when dp_28 is 84 px, keeping the label inside the bar.
        int leftMargin = (int) (width_progress_bar * progress);
        if (leftMargin > width_progress_bar - width_progress_tv) {
            leftMargin = width_progress_bar - width_progress_tv;
        }
        Log.d("exams_result_2", "leftMargin " + leftMargin);
        // The animation always starts from 0, so repeated resumes do not add up the shift.
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(progress_layout, "translationX", 0, leftMargin);
        // A zero duration applies the translation at once, with no visible motion.
        moveIn.setDuration(0);
        moveIn.start();
    }

    /**
     * 获取该考试类型的所有考试
     */
    private List<ExamsEntity> getExamsType() {
        // examinationType must be non-null here, or the equals call throws.
        List<ExamsEntity> thisTypeExams = new ArrayList<>();
        // Scans every stored exam record and returns only those of this screen's type; it returns
        // an empty list when the table is empty.
        List<ExamsEntity> examsEntityList = DbHelper.getInstance().getExamsDbManager().loadAll();
        if (!examsEntityList.isEmpty()) {
            for (int i = 0; i < examsEntityList.size(); i++) {
                ExamsEntity examsEntity = examsEntityList.get(i);
                if (examinationType.equals(examsEntity.getExaminationType())) {
                    thisTypeExams.add(examsEntity);
                }
            }
        }
        return thisTypeExams;
    }

    /**
     * Keeps entries whose eligibility equals eligible and whose type equals type. type must be
     * non-null. Returns an empty list for empty input.
     */
    private List<ExamsEntity> getExams(List<ExamsEntity> examsEntityList, boolean eligible, String type) {
        List<ExamsEntity> matchingExams = new ArrayList<>();
        if (!examsEntityList.isEmpty()) {
            for (int i = 0; i < examsEntityList.size(); i++) {
                ExamsEntity examsEntity = examsEntityList.get(i);
                if (eligible == examsEntity.getIsEligible() && type.equals(examsEntity.getExaminationType())) {
                    matchingExams.add(examsEntity);
                }
            }
        }
        return matchingExams;
    }

    @OnClick(R.id.re_exams_tv)
    public void reExamsClick() {
        AppApplication.getInstance().finishDriveExamsActivity();
        // The retake passes the literal question type "2" rather than the received questType.
        ExamsActivity.start(this, examinationType, "2");
        finish();
    }

    @OnClick(R.id.back_iv)
    public void backClick() {
        finish();
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_exams_result_2;
    }
}
