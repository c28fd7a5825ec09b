/*
 * Drives a question screen that pages through driving-test questions in a Banner, in one of three
 * modes taken from the launching Intent. In mode 1 the questions come page by page from getTotal
 * and are merged with stored replies. In mode 2 they are the stored rows flagged wrong for
 * examinationType. In mode 3 a 45-minute countdown starts and getAllSubject loads the questions,
 * with results handed to the main thread through MyHandler. Each path ends in setSubjectData,
 * which fills the pager and the counters; currentSelectedPos is the shared page index that
 * dialogs, the answer callback and the pager all read and write. Ad timers and EventBus
 * subscribers run beside this, and onDestroy stops every timer the screen started.
 */
package com.velnevio.xkkmtc.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.base.BaseDialog;
import com.db.DbHelper;
import com.leon.core.ad.AdChaPingLooperUtils;
import com.leon.core.ad.AdXinXiLiuUtils;
import com.leon.core.event.ExamIntervalAdEvent;
import com.leon.core.listener.OnAdChaPingLooperListener;
import com.leon.core.listener.OnHttpListener;
import com.leon.core.model.Subject;
import com.leon.core.result.SubjectResult;
import com.leon.core.utils.DBUtils;
import com.leon.core.utils.GsonUtil;
import com.leon.core.utils.HttpUtils;
import com.leon.core.utils.SPUtils;
import com.velnevio.xkkmtc.AppApplication;
import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.aop.SingleClick;
import com.velnevio.xkkmtc.base.MActivity;
import com.velnevio.xkkmtc.entity.AdvertConfEntity;
import com.velnevio.xkkmtc.entity.ExamsEntity;
import com.velnevio.xkkmtc.entity.OptionEntity;
import com.velnevio.xkkmtc.entity.SubjectEntity;
import com.velnevio.xkkmtc.entity.SubjectTextEntity;
import com.velnevio.xkkmtc.event.ExamsOptionsClickEvent;
import com.velnevio.xkkmtc.event.HideAdEvent;
import com.velnevio.xkkmtc.helper.CommonDataHelper;
import com.velnevio.xkkmtc.helper.Utils;
import com.velnevio.xkkmtc.helper.countdown.CountDownTimerSupport;
import com.velnevio.xkkmtc.helper.countdown.OnCountDownTimerListener;
import com.velnevio.xkkmtc.ui.adapter.ExerciseExamsAdapter;
import com.velnevio.xkkmtc.widget.dialog.DelSubjectDialog;
import com.velnevio.xkkmtc.widget.dialog.ExitExamsDialog;
import com.velnevio.xkkmtc.widget.dialog.HandExamsDialog;
import com.velnevio.xkkmtc.widget.dialog.SubjectDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriveExamsActivity extends MActivity {

    @BindView(R.id.ll_bottom) LinearLayout ll_bottom;
    @BindView(R.id.ll_end) LinearLayout ll_end;
    @BindView(R.id.tv_countdown) TextView tv_countdown;
    @BindView(R.id.tv_current_num) TextView tv_current_num;
    @BindView(R.id.tv_total_num) TextView tv_total_num;
    @BindView(R.id.tv_right_num) TextView tv_right_num;
    @BindView(R.id.tv_wrong_num) TextView tv_wrong_num;
    @BindView(R.id.banner_view) Banner banner_view;
    @BindView(R.id.rl_back) RelativeLayout rl_back;
    @BindView(R.id.rl_jj_sc) RelativeLayout rl_jj_sc;
    @BindView(R.id.collect_layout) LinearLayout collect_layout;
    @BindView(R.id.collect_iv) ImageView collect_iv;

    @BindView(R.id.iv_sc) ImageView iv_sc;
    @BindView(R.id.tv_jj) TextView tv_jj;

    @BindView(R.id.banner_container) FrameLayout mBannerContainer;

    /**
     * Built once in initData around the list created there; later lists reach the pager through
     * banner_view.setDatas, and the dialogs read questions back through getRealCount/getData
     * rather than from subjectEntities.
     */
    ExerciseExamsAdapter adapter;

    /**
     * 1 and 2 pick the practice modes; any other value gets the exam layout in initData, but only
     * 3 starts the countdown and loading. Missing extras default to 1.
     */
    private int driveType = 1;
    String examinationType, questType;
    /**
     * Created only by countdown(), so it stays null outside mode 3 and every use checks for null.
     */
    CountDownTimerSupport timerSupport;
    /**
     * Zero-based index into subjectEntities; the label shows it plus one. It comes from the Intent
     * unchecked, so it must be below the loaded count when setSubjectData runs.
     */
    private int currentSelectedPos = 0;
    private List<SubjectEntity> subjectEntities = new ArrayList<>();

    /**
     * Number shown after the slash: all loaded questions in mode 1, the flagged rows in mode 2,
     * and the loaded count, cut to 50 for "k4", in mode 3.
     */
    int totalNum;

    /**
     * rightNum/wrongNum are rebuilt from stored rows by setSubjectData and then raised per answer;
     * the session pair starts at zero and only grows with answers given on this screen.
     */
    private int rightNum, wrongNum, sessionRightNum, sessionWrongNum;

    /**
     * Milliseconds left at the last countdown tick. It stays 0 until the first tick, so a submit
     * before that records the full 2,700,000 ms as the duration.
     */
    long surplusTime;

    /**
     * pagenum is the one-based page asked of the server; getTotal or getAllSubject raises it after
     * each full page of 100.
     */
    private int curPage = 1, pagenum = 1;
    private Disposable viewDisposable;

    /**
     * Static, holding the activity only through a WeakReference, so queued messages do not keep a
     * closed screen alive. what 0 carries an error String in obj; what 1 means the load is
     * complete.
     */
    private static class MyHandler extends Handler {

        WeakReference<DriveExamsActivity> weakReference;

        public MyHandler(DriveExamsActivity driveExamsActivity) {
            weakReference = new WeakReference<>(driveExamsActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            DriveExamsActivity activity = weakReference.get();
            // the screen may already be closed, or collected, when the reply arrives
            if (activity == null || activity.isDestroyed()) return;
            switch (msg.what) {
                case 0:
                    activity.getAllSubjectError((String) msg.obj);
                    break;
                case 1:
                    activity.getAllSubjectSuccess();
                    break;
            }
        }
    }

    /**
     * Built during construction with no Looper argument, so it posts to the looper of the
     * constructing thread, the main thread, where handleMessage may touch views.
     */
    private MyHandler myHandler =  new MyHandler(this);

    /**
     * The extra keys here must match the ones initData reads. A non-Activity context has no task
     * to join, so NEW_TASK is added for it.
     */
    public static void start(Context context, String examinationType, String questType, int driveType, int currentSelectedPos) {
        Intent intent = new Intent(context, DriveExamsActivity.class);
        intent.putExtra("examinationType", examinationType);
        intent.putExtra("questType", questType);
        intent.putExtra("driveType", driveType);
        intent.putExtra("currentSelectedPos", currentSelectedPos);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_drive_exams;
    }

    @Override
    protected void initData() {
        // Paired with removeDriveExamsActivity in onDestroy.
        AppApplication.getInstance().addDriveExamsActivity(this);
        examinationType = getIntent().getStringExtra("examinationType");
        questType = getIntent().getStringExtra("questType");
        driveType = getIntent().getIntExtra("driveType", 1);
        currentSelectedPos = getIntent().getIntExtra("currentSelectedPos", 0);
        // Only the exam mode shows the collect button, and collectClick is reachable only there.
        collect_layout.setVisibility(driveType == 3 ? View.VISIBLE : View.INVISIBLE);
        Log.e("drive_exams_aty", "examinationType: " + examinationType +
                " , questType: " +questType + " , driveType: " +driveType + " , currentSelectedPos: " + currentSelectedPos);
        // This exact list instance is handed to the adapter below; mode 1 appends into it later,
        // while modes 2 and 3 may replace the field with another list.
        subjectEntities = new ArrayList<>();
        // Clicks on these three views arrive in onClick.
        setOnClickListener(rl_back, ll_end, rl_jj_sc);

        // The tag records the mode on the right-hand button; its visibility and label differ per
        // mode, and mode 1 hides it.
        if (1 == driveType) {// 顺序练习
            rl_jj_sc.setTag("1");
            rl_jj_sc.setVisibility(View.GONE);
            tv_countdown.setText("");
            ll_bottom.setVisibility(View.VISIBLE);
        } else if (2 == driveType) {// 错题练习
            rl_jj_sc.setTag("2");
            tv_countdown.setText("错题");
            tv_countdown.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            rl_jj_sc.setVisibility(View.VISIBLE);
            iv_sc.setVisibility(View.VISIBLE);
            tv_jj.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
        } else {
            rl_jj_sc.setTag("3");
            tv_countdown.setText("倒计时45:00");
            tv_countdown.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rl_jj_sc.setVisibility(View.VISIBLE);
            iv_sc.setVisibility(View.GONE);
            tv_jj.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
        }
        // The background interval runs in both practice modes but not during an exam.
        if(3 != driveType){
            intervalExecution();
        }
        adapter = new ExerciseExamsAdapter(subjectEntities, getContext(), driveType);
        // Each answer bumps two pairs of counters. setSubjectData overwrites rightNum/wrongNum
        // from stored rows. sessionRightNum/sessionWrongNum count only this session and feed the
        // exam display and TrainResultActivity.
        adapter.setAnswerCallback((pos, isWrong, hasNext) -> {
            if(isWrong){
                wrongNum++;
                sessionWrongNum++;
            }else{
                rightNum++;
                sessionRightNum++;
            }
            // The exam shows only this session's tally; practice shows the stored totals plus new
            // answers.
            if(3 == DriveExamsActivity.this.driveType){
                tv_right_num.setText(String.valueOf(sessionRightNum));
                tv_wrong_num.setText(String.valueOf(sessionWrongNum));
            }else{
                tv_right_num.setText(String.valueOf(rightNum));
                tv_wrong_num.setText(String.valueOf(wrongNum));
            }

            // The page moves to the position passed in by the adapter, 300 ms after the answer.
            // This happens only when the adapter reports hasNext.
            postDelayed(() -> {
                if(hasNext){
                    currentSelectedPos = pos;
                    tv_current_num.setText(String.valueOf(currentSelectedPos + 1));
                    banner_view.setCurrentItem(currentSelectedPos, false);
                }

            }, 300);
        });
        // No auto loop and no touch interception, and the lifecycle observer ties the banner to
        // this activity; pages change only by swipe or setCurrentItem.
        banner_view.setAdapter(adapter, false)
                .isAutoLoop(false)
                .addBannerLifecycleObserver(this).setIntercept(false)
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                    @Override
                    public void onPageSelected(int position) {
                        // Keeps currentSelectedPos in step with swipes, since the collect, delete
                        // and jump paths all index subjectEntities with it.
                        currentSelectedPos = position;
                        tv_current_num.setText(position + 1 + "");
                        // Assumes the pager and subjectEntities hold the same list, which holds
                        // because setSubjectData passes this list to setDatas.
                        SubjectEntity subjectEntity = subjectEntities.get(currentSelectedPos);
                        boolean isCollect = DBUtils.getInstance().isCollect(subjectEntity);
                        Log.e("drive_exams", "OnPageChangeListener isCollect " + isCollect + " , id " + subjectEntity.getTitleCode());
                        collect_iv.setImageDrawable(getResources().getDrawable(isCollect ? R.mipmap.icon_collect_selected : R.mipmap.icon_collect_normal));
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {}
                })
                .setOnBannerListener((data, position) -> {
                    SubjectEntity subjectEntity = (SubjectEntity) data;
                    if (subjectEntity == null) return;
                });
        // Mode 1 loads over the network, mode 2 reads the database at once, and mode 3 starts the
        // clock before its network load.
        if (1 == driveType) {
            getTotal();
        } else if (2 == driveType) {
            // Stored rows for this examinationType whose wrong flag is set; their replies and
            // options come from the database as is.
            subjectEntities = getWrongSubject(getSubject(examinationType));
            totalNum = subjectEntities.size();
            setSubjectData();
        } else if (3 == driveType) {//模拟考试
            countdown();
            getAllSubject();
        }

        // Interstitial ads on a repeating second counter, only when that setting is on.
        if(SPUtils.getInstance(this).getExamsDriveAdShow()){
            initExamIntervalTask();
        }

        // The feed ad is placed in mBannerContainer; hideAdEvent and onResume may hide that
        // container later.
        if (SPUtils.getInstance(this).getXinXiLiuAdShow()) {
            AdXinXiLiuUtils.getInstance().showAd(this, SPUtils.getInstance(this).getXinXiLiuAdId(), mBannerContainer);
        }
    }

    /**
     * Hides the ad container at most once; the visibility check avoids repeated layout work.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideAdEvent(HideAdEvent event){
        if(mBannerContainer != null && mBannerContainer.getVisibility() != View.GONE){
            mBannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The icon is set from isCollect read after collect(), so it shows the stored state rather
     * than guessing what collect() changed.
     */
    @OnClick(R.id.collect_layout)
    public void collectClick() {
        SubjectEntity subjectEntity = subjectEntities.get(currentSelectedPos);
        DBUtils.getInstance().collect(subjectEntity);
        boolean isCollect = DBUtils.getInstance().isCollect(subjectEntity);
        Log.d("drive_exams", "--------- 收藏 " + isCollect);
        collect_iv.setImageDrawable(getResources().getDrawable(isCollect ? R.mipmap.icon_collect_selected : R.mipmap.icon_collect_normal));
    }

    /**
     * Loads practice questions, recursing while pages come back full and appending each page to
     * subjectEntities. totalNum is set only once the last page arrives. setSubjectData is posted
     * to the main looper so view work runs there whatever thread the callback uses. A null result
     * or a non-zero status ends loading with no message; a page without a list is the last one.
     */
    private void getTotal() {
        HttpUtils.getInstance().jiaZhaoTiKu(pagenum, examinationType, new OnHttpListener() {
            @Override
            public void onSuccess(String response) {
                // A null parse or a non-zero status leaves the list as loaded so far and shows
                // nothing.
                SubjectResult subjectResult = GsonUtil.stringToObject(response, SubjectResult.class);
                if (subjectResult == null || subjectResult.getStatus() != 0) return;
                List<Subject> subjects = subjectResult.getResult().getList();
                List<SubjectEntity> subjectEntityList = new ArrayList<>();
                if (subjects != null && subjects.size() > 0) {
                    for (Subject subject : subjects) {
                        SubjectEntity subjectEntity = new SubjectEntity();
                        subjectEntity.setSubjectMatter(subject.getQuestion());
                        subjectEntity.setTitleCode(subject.getId());
                        // "对" becomes "A" and "错" becomes "B", matching the fixed two-option text
                        // built below; any other answer such as "AC" is kept unchanged.
                        String answer = (subject.getAnswer().equals("对") || subject.getAnswer().equals("错"))
                                ? (subject.getAnswer().equals("对") ? "A" : "B")
                                : subject.getAnswer();
                        subjectEntity.setAnswer(answer);
                        String optionContent = "";
                        // With no option text the question gets type "1" and the fixed two-entry
                        // text, so parseData still finds an A and a B.
                        if (TextUtils.isEmpty(subject.getOption1()) && TextUtils.isEmpty(subject.getOption2())
                                && TextUtils.isEmpty(subject.getOption3()) && TextUtils.isEmpty(subject.getOption4())) {
                            subjectEntity.setType("1");
                            optionContent = "A、正确，B、错误";
                        } else {
                            // An option that already starts with its letter is kept, else "A、"
                            // etc. is added; entries are joined with "，". Example: "A、红灯" and "绿灯"
                            // give "A、红灯，B、绿灯".
                            if (!TextUtils.isEmpty(subject.getOption1())) {
                                if (subject.getOption1().startsWith("A")) {
                                    optionContent += subject.getOption1();
                                } else {
                                    optionContent += "A、" + subject.getOption1();
                                }
                            }
                            if (!TextUtils.isEmpty(subject.getOption2())) {
                                if (subject.getOption2().startsWith("B")) {
                                    optionContent += "，" + subject.getOption2();
                                } else {
                                    optionContent += "，B、" + subject.getOption2();
                                }
                            }
                            if (!TextUtils.isEmpty(subject.getOption3())) {
                                if (subject.getOption3().startsWith("C")) {
                                    optionContent += "，" + subject.getOption3();
                                } else {
                                    optionContent += "，C、" + subject.getOption3();
                                }
                            }
                            if (!TextUtils.isEmpty(subject.getOption4())) {
                                if (subject.getOption4().startsWith("D")) {
                                    optionContent += "，" + subject.getOption4();
                                } else {
                                    optionContent += "，D、" + subject.getOption4();
                                }
                            }
                            // An answer longer than one character, e.g. "AB", marks a
                            // multiple-choice question (type "3"); a single letter gives type "2".
                            subjectEntity.setType(subject.getAnswer().length() > 1 ? "3" : "2");
                        }
                        Log.e("exams_subject", optionContent);
                        subjectEntity.setOptionContent(optionContent);
                        subjectEntity.setFileUrl(subject.getPic());
                        subjectEntity.setExplains(subject.getExplain());
                        subjectEntity.setExaminationType(examinationType);
                        subjectEntityList.add(subjectEntity);
                    }
                }
                // a full page of 100 means there may be more pages to load
                if (subjects != null && subjects.size() == 100) {
                    // Raised before the recursive call so the next request asks for the following
                    // page.
                    pagenum++;
                    subjectEntities.addAll(subjectEntityList);
                    getTotal();
                } else {
                    subjectEntities.addAll(subjectEntityList);
                    totalNum = subjectEntities.size();
                    // setSubjectData changes views, so it is posted to the main looper whatever
                    // thread the reply arrives on.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // the screen may have been closed while the pages loaded
                            if (isDestroyed()) return;
                            setSubjectData();
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable t) {
                // Loading stops on a failure; the toast is posted so it shows on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        toast(t.toString());
                    }
                });
            }
        });

    }

    private Timer timer;
    private TimerTask task;
    private int taskCount;
    /**
     * Read once when the activity object is built: the number of seconds between interstitial ads.
     */
    private final int TASK_MAX = SPUtils.getInstance(this).getExamsDriveShowSecond();

    /**
     * True while no interstitial is on screen; written by the ad callbacks on the main thread and
     * read by the Timer thread, and it pauses the second count while an ad shows.
     */
    private boolean isChaPingLooperAdClose = true;

    /**
     * Counts down one step per second while no ad is showing and posts ExamIntervalAdEvent at
     * zero, then restarts. With TASK_MAX 60 an ad is asked for after every 60 ad-free seconds;
     * with 0 or less the count passes zero without stopping and nothing is posted.
     */
    private void initExamIntervalTask(){
        Log.e("pdf_interval", "TASK_MAX " + TASK_MAX);
        taskCount = TASK_MAX;
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                try {
                    if(isChaPingLooperAdClose){
                        taskCount-- ;
                        Log.d("pdf_interval", "taskCount " + taskCount);
                        if (taskCount == 0) {
                            taskCount = TASK_MAX;
                            EventBus.getDefault().post(new ExamIntervalAdEvent());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // No initial delay and a 1000 ms period on the Timer's own thread, so the ad request
        // travels through EventBus to the MAIN-thread subscriber.
        timer.schedule(task, 0, 1000);
    }

    /**
     * The listener flips isChaPingLooperAdClose, so the interval count stands still while the ad
     * is open and resumes once it closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void examIntervalAdEvent(ExamIntervalAdEvent examIntervalAdEvent){
        AdChaPingLooperUtils.getInstance().showAD(DriveExamsActivity.this, SPUtils.getInstance(DriveExamsActivity.this).getExamsDriveAdId(),
                new OnAdChaPingLooperListener() {
                    @Override
                    public void onAdShow() {
                        isChaPingLooperAdClose = false;
                    }

                    @Override
                    public void onAdClose() {
                        isChaPingLooperAdClose = true;
                    }
                });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Back in mode 1 opens the result screen with this session's counts and closes this one;
        // mode 2 just closes; the exam asks first.
        if (v == rl_back) {
            if (1 == driveType) {
                TrainResultActivity.start(getContext(), sessionRightNum, sessionWrongNum);
                finish();
            } else if (2 == driveType) {
                finish();
            } else {
                showExitExamsDialog();
            }
        } else if (v == ll_end) {
            // Opens the question overview for any mode.
            showSubjectDialog();
        } else if (v == rl_jj_sc) {
            // The right-hand button removes from the wrong list in mode 2 and submits in mode 3;
            // it is hidden in mode 1.
            if (2 == driveType) {
                showDelTipsDialog();
            } else if (3 == driveType) {
                showHandExamsDialog();
            }
        }
    }

    /**
     * Hands the dialog a snapshot of the adapter's questions and the time left at the moment it
     * opens; the dialog returns the score and unanswered count.
     */
    private void showHandExamsDialog() {

        int size = adapter.getRealCount();
        List<SubjectEntity> subjectEntityList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            subjectEntityList.add(adapter.getData(i));
        }

        HandExamsDialog.Builder builder = new HandExamsDialog.Builder(getContext(), subjectEntityList, surplusTime,
                examinationType);
        builder.setListener((dialog, score, unansweredNum, wrongSubjectNum) -> {
            if (dialog != null) dialog.dismiss();
            // The clock stops first so surplusTime stays fixed for the duration that handExams
            // records.
            if (timerSupport != null) {
                timerSupport.stop();
            }
            handExams(score, unansweredNum);
        }).show();
    }

    /**
     * On confirm the exam just closes; nothing is stored.
     */
    private void showExitExamsDialog() {
        int size = adapter.getRealCount();
        List<SubjectEntity> subjectEntityList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            subjectEntityList.add(adapter.getData(i));
        }

        ExitExamsDialog.Builder builder = new ExitExamsDialog.Builder(getContext(), subjectEntityList, examinationType);
        builder.setListener(dialog -> {
            if (dialog != null) dialog.dismiss();
            finish();
        }).show();
    }

    /**
     * The counts shown follow the same mode rule as the answer callback: the session tally in mode
     * 3, the stored totals otherwise.
     */
    private void showSubjectDialog() {
        int size = adapter.getRealCount();
        List<SubjectEntity> subjectEntityList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            subjectEntityList.add(adapter.getData(i));
        }
        SubjectDialog.Builder builder = new SubjectDialog.Builder(getContext(), subjectEntityList, driveType, totalNum,
                currentSelectedPos + 1, 3 == driveType ? sessionWrongNum : wrongNum,
                3 == driveType ? sessionRightNum : rightNum);
        builder.setListener(new SubjectDialog.OnListener() {
                    @Override
                    public void handExams(BaseDialog dialog, int rightCount, int wrongCount) {
                        if (dialog != null) dialog.dismiss();
                        showHandExamsDialog();
                    }

                    @Override
                    public void goPos(BaseDialog dialog, int pos) {
                        if (dialog != null) dialog.dismiss();
                        try {
                            // Jumps the pager and the label together so currentSelectedPos, the
                            // label and the visible page agree.
                            currentSelectedPos = pos;
                            tv_current_num.setText(String.valueOf(currentSelectedPos + 1));
                            banner_view.setCurrentItem(currentSelectedPos, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
        ).show();

    }

    /**
     * In the exam, each option click recounts the answered questions whose reply differs from the
     * answer and stores that count in SPUtils.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ExamsOptionsClickEvent(ExamsOptionsClickEvent examsOptionsClickEvent){
        if(driveType == 3){
            int size = adapter.getRealCount();
            List<SubjectEntity> subjectEntityList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                subjectEntityList.add(adapter.getData(i));
            }
            List<SubjectEntity> answeredList = getSubject(subjectEntityList, 1);
            List<SubjectEntity> wrongList = getSubject(answeredList, 4);
            SPUtils.getInstance(this).setExamsWrongCount(wrongList.size());
        }
    }

    /**
     * Filters by reply state: 1 answered, 2 correct, 3 unanswered, 4 wrong; any other type, a null
     * list or an empty list gives an empty new list. Correctness is exact string equality, so a
     * reply "CA" against answer "AC" counts as wrong.
     */
    private List<SubjectEntity> getSubject(List<SubjectEntity> list, int type) {
        List<SubjectEntity> subjectEntities = new ArrayList<>();
        if (list == null || list.isEmpty()) return subjectEntities;

        for (int i = 0; i < list.size(); i++) {
            SubjectEntity subjectEntity = list.get(i);
            //全部(已做)
            if (1 == type) {
                if (!TextUtils.isEmpty(subjectEntity.getReply())) {
                    subjectEntities.add(subjectEntity);
                }
            //正确
            } else if (2 == type) {
                if (!TextUtils.isEmpty(subjectEntity.getReply()) && subjectEntity.getReply().equals(subjectEntity.getAnswer())) {
                    subjectEntities.add(subjectEntity);
                }
            //未做
            } else if (3 == type) {
                if (TextUtils.isEmpty(subjectEntity.getReply())) {
                    subjectEntities.add(subjectEntity);
                }
            //错误
            } else if (4 == type) {
                if (!TextUtils.isEmpty(subjectEntity.getReply()) && !subjectEntity.getReply().equals(subjectEntity.getAnswer())) {
                    subjectEntities.add(subjectEntity);
                }
            }
        }
        return subjectEntities;
    }

    /**
     * The score is stored and decides eligibility. The activity finishes right after
     * the result screen is started.
     */
    private void handExams(int score, int unansweredNum) {
        ExamsEntity examsEntity = new ExamsEntity();
        examsEntity.setDate(Utils.getCurDate());
        examsEntity.setScore(score);
        // The pass line is 90: a score of 90 is eligible, 89 is not.
        examsEntity.setIsEligible(score >= 90);
        examsEntity.setExaminationType(examinationType);
        // Elapsed time is the full 2,700,000 ms less what was left; with surplusTime 2,100,000 it
        // is 600,000 ms, ten minutes.
        examsEntity.setDuration(Utils.formatMinuteSecond(2700000L - surplusTime));
        // The record is inserted before the result screen starts, so it exists by the time that
        // screen opens.
        DbHelper.getInstance().getExamsDbManager().insert(examsEntity);

        // The wrong count sent is this session's, not the stored total.
        ExamsResult2Activity.start(getContext(), score, unansweredNum, sessionWrongNum, examinationType,
                questType,
                Utils.formatMinuteSecond(2700000L - surplusTime));
        finish();
    }

    private void showDelTipsDialog() {
        DelSubjectDialog.Builder builder = new DelSubjectDialog.Builder(getContext());
        builder.setListener(dialog -> {
                    try {
                        // On an empty list get throws and the catch skips the update; the reload
                        // below still runs.
                        SubjectEntity subjectEntity = subjectEntities.get(currentSelectedPos);
                        if(subjectEntity != null){
                            subjectEntity.setIsWrongSubject(false);
                        }
                        DbHelper.getInstance().getSubjectDbManager().update(subjectEntity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reloads from the database, so the row just unflagged drops out and totalNum
                    // shrinks by one.
                    subjectEntities = getWrongSubject(getSubject(examinationType));
                    totalNum = subjectEntities.size();
                    // keep the position inside the shortened list
                    if (currentSelectedPos >= subjectEntities.size()) {
                        currentSelectedPos = Math.max(0, subjectEntities.size() - 1);
                    }
                    setSubjectData();
                    toast("错题已从错题本中移除");
                    if (dialog != null) dialog.dismiss();
                }
        ).show();
    }

    /**
     * Runs on the main thread via MyHandler with what 1.
     */
    private void getAllSubjectSuccess() {
        setSubjectData();
        if (1 == driveType) {
            hideDialog();
        }
    }

    /**
     * Runs on the main thread via MyHandler with what 0 and shows the server's or the fixed
     * message.
     */
    private void getAllSubjectError(String msg) {
        toast(msg);
        if (1 == driveType) {
            hideDialog();
        }
    }

    /**
     * Same mapping of server questions as getTotal, but results return through MyHandler and
     * further pages are asked for only when questType is "1".
     */
    private void getAllSubject() {
        Log.d("jia_kao_ti_ku", "---------------> pagenum " + pagenum + " , questionType " + questType);
        HttpUtils.getInstance().jiaZhaoTiKuKaoShi(pagenum, examinationType, new OnHttpListener() {
            @Override
            public void onSuccess(String response) {
                SubjectResult subjectResult =
                        GsonUtil.stringToObject(response, SubjectResult.class);
                // A reply that cannot be parsed is reported as an error, not ignored.
                if (subjectResult == null) {
                    Message msg = myHandler.obtainMessage(0);
                    msg.obj = "服务器错误";
                    msg.sendToTarget();
                    return;
                }
                if (subjectResult.getStatus() == 0) {

                    List<Subject> subjects = subjectResult.getResult().getList();
                    // totalNum counts the questions loaded so far, this page included. For "k4",
                    // setSubjectData later trims it to 50.
                    totalNum = subjectEntities.size() + (subjects != null ? subjects.size() : 0);
                    List<SubjectEntity> subjectEntityList = new ArrayList<>();
                    if (subjects != null && subjects.size() > 0) {
                        for (Subject subject : subjects) {
                            SubjectEntity subjectEntity = new SubjectEntity();
                            subjectEntity.setSubjectMatter(subject.getQuestion());
                            subjectEntity.setTitleCode(subject.getId());
                            String answer = (subject.getAnswer().equals("对") || subject.getAnswer().equals("错"))
                                    ? (subject.getAnswer().equals("对") ? "A" : "B")
                                    : subject.getAnswer();
                            subjectEntity.setAnswer(answer);
                            String optionContent = "";
                            if (TextUtils.isEmpty(subject.getOption1()) && TextUtils.isEmpty(subject.getOption2())
                                    && TextUtils.isEmpty(subject.getOption3()) && TextUtils.isEmpty(subject.getOption4())) {
                                subjectEntity.setType("1");
                                optionContent = "A、正确，B、错误";
                            } else {
                                if (!TextUtils.isEmpty(subject.getOption1())) {
                                    if (subject.getOption1().startsWith("A")) {
                                        optionContent += subject.getOption1();
                                    } else {
                                        optionContent += "A、" + subject.getOption1();
                                    }
                                }
                                if (!TextUtils.isEmpty(subject.getOption2())) {
                                    if (subject.getOption2().startsWith("B")) {
                                        optionContent += "，" + subject.getOption2();
                                    } else {
                                        optionContent += "，B、" + subject.getOption2();
                                    }
                                }
                                if (!TextUtils.isEmpty(subject.getOption3())) {
                                    if (subject.getOption3().startsWith("C")) {
                                        optionContent += "，" + subject.getOption3();
                                    } else {
                                        optionContent += "，C、" + subject.getOption3();
                                    }
                                }
                                if (!TextUtils.isEmpty(subject.getOption4())) {
                                    if (subject.getOption4().startsWith("D")) {
                                        optionContent += "，" + subject.getOption4();
                                    } else {
                                        optionContent += "，D、" + subject.getOption4();
                                    }
                                }
                                subjectEntity.setType(subject.getAnswer().length() > 1 ? "3" : "2");
                            }
                            Log.e("exams_subject", optionContent);
                            subjectEntity.setOptionContent(optionContent);
                            subjectEntity.setFileUrl(subject.getPic());
                            subjectEntity.setExplains(subject.getExplain());
                            subjectEntity.setExaminationType(examinationType);
                            subjectEntityList.add(subjectEntity);
                        }
                    }

                    // In mode 1 each page replaces the whole stored text table, leaving only the
                    // latest page's JSON.
                    if (1 == driveType) {
                        SubjectTextEntity subjectTextEntity = new SubjectTextEntity();
                        subjectTextEntity.setStr(GsonUtil.objectToString(subjectEntityList));
                        DbHelper.getInstance().getSubjectTextDbManager().deleteAll();
                        DbHelper.getInstance().getSubjectTextDbManager().insert(subjectTextEntity);
                    }
                    Log.d("jia_kao_ti_ku", "questType " + questType + " , subjectEntityList.size " + subjectEntityList.size());
                    // questType must be non-null here because equals is called on it; it comes
                    // straight from the Intent extra.
                    if (questType.equals("1")) {
                        // a full page of 100 means there may be more pages to load
                        if (subjectEntityList.size() == 100) {
                            Log.e("jia_kao_ti_ku", "1");
                            subjectEntities.addAll(subjectEntityList);
                            pagenum++;
                            getAllSubject();
                        } else {
                            Log.e("jia_kao_ti_ku", "2");
                            subjectEntities.addAll(subjectEntityList);
                            // The last page only queues the message; setSubjectData then runs on
                            // the main thread in handleMessage.
                            myHandler.obtainMessage(1).sendToTarget();
                        }
                    } else {
                        Log.e("jia_kao_ti_ku", "3");
                        subjectEntities.addAll(subjectEntityList);
                        myHandler.obtainMessage(1).sendToTarget();
                    }
                } else {
                    // A non-zero status passes the server's own message to the toast.
                    Message msg = myHandler.obtainMessage(0);
                    msg.obj = subjectResult.getMsg();
                    msg.sendToTarget();
                }
            }

            @Override
            public void onError(Throwable t) {
                // Network failures show a fixed message rather than the exception text.
                Message msg = myHandler.obtainMessage(0);
                msg.obj = "服务器错误";
                msg.sendToTarget();
            }
        });
    }

    /**
     * Loads every stored row and keeps those whose examinationType equals the given one; equals is
     * called on the stored value, so each stored row needs a non-null type.
     */
    private List<SubjectEntity> getSubject(String examinationType) {
        List<SubjectEntity> list = DbHelper.getInstance().getSubjectDbManager().loadAll();
        List<SubjectEntity> subjectEntities = new ArrayList<>();
        if (list.isEmpty()) return subjectEntities;
        for (int i = 0; i < list.size(); i++) {
            SubjectEntity subjectEntity = list.get(i);
            if (subjectEntity.getExaminationType().equals(examinationType)) {
                subjectEntities.add(subjectEntity);
            }
        }
        return subjectEntities;
    }

    /**
     * Keeps rows whose wrong flag is set, in stored order; an empty input returns a new empty
     * list.
     */
    private List<SubjectEntity> getWrongSubject(List<SubjectEntity> subjectList) {
        List<SubjectEntity> subjectEntities = new ArrayList<>();
        if (subjectList.isEmpty()) return subjectEntities;
        for (int i = 0; i < subjectList.size(); i++) {
            SubjectEntity subjectEntity = subjectList.get(i);
            if (subjectEntity.getIsWrongSubject()) {
                subjectEntities.add(subjectEntity);
            }
        }
        return subjectEntities;
    }

    /**
     * A row counts only with a non-empty reply equal to its answer, so unanswered rows are never
     * included.
     */
    private List<SubjectEntity> getCorrectSubject(List<SubjectEntity> subjectList) {
        List<SubjectEntity> subjectEntities = new ArrayList<>();
        if (subjectList.isEmpty()) return subjectEntities;
        for (int i = 0; i < subjectList.size(); i++) {
            SubjectEntity subjectEntity = subjectList.get(i);
            String reply = subjectEntity.getReply();
            String answer = subjectEntity.getAnswer();
            if (!TextUtils.isEmpty(reply) && reply.equals(answer)) {
                subjectEntities.add(subjectEntity);
            }
        }
        return subjectEntities;
    }

    /**
     * 初始化数据
     */
    private void setSubjectData() {
        // For an empty list this shows 0/0, empties the pages (the last wrong question removed),
        // hides the delete icon and returns before the subjectEntities.get below.
        if (subjectEntities == null || subjectEntities.isEmpty()) {
            tv_current_num.setText(String.valueOf(0));
            tv_total_num.setText("/" + 0);
            banner_view.setDatas(subjectEntities);
            iv_sc.setVisibility(View.GONE);
            return;
        }
        // Stored rows for this exam type; mode 1 merges them below, and every mode derives
        // rightNum/wrongNum from them.
        List<SubjectEntity> allSubject = getSubject(examinationType);
        Log.d("drive_exams_aty", "entities " + (allSubject == null ? 0 : allSubject.size()));
        // For each loaded question with a stored row of the same titleCode, that row's options,
        // reply and wrong flag are copied in, so earlier answers reappear; others get options
        // parsed fresh.
        if (1 == driveType) {
            if (!allSubject.isEmpty()) {
                for (SubjectEntity subjectEntity : subjectEntities) {
                    boolean isContain = false;
                    for (SubjectEntity storedEntity : allSubject) {
                        if (subjectEntity.getTitleCode() == storedEntity.getTitleCode()) {
                            subjectEntity.setOptionEntity(storedEntity.getOptionEntity());
                            subjectEntity.setReply(storedEntity.getReply());
                            subjectEntity.setIsWrongSubject(storedEntity.getIsWrongSubject());
                            isContain = true;
                            break;
                        }
                    }
                    if (!isContain)
                        subjectEntity.setOptionEntity(parseData(subjectEntity.getOptionContent(), subjectEntity.getAnswer()));
                }
            } else {
                for (SubjectEntity subjectEntity : subjectEntities) {
                    subjectEntity.setOptionEntity(parseData(subjectEntity.getOptionContent(), subjectEntity.getAnswer()));
                }
            }
        } else if (3 == driveType) {
            // "k4" exams keep at most the first 50 questions: 120 loaded gives totalNum 50 and a
            // subList view of indices 0 to 49.
            if ("k4".equals(examinationType)) {
                totalNum = Math.min(subjectEntities.size(), 50);
                subjectEntities = subjectEntities.subList(0, totalNum);
            }
            // Options are rebuilt from the text each time, so no earlier reply carries into an
            // exam.
            for (SubjectEntity subjectEntity : subjectEntities) {
                subjectEntity.setOptionEntity(parseData(subjectEntity.getOptionContent(), subjectEntity.getAnswer()));
            }
        }

        tv_current_num.setText(String.valueOf(currentSelectedPos + 1));
        tv_total_num.setText("/" + totalNum);

        banner_view.setDatas(subjectEntities);
        // setCurrentItem comes after setDatas so the index refers to the new pages; runOnUiThread
        // runs it at once when already on the UI thread.
        runOnUiThread(() -> {
            banner_view.setCurrentItem(currentSelectedPos, false);
        });
        // wrongNum counts every stored row that is not correct, unanswered rows included: 10
        // stored with 6 correct gives 6 and 4.
        rightNum = getCorrectSubject(allSubject).size();
        wrongNum = allSubject.size() - rightNum;

        // Requires currentSelectedPos below the size of subjectEntities, which the delete path
        // clamps but the Intent value does not.
        SubjectEntity subjectEntity = subjectEntities.get(currentSelectedPos);
        boolean isCollect = DBUtils.getInstance().isCollect(subjectEntity);
        Log.e("drive_exams", "setSubjectData isCollect " + isCollect + " , id " + subjectEntity.getTitleCode());
        collect_iv.setImageDrawable(getResources().getDrawable(isCollect ? R.mipmap.icon_collect_selected : R.mipmap.icon_collect_normal));

        if(3 == DriveExamsActivity.this.driveType){
            tv_right_num.setText(String.valueOf(sessionRightNum));
            tv_wrong_num.setText(String.valueOf(sessionWrongNum));
        }else{
            tv_right_num.setText(String.valueOf(rightNum));
            tv_wrong_num.setText(String.valueOf(wrongNum));
        }
    }

    /**
     * Splits "X、text" entries separated by "，" into OptionEntity objects. answer must be non-null
     * when data has text.
     */
    public List<OptionEntity> parseData(String data, String answer) {
        List<OptionEntity> options = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            // this pattern looks for 'A、', 'B、', etc. followed by text that does not contain '，'
            Pattern pattern = Pattern.compile("([A-Za-z]+)、([^，]+)");
            Matcher matcher = pattern.matcher(data);
            while (matcher.find()) {
                String key = matcher.group(1);
                String value = matcher.group(2);
                // A key contained in the answer is passed as the fourth argument: answer "AC"
                // gives "A" and "C" there and "" for "B". Text holding "，" is cut at that mark.
                OptionEntity option = new OptionEntity(key, value, false, answer.contains(key) ? key : "", false);
                options.add(option);
            }
        }
        return options;
    }

    private void countdown() {
        // 2,700,000 ms is 45 minutes, ticking each 1000 ms.
        timerSupport = new CountDownTimerSupport(2700000L, 1000);
        timerSupport.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                     @Override
                     public void onTick(long millisUntilFinished) {
                         // Each tick stores the time left for the submit dialog and handExams and
                         // redraws the label.
                         surplusTime = millisUntilFinished;
                         tv_countdown.setText("倒计时" + Utils.formatMinuteSecond(millisUntilFinished));
                     }

                     @Override
                     public void onCancel() {
                     }

                     @Override
                     public void onFinish() {
                     }
                 }
        );
        timerSupport.start();
    }


    /**
     * Hardware back matches the on-screen back for modes 1 and 3; in mode 2 the video player gets
     * the press first and stops it when it returns true.
     */
    @Override
    public void onBackPressed() {
        if (1 == driveType) {
            TrainResultActivity.start(getContext(), sessionRightNum, sessionWrongNum);
            finish();
        } else if (3 == driveType) {
            showExitExamsDialog();
        } else {
            if (Jzvd.backPress()) return;
            super.onBackPressed();
        }
    }
    /**
     * Hides the ad container on every resume once that setting is true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(SPUtils.getInstance(this).getMarketCommented()){
            mBannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the countdown, the ad interval Timer and its task and the Rx interval, so no callback
     * fires after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        AppApplication.getInstance().removeDriveExamsActivity();
        if (timerSupport != null) {
            timerSupport.stop();
        }
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        if(task != null){
            task.cancel();
            task = null;
        }
        stopViewExecution();
        super.onDestroy();
    }

    /**
     * Pausing the screen also stops any playing question video.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    /**
     * Runs an interval of at least 8 seconds, longer when the config entry fetched with 13 gives a
     * larger value: 5 stays 8, 20 becomes 20.
     */
    private void intervalExecution() {
        AdvertConfEntity advertConfEntity = CommonDataHelper.getInstance().getAdvertConfEntity(13);
        long time = 8;
        if(advertConfEntity != null){
            if(advertConfEntity.getAdOpenTimeSeconds() >= time){
                time = advertConfEntity.getAdOpenTimeSeconds();
            }
        }
        viewDisposable = Observable.interval(time * 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {

                }, throwable -> {
                });
    }

    /**
     * Setting the field to null makes a second call do nothing.
     */
    protected void stopViewExecution(){
        if(viewDisposable != null){
            viewDisposable.dispose();
            viewDisposable = null;
        }
    }

}
