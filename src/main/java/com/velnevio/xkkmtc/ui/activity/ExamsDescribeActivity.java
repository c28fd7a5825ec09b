/*
 * Shows the pre-exam description screen. It reads the exam and question types from the launching
 * intent and may show a feed ad in ad_layout. The start button launches DriveExamsActivity with
 * those types.
 */
package com.velnevio.xkkmtc.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.leon.core.ad.AdXinXiLiuUtils;
import com.leon.core.base.BaseActivity;
import com.leon.core.utils.SPUtils;
import com.velnevio.xkkmtc.R;

public class ExamsDescribeActivity extends BaseActivity {
    private String examinationType;
    private String questType;
    @BindView(R.id.ad_layout)
    FrameLayout ad_layout;

    @Override
    protected void initViews() {
        examinationType = getIntent().getStringExtra("examinationType");
        questType = getIntent().getStringExtra("questType");
        Log.d("exams_describe", "examinationType " + examinationType + " , questType " + questType);
        // The ad loads only when the stored feed-ad switch is on and the user has not yet rated
        // the app.
        if(SPUtils.getInstance(this).getXinXiLiuAdShow()) {//信息流广告开关
            if(!SPUtils.getInstance(this).getMarketCommented()) {//是否有去评价该应用
                AdXinXiLiuUtils.getInstance().showAd(this, SPUtils.getInstance(this).getXinXiLiuAdId(),ad_layout);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so an ad loaded earlier is hidden once the user has rated the app,
        // for example after returning from the rating page.
        if(SPUtils.getInstance(this).getMarketCommented()) {//是否有去评价该应用
            ad_layout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.back_iv)
    public void backClick() {
        finish();
    }

    @OnClick(R.id.go_exams_cv)
    public void goExamsClick() {
        // Both types are forwarded unchanged and are null if the launching intent omitted them.
        DriveExamsActivity.start(this, examinationType, questType, 3, 0);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_exams_describe;
    }
}
