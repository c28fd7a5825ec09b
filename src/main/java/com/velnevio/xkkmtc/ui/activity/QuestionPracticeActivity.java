/*
 * Shows the practice start screen for one exam type: how many stored questions of that type exist,
 * how many are marked wrong, the correct rate, and an overall progress bar with a moving percent
 * label. initViews reads the intent extras once and may load a feed ad. onResume recomputes every
 * figure from the database each time the screen returns to the front, so results from a practice
 * run show up on return. The start button opens DriveExamsActivity at the last stored question's
 * index.
 */
package com.velnevio.xkkmtc.ui.activity;

import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.db.DbHelper;
import com.leon.core.ad.AdXinXiLiuUtils;
import com.leon.core.base.BaseActivity;
import com.leon.core.utils.SPUtils;
import com.leon.core.utils.ScreenUtils;
import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.entity.SubjectEntity;
import com.velnevio.xkkmtc.helper.DoubleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述： 刷题开始页面
 */
public class QuestionPracticeActivity extends BaseActivity {
    private String examinationType;//考试类型
    private String questType;//题目类型
    /**
     * Kept as text from the intent and parsed only when progress is computed, so a missing or
     * non-numeric value fails there and not here.
     */
    private String totalNum;//题目总数

    @BindView(R.id.tv_completed)
    TextView tv_completed;
    @BindView(R.id.tv_wrong)
    TextView tv_wrong;
    @BindView(R.id.tv_correct)
    TextView tv_correct;

    @BindView(R.id.progress_layout)
    LinearLayout progress_layout;
    @BindView(R.id.progress_tv)
    TextView progress_tv;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.ad_layout)
    FrameLayout ad_layout;

    /**
     * Percent of the whole bank done, used both as the bar value and to place the label.
     */
    private double progress;//刷题的进度（所有的题库）
    private int width_progress_bar;//进度条的总长度
    private int width_progress_tv;//进度条内容的长度

    @Override
    protected int getViewId() {
        return R.layout.activity_question_practice;
    }

    @Override
    protected void initViews() {
        examinationType = getIntent().getStringExtra("examinationType");
        questType = getIntent().getStringExtra("questType");
        totalNum = getIntent().getStringExtra("totalNum");
        Log.d("question_practice","totalNum " + totalNum);
        // The ad loads only when the feed-ad switch is on and the user has not yet commented in
        // the market; onResume hides the slot if that changes later.
        if (SPUtils.getInstance(this).getXinXiLiuAdShow() && !SPUtils.getInstance(this).getMarketCommented()) {
            AdXinXiLiuUtils.getInstance().showAd(this, SPUtils.getInstance(this).getXinXiLiuAdId(), ad_layout);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the counts are rebuilt after returning from
        // a practice session.
        setExaminationData(totalNum);
        if (SPUtils.getInstance(this).getMarketCommented()) {
            ad_layout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.back_iv)
    public void backClick() {
        finish();
    }

    @OnClick(R.id.go_practice_cv)
    public void goPracticeClick() {
        // The index is the stored count minus one, floored at zero: 12 stored rows give 11, none
        // give 0.
        int size = getSubject(examinationType).size();
        DriveExamsActivity.start(this, examinationType, questType,1,size>0?size-1:0);
    }

    /**
     * @param examType 考试类型
     * @return 当前考试类型的题目
     */
    private List<SubjectEntity> getSubject(String examType) {
        // Loads every stored row and filters in memory, so the cost grows with the whole table,
        // not just this exam type.
        List<SubjectEntity> subjectEntityList = DbHelper.getInstance().getSubjectDbManager().loadAll();
        List<SubjectEntity> entityList = new ArrayList<>();
        if (!subjectEntityList.isEmpty()) {
            for (int i = 0; i < subjectEntityList.size(); i++) {
                SubjectEntity subjectEntity = subjectEntityList.get(i);
                // equals is called on the stored type, so a null examType argument matches
                // nothing and gives an empty list.
                if (subjectEntity.getExaminationType().equals(examType)) {
                    entityList.add(subjectEntity);
                }
            }
        }
        return entityList;
    }

    /**
     * 设置数据
     */
    private void setExaminationData(String totalNum) {
        List<SubjectEntity> subjectEntityList = getSubject(examinationType);
        tv_completed.setText(String.valueOf(subjectEntityList.size()));
        List<SubjectEntity> wrongEntityList = getWrongSubject(subjectEntityList);
        tv_wrong.setText(String.valueOf(wrongEntityList.size()));
        if (!subjectEntityList.isEmpty()) {//正确率
            // Correct rate is (done minus wrong) / done × 100, with 2 as the last argument to
            // DoubleUtils.mul: 40 done and 10 wrong give 30 / 40 × 100 = 75.
            tv_correct.setText(DoubleUtils.mul(DoubleUtils.divide(Double.valueOf(subjectEntityList.size() - wrongEntityList.size()), Double.valueOf(subjectEntityList.size())), Double.valueOf(100), 2) + "");
            // Progress is done / totalNum × 100: 150 done of "1000" gives 15.0, and the bar gets
            // the truncated int 15.
            progress = DoubleUtils.mul(DoubleUtils.divide((double) subjectEntityList.size(), Double.valueOf(totalNum)), Double.valueOf(100), 2);
            progress_bar.setProgress((int) progress);
            progress_tv.setText(progress + "%");
            // Bar width is the screen width minus dp_30 on each side, matching the layout margins
            // the label must stay within.
            width_progress_bar = ScreenUtils.getInstance().getScreenWidth(QuestionPracticeActivity.this) - (int) this.getResources().getDimension(R.dimen.dp_30) * 2;
            width_progress_tv = (int) this.getResources().getDimension(R.dimen.dp_28);
            // Offset of the percent label along the bar. With a 1000 px bar and an 80 px label: at
            // 50% the label is centred at 460. At 95% it is clamped to 920 so it stays inside the
            // bar. At 5% the near-start branch gives 50-40 = 10, and at 2% it gives -20, which is
            // floored to 0.
            int distance = (int) (width_progress_bar * progress * 0.01f);
            if (distance > width_progress_bar - width_progress_tv) {
                distance = width_progress_bar - width_progress_tv;
            } else if (distance < width_progress_tv) {
                if (progress != 0)
                    distance = Math.max(distance - width_progress_tv / 2, 0);
                else {
                    distance = 0;
                }
            } else {
                distance -= width_progress_tv / 2;
            }
            // A zero-length animation from 0 sets the offset at once, and because it starts from 0
            // each time a later resume replaces the offset instead of adding to it.
            ObjectAnimator lastAnim = ObjectAnimator.ofFloat(progress_layout, "translationX", 0F, distance);
            lastAnim.setDuration(0);
            lastAnim.start();
        }

    }

    /**
     * 获取错题数据
     */
    private List<SubjectEntity> getWrongSubject(List<SubjectEntity> subjectEntityList) {
        List<SubjectEntity> entityList = new ArrayList<>();
        if (!subjectEntityList.isEmpty()) {
            for (int i = 0; i < subjectEntityList.size(); i++) {
                SubjectEntity subjectEntity = subjectEntityList.get(i);
                if (subjectEntity.getIsWrongSubject()) {
                    entityList.add(subjectEntity);
                }
            }
        }
        return entityList;
    }
}
