/*
 * Shows practice statistics for one exam type and launches practice, wrong-answer review or
 * another question screen. Extras from start() fix the exam type, question type and total.
 * onResume recomputes the completed, wrong and correct-rate figures from the subject table each
 * time, so returning from an exam refreshes them. Interstitial and feed ads are shown on entry
 * when SPUtils enables them, and the feed container is hidden by HideAdEvent or once the
 * market-commented flag is set.
 */
package com.velnevio.xkkmtc.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.db.DbHelper;
import com.leon.core.ad.AdChaPingUtils;
import com.leon.core.ad.AdXinXiLiuUtils;
import com.leon.core.utils.SPUtils;
import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.aop.SingleClick;
import com.velnevio.xkkmtc.base.MActivity;
import com.velnevio.xkkmtc.entity.SubjectEntity;
import com.velnevio.xkkmtc.event.HideAdEvent;
import com.velnevio.xkkmtc.helper.DoubleUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 训练相关
 */
public class TrainActivity extends MActivity {

    @BindView(R.id.tv_completed)
    TextView tv_completed;

    @BindView(R.id.tv_wrong)
    TextView tv_wrong;

    @BindView(R.id.tv_correct)
    TextView tv_correct;

    @BindView(R.id.tv_go_start)
    TextView tv_go_start;

    @BindView(R.id.tv_go_wrong)
    TextView tv_go_wrong;

    /**
     * 信息流广告
     */
    @BindView(R.id.banner_container)
    FrameLayout mBannerContainer;

    String examinationType;        //考试类型
    String questType;         //题目类型
    private String totalNum;

    public static void start(Context context, String examinationType, String questType, String totalNum) {
        Intent intent = new Intent(context, TrainActivity.class);
        intent.putExtra("examinationType", examinationType);
        intent.putExtra("questType", questType);
        intent.putExtra("totalNum", totalNum);
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; an activity
        // context keeps the caller's task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train;
    }

    @Override
    protected void initData() {
        getStatusBarConfig().statusBarDarkFont(false).init();

        examinationType = getIntent().getStringExtra("examinationType");
        totalNum = getIntent().getStringExtra("totalNum");
        questType = getIntent().getStringExtra("questType");
        Log.d("train_aty", "examinationType " + examinationType + " , questType " + questType);
        // Both buttons route to onClick below, while ti_sheng_tv is wired separately by its
        // binding.
        setOnClickListener(tv_go_start, tv_go_wrong);

        if (SPUtils.getInstance(this).getExamAdShow()) {
            AdChaPingUtils.getInstance().showAD(this,SPUtils.getInstance(this).getExamAdId());
        }

        if (SPUtils.getInstance(this).getXinXiLiuAdShow()) {
            AdXinXiLiuUtils.getInstance().showAd(this,SPUtils.getInstance(this).getXinXiLiuAdId(),mBannerContainer);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideAdEvent(HideAdEvent event){
        // The check skips the change when the container is unbound or already gone.
        if(mBannerContainer != null && mBannerContainer.getVisibility() != View.GONE){
            mBannerContainer.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ti_sheng_tv)
    public void tiShengClick() {
        // Opens QuestionsActivity for the same exam type with the fixed value "7".
        QuestionsActivity.start(getContext(),
                examinationType,
                "7");
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == tv_go_start) {
            // The last argument is the count of stored subjects for this exam type minus one,
            // floored at 0: 5 stored gives 4, none gives 0. The wrong-answer button passes 2 and 0
            // instead.
            int subjectNum = getSubject(examinationType).size();
            DriveExamsActivity.start(getContext(),
                    examinationType,
                    questType,
                    1,
                    subjectNum > 0 ? subjectNum - 1 : 0);
        } else if (v == tv_go_wrong) {
            DriveExamsActivity.start(getContext(),
                    examinationType,
                    questType,
                    2,
                    0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is checked on every resume, so the banner disappears the first time the screen is
        // shown after the flag is set.
        if (SPUtils.getInstance(this).getMarketCommented()) {
            mBannerContainer.setVisibility(View.GONE);
        }
        // Recomputed on every resume so the counts follow the latest database contents.
        setExaminationData(totalNum);
    }

    private void setExaminationData(String totalNum) {

        List<SubjectEntity> subjectEntities = getSubject(examinationType);
        tv_completed.setText(String.valueOf(subjectEntities.size()));
        List<SubjectEntity> wrongSubject = getWrongSubject(subjectEntities);
        tv_wrong.setText(String.valueOf(wrongSubject.size()));

        if (!subjectEntities.isEmpty()) {
            // The correct rate is (answered - wrong) / answered times 100, with 2 passed to
            // DoubleUtils.mul. For example, 8 answered with 2 wrong gives 6 / 8 = 0.75, then 75.
            // With no answered subjects this is skipped, avoiding division by zero, and tv_correct
            // keeps its previous text.
            tv_correct.setText("" + DoubleUtils.mul(DoubleUtils.divide((double) (subjectEntities.size() - wrongSubject.size()), (double) subjectEntities.size()), 100.0, 2));
        }
    }

    /**
     * Loads every row of the subject table and keeps those whose exam type equals the argument, so
     * each call scans the whole table. onResume and the start button both call it.
     */
    private List<SubjectEntity> getSubject(String examinationType) {
        //查询所有
        List<SubjectEntity> subjectEntityList = DbHelper.getInstance().getSubjectDbManager().loadAll();
        List<SubjectEntity> subjectEntities = new ArrayList<>();
        if (!subjectEntityList.isEmpty()) {
            for (int i = 0; i < subjectEntityList.size(); i++) {
                SubjectEntity entity = subjectEntityList.get(i);
                if (entity.getExaminationType().equals(examinationType)) {
                    subjectEntities.add(entity);
                }
            }
        }
        return subjectEntities;
    }

    /**
     * Keeps the entities whose wrong flag is set, in their original order. An empty input gives an
     * empty list.
     */
    private List<SubjectEntity> getWrongSubject(List<SubjectEntity> entities) {
        List<SubjectEntity> wrongSubjects = new ArrayList<>();
        if (!entities.isEmpty()) {
            for (int i = 0; i < entities.size(); i++) {
                SubjectEntity subjectEntity = entities.get(i);
                if (subjectEntity.getIsWrongSubject()) {
                    wrongSubjects.add(subjectEntity);
                }
            }
        }
        return wrongSubjects;
    }
}
