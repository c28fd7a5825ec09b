/*
 * Shows one exam subject's practice page. It reads an exam type and a question type from its
 * arguments, sends taps on seven views to the training, exam and question screens, and shows an
 * optional banner ad. On each resume it filters stored exam records to compute a pass percentage,
 * and it counts the stored subject rows of its exam type. It then asks the server for the question
 * list and writes "local count/server total" into tv_sxlx. The server total is kept in totalNum,
 * which onClick later hands to TrainActivity, and failures are posted as messages to a handler
 * that holds the fragment weakly.
 */
package com.velnevio.xkkmtc.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.db.DbHelper;
import com.leon.core.ad.AdXinXiLiuUtils;
import com.leon.core.listener.OnHttpListener;
import com.leon.core.result.SubjectResult;
import com.leon.core.utils.GsonUtil;
import com.leon.core.utils.HttpUtils;
import com.leon.core.utils.SPUtils;
import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.aop.SingleClick;
import com.velnevio.xkkmtc.base.MActivity;
import com.velnevio.xkkmtc.base.TitleBarFragment;
import com.velnevio.xkkmtc.entity.ExamsEntity;
import com.velnevio.xkkmtc.entity.SubjectEntity;
import com.velnevio.xkkmtc.event.HideAdEvent;
import com.velnevio.xkkmtc.helper.DoubleUtils;
import com.velnevio.xkkmtc.ui.activity.ExamsActivity;
import com.velnevio.xkkmtc.ui.activity.QuestionsActivity;
import com.velnevio.xkkmtc.ui.activity.TrainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubjectFragment extends TitleBarFragment<MActivity> {

    @BindView(R.id.rl_sxlx)
    RelativeLayout rl_sxlx;
    @BindView(R.id.rl_mlks)
    RelativeLayout rl_mlks;
    @BindView(R.id.cv_study) CardView cv_study;
    @BindView(R.id.cv_yctj) CardView cv_yctj;
    @BindView(R.id.cv_ywsxzx) CardView cv_ywsxzx;
    @BindView(R.id.cv_sjjq) CardView cv_sjjq;
    @BindView(R.id.cv_xgjq) CardView cv_xgjq;
    @BindView(R.id.tv_sxlx)
    TextView tv_sxlx;
    @BindView(R.id.tv_mlks) TextView tv_mlks;
    @BindView(R.id.banner_container)
    FrameLayout mBannerContainer;

    String examinationType;
    String questType;
    String totalNum;

    /**
     * MyHandler keeps only a weak reference, so pending messages do not keep a detached fragment
     * reachable.
     */
    private MyHandler myHandler = new MyHandler(this);

    /**
     * Stores both strings in the argument bundle; initData reads them back and falls back to "k1"
     * and "1" when a key is missing.
     */
    public static SubjectFragment newInstance(String examinationType,String questType) {
        SubjectFragment subjectFragment = new SubjectFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("examinationType",examinationType);
        mBundle.putString("questType",questType);
        subjectFragment.setArguments(mBundle);
        return subjectFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subject;
    }

    @Override
    protected void initData() {
        examinationType = getBundle().getString("examinationType", "k1");
        // questType must be an integer string, because getTotal passes it to Integer.parseInt,
        // which throws on anything else.
        questType = getBundle().getString("questType", "1");
        setOnClickListener(rl_sxlx,rl_mlks,cv_study,cv_yctj,cv_ywsxzx,cv_sjjq,cv_xgjq);
        // The banner is requested only when the stored banner flag is on; onResume,
        // setUserVisibleHint and the hide event may later hide its container.
        if(SPUtils.getInstance(getContext()).getBannerAdShow())
            AdXinXiLiuUtils.getInstance().showAd(getActivity(), SPUtils.getInstance(getContext()).getBannerAdId(), mBannerContainer);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Views are compared by identity with the bound fields, and each branch passes
        // examinationType plus a fixed code string to the target screen.
        if (view == rl_sxlx) {
            // totalNum stays null until getTotal's first successful response, so a tap before then
            // passes null.
            TrainActivity.start(getContext(),examinationType,"1",totalNum);
        } else if(view == rl_mlks){
            ExamsActivity.start(getContext(),examinationType,"2");
        } else if(view == cv_study){
            QuestionsActivity.start(getContext(),examinationType,"7");
        } else if(view == cv_yctj){
            QuestionsActivity.start(getContext(),examinationType,"3");
        } else if(view == cv_xgjq){
            QuestionsActivity.start(getContext(),examinationType,"4");
        } else if(view == cv_sjjq){
            QuestionsActivity.start(getContext(),examinationType,"5");
        } else if(view == cv_ywsxzx){
            QuestionsActivity.start(getContext(),examinationType,"6");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SPUtils.getInstance(getContext()).getMarketCommented()){
            mBannerContainer.setVisibility(View.GONE);
        }

        // examsType holds every stored exam of this type, and exams holds the subset whose
        // eligible flag is true.
        List<ExamsEntity> examsType = getExamsType();
        List<SubjectEntity> subject = getSubject();
        List<ExamsEntity> exams = getExams(examsType, true, examinationType);
        // Skipping the empty case avoids dividing by zero, and tv_mlks then keeps its previous
        // text. For example, 3 eligible exams out of 4 give a ratio of 0.75 and a shown value of
        // 75.0.
        if(examsType.size()!=0){
            Double ratio = DoubleUtils.divide(Double.valueOf(exams.size()), Double.valueOf(examsType.size()));
            Double result = DoubleUtils.mul(ratio, 100.00, 2);
            tv_mlks.setText("通过率" + result + "%");
        }

        // The request runs on every resume, so the shown count is refreshed each time the page
        // returns.
        getTotal(subject.size());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hides the banner whenever the fragment becomes visible to the user.
        if (isVisibleToUser){
            hideAd();
        }
    }

    public void hideAd(){
        // The null check covers calls that arrive before binding or after unbind, when the field
        // is null.
        if(null!=mBannerContainer&&mBannerContainer.getVisibility()!=View.GONE)
        mBannerContainer.setVisibility(View.GONE);
    }

    private void getTotal(int subjectcount) {
        // The local count is captured as subjectcount and the response sets totalNum and tv_sxlx.
        // For example, 12 local rows against a list of 500 shows "12/500".
        HttpUtils.getInstance().jiaZhaoTiKu(Integer.parseInt(questType), examinationType, new OnHttpListener() {
            @Override
            public void onSuccess(String str) {
                SubjectResult subjectResult = GsonUtil.stringToObject(str, SubjectResult.class);
                if (subjectResult != null) {
                    if (subjectResult.getStatus() == 0) {
                        // A null result counts as "0"; otherwise the total is the size of the
                        // returned list.
                        totalNum = subjectResult.getResult() == null ? "0" : String.valueOf(subjectResult.getResult().getList().size());
                        // The page may have been left while the count ran.
                        if (tv_sxlx == null) return;
                        tv_sxlx.setText(subjectcount+"/"+ totalNum);
                    } else {
                        // A non-zero status sends the server's message text with what 0 to
                        // myHandler, while a null parse result or a transport error sends a fixed
                        // text instead.
                        Message msg = myHandler.obtainMessage(0);
                        msg.obj = subjectResult.getMsg();
                        msg.sendToTarget();
                    }
                } else {
                    Message msg = myHandler.obtainMessage(0);
                    msg.obj = "服务器错误";
                    msg.sendToTarget();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Message msg = myHandler.obtainMessage(0);
                msg.obj = "服务器错误";
                msg.sendToTarget();
            }
        });

    }

    /**
     * Loads every stored subject row and keeps those whose exam type equals examinationType; the
     * size of the returned list is the local count shown in tv_sxlx.
     */
    private List<SubjectEntity> getSubject(){
        List<SubjectEntity> subjectEntities = DbHelper.getInstance().getSubjectDbManager().loadAll();
        List<SubjectEntity> realSubject= new ArrayList<>();
        if(!subjectEntities.isEmpty()){
            for (int i=0;i<subjectEntities.size();i++){
                SubjectEntity subjectEntity = subjectEntities.get(i);
                if(subjectEntity.getExaminationType().equals(examinationType)){
                    realSubject.add(subjectEntity);
                }
            }
        }
        return realSubject;
    }

    /**
     * Applies the same filter to exam records; because of the argument order of equals, a row with
     * a null exam type is skipped rather than failing.
     */
    private List<ExamsEntity> getExamsType() {
        List<ExamsEntity> realExamEntitys = new ArrayList<>();
        List<ExamsEntity> examsEntities = DbHelper.getInstance().getExamsDbManager().loadAll();
        if (!examsEntities.isEmpty()) {
            for (int i = 0; i < examsEntities.size(); i++) {
                ExamsEntity examsEntity = examsEntities.get(i);
                if (examinationType.equals(examsEntity.getExaminationType())) {
                    realExamEntitys.add(examsEntity);
                }
            }
        }
        return realExamEntitys;
    }

    /**
     * 查询已通考试
     *
     * @param examEntities
     */
    private List<ExamsEntity> getExams(List<ExamsEntity> examEntities, boolean flag, String type) {
        List<ExamsEntity> realExamEntitys = new ArrayList<>();
        if (!examEntities.isEmpty()) {
            for (int i = 0; i < examEntities.size(); i++) {
                ExamsEntity examsEntity = examEntities.get(i);
                if (flag == examsEntity.getIsEligible() && type.equals(examsEntity.getExaminationType())) {
                    realExamEntitys.add(examsEntity);
                }
            }
        }
        return realExamEntitys;
    }

    /**
     * EventBus delivers HideAdEvent on the main thread, so hideAd can touch the view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideAdEvent(HideAdEvent event) {
        hideAd();
    }

    private static class MyHandler extends Handler {
        WeakReference<SubjectFragment> weakReference;

        public MyHandler(SubjectFragment mFragment) {
            weakReference = new WeakReference<>(mFragment);
        }

        @Override
        public void handleMessage(Message message) {
            // The fragment is resolved from the weak reference, and a message is inspected only
            // while the fragment still exists.
            SubjectFragment mFragment = weakReference.get();
            if (mFragment != null) {
                switch (message.what) {
                }
            }
        }
    }
}
