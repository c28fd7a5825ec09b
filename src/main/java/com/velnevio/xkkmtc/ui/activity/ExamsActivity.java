/*
 * Exam home screen for one examination type. start puts the examination and question types into
 * the Intent, and initData reads them back and shows ads according to SPUtils flags. Each onResume
 * recomputes the summary from the database: passed exams over all exams of that type, the average
 * score and the stored wrong count. The buttons forward both types to DriveExamsActivity or
 * QuestionsActivity with different fixed numbers. A HideAdEvent or the market-commented flag in
 * SPUtils hides the banner container.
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
import com.velnevio.xkkmtc.entity.ExamsEntity;
import com.velnevio.xkkmtc.event.HideAdEvent;
import com.velnevio.xkkmtc.helper.DoubleUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 考试首页
 */
public class ExamsActivity extends MActivity {

    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_eligible)
    TextView tv_eligible;
    @BindView(R.id.tv_wrong)
    TextView tv_wrong;
    @BindView(R.id.tv_go_wrong)
    TextView tv_go_wrong;
    @BindView(R.id.tv_go_start)
    TextView tv_go_start;
    @BindView(R.id.banner_container)
    FrameLayout mBannerContainer;


    /**
     * examinationType must not be null, because getExamsType and getExams call equals on it.
     */
    public static void start(Context context, String examinationType, String questType) {
        Intent intent = new Intent(context, ExamsActivity.class);
        intent.putExtra("examinationType", examinationType);
        intent.putExtra("questType", questType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exams;
    }

    /**
     * Read once in initData and reused by onResume and by every click handler.
     */
    String examinationType, questType;

    @Override
    protected void initData() {
        setOnClickListener(tv_go_start, tv_go_wrong);
        getStatusBarConfig()
                .statusBarDarkFont(false)
                .init();
        examinationType = getIntent().getStringExtra("examinationType");
        questType = getIntent().getStringExtra("questType");
        Log.d("exams_aty", "examinationType " + examinationType + " , questType " + questType);
        // Each ad is shown only when its SPUtils flag is set, using the ad id stored in SPUtils
        // next to that flag.
        if (SPUtils.getInstance(this).getExamAdShow()) {
            AdChaPingUtils.getInstance().showAD(this, SPUtils.getInstance(this).getExamAdId());
        }
        if (SPUtils.getInstance(this).getXinXiLiuAdShow()) {
            AdXinXiLiuUtils.getInstance().showAd(this, SPUtils.getInstance(this).getXinXiLiuAdId(), mBannerContainer);
        }
    }

    private void examsWrong() {
        int examsWrongCount = SPUtils.getInstance(this).getExamsWrongCount();
        tv_wrong.setText(String.valueOf(examsWrongCount));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideAdEvent(HideAdEvent hideAdEvent) {
        // Returns early if the container is null. Otherwise it only hides the container when it is
        // not already GONE.
        if (mBannerContainer == null) {
            return;
        }
        if (mBannerContainer.getVisibility() != View.GONE) {
            mBannerContainer.setVisibility(View.GONE);
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Both buttons open DriveExamsActivity with the same two types. Only the fourth argument
        // differs (3 for start, 2 for wrong), and the last argument is 0 for both.
        if (view == tv_go_start) {
            DriveExamsActivity.start(getContext(), examinationType, questType, 3, 0);
        } else if (view == tv_go_wrong) {
            DriveExamsActivity.start(getContext(), examinationType, questType, 2, 0);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the banner stays hidden once the flag is set.
        if (SPUtils.getInstance(this).getMarketCommented()) {
            mBannerContainer.setVisibility(View.GONE);
        }
        examsWrong();
        // For example, 5 stored exams of this type with 3 passed shows "3/5". Scores of 90, 80,
        // 100, 60 and 70 give a total of 400, which is divided by 5. With no exams of this type,
        // the score text is left unchanged and no division by zero happens.
        List<ExamsEntity> examsType = getExamsType(examinationType);
        List<ExamsEntity> exams = getExams(examsType, true, examinationType);
        tv_eligible.setText(exams.size() + "/" + examsType.size());
        if (!examsType.isEmpty()) {
            double averageScore = DoubleUtils.divide((double) getTotalScore(examsType), (double) examsType.size());
            tv_score.setText("" + averageScore);
        }
    }

    /**
     * Loads every stored exam and keeps, in stored order, those whose examinationType equals the
     * argument.
     */
    private List<ExamsEntity> getExamsType(String examinationType) {
        List<ExamsEntity> entities = new ArrayList<>();
        List<ExamsEntity> examsEntities = DbHelper.getInstance().getExamsDbManager().loadAll();
        if (!examsEntities.isEmpty()) {
            for (int i = 0; i < examsEntities.size(); i++) {
                ExamsEntity entity = examsEntities.get(i);
                if (examinationType.equals(entity.getExaminationType())) {
                    entities.add(entity);
                }
            }
        }
        return entities;
    }

    @OnClick(R.id.tv_ti_sheng)
    public void tiShengClick() {
        QuestionsActivity.start(getContext(), examinationType, "7");
    }

    /**
     * Keeps entries whose eligible flag matches and whose type equals examinationType. Lists built
     * by getExamsType already meet the type test.
     */
    private List<ExamsEntity> getExams(List<ExamsEntity> list, boolean eligible, String examinationType) {
        List<ExamsEntity> exams = new ArrayList<>();
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                ExamsEntity entity = list.get(i);
                if (eligible == entity.getIsEligible()) {
                    if (examinationType.equals(entity.getExaminationType())) {
                        exams.add(entity);
                    }
                }
            }
        }
        return exams;
    }

    /**
     * Returns 0 for an empty list. Otherwise it adds up getScore over all entries.
     */
    private long getTotalScore(List<ExamsEntity> list) {
        if (list.isEmpty()) {
            return 0;
        }
        int totalScore = 0;
        for (int i = 0; i < list.size(); i++) {
            totalScore += list.get(i).getScore();
        }
        return totalScore;
    }
}
