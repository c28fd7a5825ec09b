package com.velnevio.xkkmtc.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.base.toast.ToastUtils;
import com.db.DbHelper;
import com.leon.core.listener.OnHttpListener;
import com.leon.core.result.SubjectResult;
import com.leon.core.utils.GsonUtil;
import com.leon.core.utils.HttpUtils;
import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.base.MActivity;
import com.velnevio.xkkmtc.base.TitleBarFragment;
import com.velnevio.xkkmtc.entity.ExamsEntity;
import com.velnevio.xkkmtc.entity.SubjectEntity;
import com.velnevio.xkkmtc.helper.DoubleUtils;
import com.velnevio.xkkmtc.ui.activity.DriveExamsActivity;
import com.velnevio.xkkmtc.ui.activity.ExamsDescribeActivity;
import com.velnevio.xkkmtc.ui.activity.QuestionPracticeActivity;
import com.velnevio.xkkmtc.ui.activity.QuestionsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 备考页中一个科目的页面：顺序练习进度（已做/总数）、模拟考试通过率，以及练习、考试、题集和错题入口。
 * Views and clicks are bound by Subject3Fragment_ViewBinding.
 */
public class Subject3Fragment extends TitleBarFragment<MActivity> {

    TextView tv_sxlx;
    TextView tv_mlks;

    String examinationType;
    String questType;
    /**
     * Size of the whole practice bank, null until the paging in getTotal has finished.
     */
    String totalNum;

    private int pagenum;
    private int pageTotal;
    /**
     * Set when tklx was tapped before the total was known; practice opens once it arrives.
     */
    private boolean openPractice;

    public Subject3Fragment() {
    }

    /**
     * The values live in the arguments bundle under the keys read in initData.
     */
    public static Subject3Fragment newInstance(String examinationType, String questType) {
        Subject3Fragment subject3Fragment = new Subject3Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("examinationType", examinationType);
        bundle.putString("questType", questType);
        subject3Fragment.setArguments(bundle);
        return subject3Fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subject3;
    }

    @Override
    protected void initData() {
        examinationType = getBundle().getString("examinationType", "k1");
        questType = getBundle().getString("questType", "1");
    }

    @Override
    public void onResume() {
        super.onResume();
        List<ExamsEntity> exams = getExamsType();
        // Passed exams of this type against all exams of this type, e.g. 3 of 4 gives 75.0; with no
        // exam records the label keeps its text.
        if (exams.size() != 0) {
            int passed = 0;
            for (ExamsEntity examsEntity : exams) {
                if (examsEntity.getIsEligible()) passed++;
            }
            Double passRatio = DoubleUtils.divide(Double.valueOf(passed), Double.valueOf(exams.size()));
            Double result = DoubleUtils.mul(passRatio, 100.00, 2);
            tv_mlks.setText("通过率" + result + "%");
        }

        // Progress is re-read and the total counted again on every resume.
        getTotal();
    }

    /**
     * 题库练习
     */
    void tklxClick() {
        if (totalNum == null) {
            // The total is still being counted (or its request failed); practice opens when it is
            // known.
            openPractice = true;
            ToastUtils.show("题库加载中，请稍候");
            getTotal();
            return;
        }
        startPractice();
    }

    /**
     * 考场模拟
     */
    void kcmnClick() {
        Intent intent = new Intent(getContext(), ExamsDescribeActivity.class);
        intent.putExtra("examinationType", examinationType);
        intent.putExtra("questType", "2");
        startActivity(intent);
    }

    /**
     * 精简500题
     */
    void jxtkClick() {
        QuestionsActivity.start(getContext(), examinationType, "7");
    }

    /**
     * 速记技巧
     */
    void kqmjClick() {
        QuestionsActivity.start(getContext(), examinationType, "5");
    }

    /**
     * 新规技巧
     */
    void zxxfClick() {
        QuestionsActivity.start(getContext(), examinationType, "4");
    }

    /**
     * 错题本
     */
    void ctscClick() {
        DriveExamsActivity.start(getContext(), examinationType, questType, 2, 0);
    }

    private void startPractice() {
        Intent intent = new Intent(getContext(), QuestionPracticeActivity.class);
        intent.putExtra("examinationType", examinationType);
        intent.putExtra("questType", questType);
        intent.putExtra("totalNum", totalNum);
        startActivity(intent);
    }

    /**
     * Counts the practice bank page by page (pages of 100; a shorter page is the last one) and then
     * shows "done/total".
     */
    private void getTotal() {
        // A count already under way finishes on its own.
        if (pagenum != 0) return;
        pagenum = 1;
        pageTotal = 0;
        loadPage();
    }

    private void loadPage() {
        HttpUtils.getInstance().jiaZhaoTiKu(pagenum, examinationType, new OnHttpListener() {
            @Override
            public void onSuccess(String str) {
                SubjectResult subjectResult = GsonUtil.stringToObject(str, SubjectResult.class);
                if (subjectResult == null) {
                    onFail("服务器错误");
                    return;
                }
                if (subjectResult.getStatus() != 0) {
                    onFail(subjectResult.getMsg());
                    return;
                }
                int size = subjectResult.getResult() == null || subjectResult.getResult().getList() == null
                        ? 0 : subjectResult.getResult().getList().size();
                pageTotal += size;
                if (size == 100) {
                    pagenum++;
                    loadPage();
                    return;
                }
                pagenum = 0;
                totalNum = String.valueOf(pageTotal);
                // The page may have been left while the count ran.
                if (tv_sxlx == null) return;
                tv_sxlx.setText(getSubject().size() + "/" + totalNum);
                if (openPractice) {
                    openPractice = false;
                    startPractice();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                onFail("服务器错误");
            }
        });
    }

    private void onFail(String msg) {
        pagenum = 0;
        // Only a waiting practice tap reports the failure; the label keeps its text.
        if (openPractice) {
            openPractice = false;
            ToastUtils.show(msg);
        }
    }

    private List<SubjectEntity> getSubject() {
        List<SubjectEntity> subjectEntities = DbHelper.getInstance().getSubjectDbManager().loadAll();
        List<SubjectEntity> realSubject = new ArrayList<>();
        for (SubjectEntity subjectEntity : subjectEntities) {
            if (examinationType.equals(subjectEntity.getExaminationType())) {
                realSubject.add(subjectEntity);
            }
        }
        return realSubject;
    }

    private List<ExamsEntity> getExamsType() {
        List<ExamsEntity> examsEntities = DbHelper.getInstance().getExamsDbManager().loadAll();
        List<ExamsEntity> realExamEntitys = new ArrayList<>();
        for (ExamsEntity examsEntity : examsEntities) {
            if (examinationType.equals(examsEntity.getExaminationType())) {
                realExamEntitys.add(examsEntity);
            }
        }
        return realExamEntitys;
    }
}
