/*
 * Shows the questions the user has collected for one exam type as swipeable pages in a Banner,
 * loading them through DBUtils.collectList and reloading after every collect toggle. Answers
 * reported by ExerciseExamsAdapter update the right and wrong counters and may jump to the next
 * page, while the dialogs built from the adapter's items offer a question grid, a hand-in flow and
 * an exit flow. Clicks on the back and end views pass through a join point and shared
 * SingleClickAspect state that drops repeated clicks inside a time window. When preferences allow,
 * a one-second Timer posts ExamIntervalAdEvent for an interstitial and a feed ad fills
 * mBannerContainer; onDestroy stops every timer and subscription it may have started.
 */
package com.velnevio.xkkmtc.ui.activity;

import android.os.Handler;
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

import com.base.BaseDialog;
import com.base.toast.ToastUtils;
import com.db.DbHelper;
import com.leon.core.ad.AdChaPingUtils;
import com.leon.core.ad.AdXinXiLiuUtils;
import com.leon.core.event.ExamIntervalAdEvent;
import com.leon.core.listener.OnHttpListener;
import com.leon.core.model.Subject;
import com.leon.core.result.SubjectResult;
import com.leon.core.utils.DBUtils;
import com.leon.core.utils.GsonUtil;
import com.leon.core.utils.HttpUtils;
import com.leon.core.utils.SPUtils;
import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.aop.SingleClick;
import com.velnevio.xkkmtc.aop.SingleClickAspect;
import com.velnevio.xkkmtc.base.MActivity;
import com.velnevio.xkkmtc.entity.AdvertConfEntity;
import com.velnevio.xkkmtc.entity.OptionEntity;
import com.velnevio.xkkmtc.entity.SubjectEntity;
import com.velnevio.xkkmtc.entity.SubjectTextEntity;
import com.velnevio.xkkmtc.event.HideAdEvent;
import com.velnevio.xkkmtc.helper.CommonDataHelper;
import com.velnevio.xkkmtc.helper.Timber;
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

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen state lives in instance fields shared by the callbacks below: subjectEntities and
 * currentSelectedPos must stay in step, because page, collect and dialog handlers all index the
 * list with that position.
 */
public class CollectionActivity extends MActivity {
    /**
     * Built once by initJoinPoints in the static initializer and reused by every onClick call to
     * describe the intercepted method.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    /**
     * Cached on the first onClick so the reflective lookup of the SingleClick annotation runs only
     * once per process.
     */
    private static Annotation onClickAnnotation;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.banner_view)
    Banner banner_view;
    @BindView(R.id.ll_end)
    LinearLayout ll_end;
    @BindView(R.id.tv_wrong_num)
    TextView tv_wrong_num;
    @BindView(R.id.tv_right_num)
    TextView tv_right_num;
    @BindView(R.id.tv_current_num)
    TextView tv_current_num;
    @BindView(R.id.tv_total_num)
    TextView tv_total_num;
    @BindView(R.id.collect_layout)
    LinearLayout collect_layout;
    @BindView(R.id.collect_iv)
    ImageView collect_iv;
    @BindView(R.id.content_layout)
    LinearLayout content_layout;
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;
    @BindView(R.id.banner_container)
    FrameLayout mBannerContainer;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    ExerciseExamsAdapter adapter;
    /**
     * Replaced, not mutated, by loadCollectData and showDelTipsDialog; code that holds an earlier
     * reference keeps the old list.
     */
    private List<SubjectEntity> subjectEntities;
    String questType;
    //考试类型
    String examinationType;
    private int driveType = 1;
    //当前对应position
    private int currentSelectedPos = 0;
    //当前对应页码
    private int curPage = 1;

    CountDownTimerSupport timerSupport;
    /**
     * Remaining milliseconds written by the countdown listener and handed to HandExamsDialog; it
     * stays 0 until a countdown has ticked.
     */
    long surplusTime;


    /**
     * rightNum and wrongNum are rebuilt from the stored subject table in setSubjectData and then
     * bumped per answer.
     */
    private int rightNum;
    private int wrongNum;
    /**
     * Session counters start at 0 and only grow while this screen lives; setSubjectData never
     * resets them.
     */
    private int sessionRightNum;
    private int sessionWrongNum;
    private Timer timer;
    private TimerTask task;
    /**
     * Seconds left before the next interval ad; only the Timer thread changes it after
     * initExamIntervalTask sets it.
     */
    private int taskCount;
    /**
     * Read once when the activity object is constructed, so a later change to the preference has
     * no effect on this screen.
     */
    private final int TASK_MAX = SPUtils.getInstance(this).getExamIntervalAdTime();
    /**
     * The handler is built together with the activity, so its messages run on the thread that
     * created the activity, where the UI callbacks below must run.
     */
    private MyHandler myHandler = new MyHandler(this);
    private Disposable viewDisposable;
    /**
     * Number of questions reported in the counter label and the grid dialog; for "k4" in mode 3 it
     * is capped at 50.
     */
    int totalNum;

    /**
     * Routes an accepted click by identity: the back view finishes the screen, the end view opens
     * the question grid, and any other view is ignored.
     */
    private static final void dispatchClick(CollectionActivity view, View v, JoinPoint point) {
        if (v == view.rl_back) {
            view.finish();
        } else if (v == view.ll_end) {
            view.showSubjectDialog();
        }
    }

    /**
     * Builds a tag of declaring type, method name and arguments, such as
     * "CollectionActivity-class.onClick(<view>)", and drops the click when it repeats the last
     * accepted tag within singleClick.value() ms. With a value of 500, a click at 1000 is
     * accepted, the same view at 1300 is dropped, and at 1600 it passes again. The view's toString
     * is part of the tag, so clicks on different views never block each other.
     */
    private static final void onClick_aroundBody1$advice(CollectionActivity activity, View view, JoinPoint point, SingleClickAspect aspectOf, ProceedingJoinPoint joinPoint, SingleClick singleClick) {
        CodeSignature codeSignature = (CodeSignature) joinPoint.getSignature();
        String str = codeSignature.getDeclaringType().getName() + "." + codeSignature.getName();
        StringBuilder stringBuilder = new StringBuilder(str);
        stringBuilder.append("(");
        Object[] args = joinPoint.getArgs();
        // Joins the arguments with ", ", leaving no leading separator before the first one.
        for (int i = 0; i < args.length; i++) {
            Object obj = args[i];
            if (i == 0) {
                stringBuilder.append(obj);
            } else {
                stringBuilder.append(", ").append(obj);
            }
        }
        stringBuilder.append(")");
        str = stringBuilder.toString();
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_velnevio_xkkmtc_aop_SingleClickAspect$com_velnevio_xkkmtc_aop_SingleClickAspect$mLastTime(aspectOf) < singleClick.value()
                && str.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_velnevio_xkkmtc_aop_SingleClickAspect$com_velnevio_xkkmtc_aop_SingleClickAspect$mLastTag(aspectOf))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", Long.valueOf(singleClick.value()), str);
            ToastUtils.show("点的太快啦");
            return;
        }
        // Time and tag are stored only for accepted clicks, so a dropped click does not stretch
        // the window.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_velnevio_xkkmtc_aop_SingleClickAspect$com_velnevio_xkkmtc_aop_SingleClickAspect$mLastTime(aspectOf, currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_velnevio_xkkmtc_aop_SingleClickAspect$com_velnevio_xkkmtc_aop_SingleClickAspect$mLastTag(aspectOf, str);
        dispatchClick(activity, view, joinPoint);
    }

    /**
     * Describes onClick(View) as a method-execution join point so that each call can build a
     * JoinPoint that carries its target and argument.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CollectionActivity.java", CollectionActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velnevio.xkkmtc.ui.activity.CollectionActivity", "android.view.View", "view", "", "void"), 277);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    static {
        // Runs once when the class loads, before any onClick can read onClickJoinPoint.
        initJoinPoints();
    }

    /**
     * Every click first goes through the repeat-click check in onClick_aroundBody1$advice, which
     * calls dispatchClick only when the click is accepted.
     */
    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, view);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) makeJP;
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = CollectionActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            onClick_aroundBody1$advice(this, view, makeJP, aspectOf, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Any checked exception, such as one from getDeclaredMethod, escapes unchanged without
            // being wrapped.
            throw rethrow(throwable);
        }
    }

    // 以非受检方式重新抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }

    /**
     * Reads the intent extras, builds the adapter and Banner, then loads the collected list;
     * loadCollectData has to come after the Banner setup because setSubjectData pushes data into
     * banner_view.
     */
    @Override
    protected void initData() {

        examinationType = getIntent().getStringExtra("examinationType");
        questType = getIntent().getStringExtra("questType");

        // driveType is forced to 3 whatever the intent carries. From here on, the interval job is
        // skipped, options are always re-parsed, and the counters shown are sessionRightNum and
        // sessionWrongNum.
        driveType = 3;

        currentSelectedPos = 0;
        // The collect toggle is shown on this screen, since its state is refreshed on every page
        // change.
        collect_layout.setVisibility(LinearLayout.VISIBLE);

        Log.e("drive_exams_aty", "examinationType: " + examinationType + " , questType: " + questType + " , driveType: " + driveType + " , currentSelectedPos: " + currentSelectedPos);
        subjectEntities = new ArrayList<>();

        // Back and end clicks reach onClick, and with it the repeat-click filter; collect_iv is
        // bound separately through @OnClick.
        setOnClickListener(rl_back, ll_end);

        if (3 != driveType) {
            intervalExecution();
        }
        // The adapter starts with the empty list; the real pages arrive later through
        // banner_view.setDatas in setSubjectData.
        adapter = new ExerciseExamsAdapter(subjectEntities, getContext(), driveType);
        // Each answer bumps both counter pairs. rightNum and wrongNum are recomputed from the
        // database by setSubjectData. sessionRightNum and sessionWrongNum only grow during this
        // screen's life, and they are what mode 3 displays.
        adapter.setAnswerCallback((pos, isWrong, hasNext) -> {
            // Example: on a wrong answer, wrongNum goes from 4 to 5 and sessionWrongNum from 1 to
            // 2, and in mode 3 the label shows 2.
            if (isWrong) {
                wrongNum++;
                sessionWrongNum++;
            } else {
                rightNum++;
                sessionRightNum++;
            }
            if (3 == driveType) {
                tv_right_num.setText(String.valueOf(sessionRightNum));
                tv_wrong_num.setText(String.valueOf(sessionWrongNum));
            } else {
                tv_right_num.setText(String.valueOf(rightNum));
                tv_wrong_num.setText(String.valueOf(wrongNum));
            }
            // The 300 ms delay lets the answer feedback show before the banner jumps. The jump
            // happens only when hasNext is set.
            postDelayed(() -> {
                if (hasNext) {
                    //手动调整
                    currentSelectedPos = pos;
                    tv_current_num.setText(String.valueOf(pos + 1));
                    banner_view.setCurrentItem(currentSelectedPos, false);
                }
            }, 300);


        });
        // Auto-looping is off so pages stay in list order, and the lifecycle observer ties the
        // Banner to this activity's lifecycle.
        banner_view.setAdapter(adapter, false).isAutoLoop(false).addBannerLifecycleObserver(this).setIntercept(false).addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes keep currentSelectedPos in step, and the collect icon is queried again
                // from the database for the newly shown question.
                currentSelectedPos = position;
                tv_current_num.setText("" + (currentSelectedPos + 1));

                SubjectEntity entity = subjectEntities.get(currentSelectedPos);
                boolean isCollect = DBUtils.getInstance().isCollect(entity);
                Log.e("drive_exams", "OnPageChangeListener isCollect " + isCollect + " , id " + subjectEntities.get(currentSelectedPos).getTitleCode());
                collect_iv.setImageDrawable(isCollect ? getResources().getDrawable(R.mipmap.icon_collect_selected) : getResources().getDrawable(R.mipmap.icon_collect_normal));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        }).setOnBannerListener((o, position) -> {
            if (o == null) {
                return;
            }
        });
        loadCollectData();
        // Both ads depend on preferences read at start-up; the interval task is never started when
        // that flag is off.
        if (SPUtils.getInstance(this).getExamIntervalAdShow()) {
            initExamIntervalTask();
        }
        if (SPUtils.getInstance(this).getXinXiLiuAdShow()) {
            AdXinXiLiuUtils.getInstance().showAd(this, SPUtils.getInstance(this).getXinXiLiuAdId(), mBannerContainer);
        }


    }

    /**
     * Delivered on the main thread, so it can hide the feed container directly; a container that
     * is already GONE is left alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideAdEvent(HideAdEvent event) {
        if (mBannerContainer != null && mBannerContainer.getVisibility() != View.GONE) {
            mBannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Acts on the question at currentSelectedPos, reads the collect state back from the database
     * instead of assuming the result of collect, then reloads so the pages match the stored
     * collection.
     */
    @OnClick(R.id.collect_iv)
    public void collectClick() {
        SubjectEntity entity = subjectEntities.get(currentSelectedPos);
        DBUtils.getInstance().collect(entity);

        boolean isCollect = DBUtils.getInstance().isCollect(entity);
        Log.d("drive_exams", "--------- 收藏 " + isCollect);

        collect_iv.setImageDrawable(isCollect ? getResources().getDrawable(R.mipmap.icon_collect_selected) : getResources().getDrawable(R.mipmap.icon_collect_normal));
        loadCollectData();
    }

    /**
     * A null or empty result shows the empty layout and leaves the Banner data as it was.
     * setSubjectData runs before the clamp, so it may still see the old index. Example: with 3
     * items at index 2, uncollecting the last one gives 2 items; setSubjectData sees index 2 ==
     * size and labels it 2, then the index is clamped to 1.
     */
    private void loadCollectData() {
        this.subjectEntities = DBUtils.getInstance().collectList(examinationType);
        this.totalNum = subjectEntities == null ? 0:subjectEntities.size();
        if (subjectEntities != null && subjectEntities.size() > 0) {
            content_layout.setVisibility(View.VISIBLE);
            empty_layout.setVisibility(View.INVISIBLE);
            setSubjectData();
            currentSelectedPos = Math.min(currentSelectedPos, subjectEntities.size() - 1);
            SubjectEntity entity = subjectEntities.get(currentSelectedPos);
            boolean isCollect = DBUtils.getInstance().isCollect(entity);
            Log.e("drive_exams", "OnPageChangeListener isCollect " + isCollect + " , id " + entity.getTitleCode());
            collect_iv.setImageDrawable(isCollect ? getResources().getDrawable(R.mipmap.icon_collect_selected) : getResources().getDrawable(R.mipmap.icon_collect_normal));
        } else {
            content_layout.setVisibility(View.INVISIBLE);
            empty_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The task runs at once and then every second, decrementing taskCount. With TASK_MAX 60, the
     * 60th run, about 59 s after start, reaches 0, posts the event and resets the count, so later
     * ads follow every 60 s. A TASK_MAX of 0 or below goes negative at once and never reaches 0,
     * so no event is posted.
     */
    private void initExamIntervalTask() {
        Log.e("pdf_interval", "TASK_MAX " + TASK_MAX);
        taskCount = TASK_MAX;
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                try {
                    taskCount--;
                    Log.d("pdf_interval", "taskCount " + taskCount);
                    if (taskCount == 0) {
                        taskCount = TASK_MAX;
                        // Posted from the Timer thread; the MAIN subscriber below moves handling
                        // onto the UI thread.
                        EventBus.getDefault().post(new ExamIntervalAdEvent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        timer.schedule(task, 0, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void examIntervalAdEvent(ExamIntervalAdEvent event) {
        // Shows the interstitial with the ad id read from preferences at the moment each event
        // arrives.
        AdChaPingUtils.getInstance().showAD(this, SPUtils.getInstance(this).getExamIntervalAdId());
    }

    /**
     * Copies every real adapter item into the dialog's list, together with surplusTime and the
     * exam type; on confirm, the countdown is stopped before handExams receives the score and the
     * unanswered count.
     */
    private void showHandExamsDialog() {
        int count = adapter.getRealCount();
        //剩余题目
        List<SubjectEntity> residualList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            SubjectEntity entity = adapter.getData(i);
            residualList.add(entity);
        }

        new HandExamsDialog.Builder(getContext(), residualList, surplusTime, examinationType).setListener((dialog, score, unansweredNum, wrongSubjectNum) -> {
            if (null != dialog) {
                dialog.dismiss();
            }
            if (null != timerSupport) {
                timerSupport.stop();
            }
            handExams(score, unansweredNum);
        }).show();
    }

    /**
     * Builds the same item list as the hand-in flow; confirming dismisses the dialog and closes
     * the screen.
     */
    private void showExitExamsDialog() {
        int count = adapter.getRealCount();
        List<SubjectEntity> residualList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            SubjectEntity entity = adapter.getData(i);
            residualList.add(entity);
        }
        new ExitExamsDialog.Builder(getContext(), residualList, examinationType).setListener(dialog -> {
            if (null != dialog) {
                dialog.dismiss();
            }
            finish();
        }).show();

    }

    /**
     * 交卷结果
     *
     * @param rightNum
     * @param wrongNum
     */
    private void handExams(int score, int unansweredNum) {

    }

    /**
     * The counters passed follow the same rule as the labels: session counts in mode 3, stored
     * counts otherwise. The position is passed 1-based, while goPos receives a 0-based index for
     * the Banner.
     */
    private void showSubjectDialog() {
        int count = adapter.getRealCount();
        //剩余题目
        List<SubjectEntity> residualList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            SubjectEntity entity = adapter.getData(i);
            residualList.add(entity);
        }

        new SubjectDialog.Builder(getContext(), residualList, driveType, totalNum, currentSelectedPos + 1, 3 == driveType ? sessionWrongNum : wrongNum, 3 == driveType ? sessionRightNum : rightNum).setListener(new SubjectDialog.OnListener() {
            @Override
            public void handExams(BaseDialog dialog, int rightNum, int wrongNum) {
                if (null != dialog) {
                    dialog.dismiss();
                }
                // Choosing to hand in from the grid chains straight into the confirmation dialog.
                showHandExamsDialog();
            }

            @Override
            public void goPos(BaseDialog dialog, int position) {
                if (null != dialog) {
                    dialog.dismiss();
                }
                // A failing jump, such as one to an index outside the Banner data, is only logged,
                // so the label may already show the new number.
                try {
                    currentSelectedPos = position;
                    tv_current_num.setText(String.valueOf(currentSelectedPos + 1));
                    banner_view.setCurrentItem(currentSelectedPos, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    /**
     * Clears the wrong flag on the current question and saves it. The list is then rebuilt from
     * the full subject table, filtered by exam type and the wrong flag, so afterwards the pages
     * show wrong questions for this exam type instead of the collected ones.
     */
    private void showDelTipsDialog() {

        new DelSubjectDialog.Builder(getContext()).setListener(dialog -> {
            try {
                SubjectEntity entity = subjectEntities.get(currentSelectedPos);
                if (null != entity) {
                    entity.setIsWrongSubject(false);
                }
                DbHelper.getInstance().getSubjectDbManager().update(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            subjectEntities = getSubject(examinationType);
            subjectEntities = getWrongSubject(subjectEntities);
            totalNum = subjectEntities.size();
            setSubjectData();
            toast("错题已从错题本中移除");
            if (null != dialog) {
                dialog.dismiss();
            }
        }).show();

    }


    /**
     * Runs through MyHandler after getAllSubject succeeds; the loading dialog exists only in mode
     * 1, so only then is it hidden.
     */
    private void getAllSubjectSuccess() {
        setSubjectData();
        if (1 == driveType) {
            hideDialog();
        }
    }

    /**
     * Shows the server message or the fixed error text carried in the message object.
     */
    private void getAllSubjectError(String msg) {
        toast(msg);
        if (1 == driveType) {
            hideDialog();
        }
    }

    /**
     * Holds the activity weakly so pending messages do not keep a finished screen alive; what 1
     * means success, 0 means error with a String in obj, and other values are ignored.
     */
    private static class MyHandler extends Handler {

        WeakReference<CollectionActivity> weakReference;

        public MyHandler(CollectionActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CollectionActivity activity = weakReference.get();
            switch (msg.what) {
                case 1:
                    activity.getAllSubjectSuccess();
                    break;
                case 0:
                    String errMsg = (String) msg.obj;
                    activity.getAllSubjectError(errMsg);
                    break;
            }
        }
    }

    /**
     * 加载所有的题库
     */
    private void getAllSubject(int type) {
        if (1 == driveType) {
            showDialog("题库加载中...");
        }
        HttpUtils.getInstance().jiaZhaoTiKu(driveType, examinationType, new OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                SubjectResult subjectResult = GsonUtil.stringToObject(result, SubjectResult.class);
                if (subjectResult != null) {
                    if (subjectResult.getStatus() == 0) {
                        List<Subject> subjects = subjectResult.getResult().getList();
                        totalNum = subjects == null ? 0 : subjects.size();
                        subjectEntities = new ArrayList<>();
                        String optionContent;
                        if (null != subjects && subjects.size() > 0) {
                            for (Subject subject : subjects) {
                                SubjectEntity entity = new SubjectEntity();
                                entity.setSubjectMatter(subject.getQuestion());
                                entity.setTitleCode(subject.getId());
                                String answer = "";
                                // Answer codes 1–4 map to a single letter and 7–17 map to letter
                                // combinations joined by "、". Any other code leaves the answer
                                // empty.
                                switch (subject.getAnswer()) {
                                    case "1":
                                        answer = "A";
                                        break;
                                    case "2":
                                        answer = "B";
                                        break;
                                    case "3":
                                        answer = "C";
                                        break;
                                    case "4":
                                        answer = "D";
                                        break;
                                    case "7":
                                        answer = "A、B";
                                        break;
                                    case "8":
                                        answer = "A、C";
                                        break;
                                    case "9":
                                        answer = "A、D";
                                        break;
                                    case "10":
                                        answer = "B、C";
                                        break;
                                    case "11":
                                        answer = "B、D";
                                        break;
                                    case "12":
                                        answer = "C、D";
                                        break;
                                    case "13":
                                        answer = "A、B、C";
                                        break;
                                    case "14":
                                        answer = "A、B、D";
                                        break;
                                    case "15":
                                        answer = "A、C、D";
                                        break;
                                    case "16":
                                        answer = "B、C、D";
                                        break;
                                    case "17":
                                        answer = "A、B、C、D";
                                        break;
                                }
                                entity.setAnswer(answer);
                                String type;
                                // With no options at all, the question becomes type "1" with fixed
                                // true/false text. Otherwise it is type "3", or type "2" when the
                                // raw answer code has at most one character: "2" gives type "2"
                                // and "13" gives type "3".
                                if (TextUtils.isEmpty(subject.getOption1()) && TextUtils.isEmpty(subject.getOption2()) && TextUtils.isEmpty(subject.getOption3()) && TextUtils.isEmpty(subject.getOption4())) {
                                    type = "1";
                                    entity.setType(type);
                                    optionContent = "A、正确，B、错误";
                                } else {
                                    type = "3";
                                    optionContent = "";
                                    if (!TextUtils.isEmpty(subject.getOption1())) {
                                        // The "X、text" pieces joined by "，" must keep this exact
                                        // shape, because parseData splits on those two characters.
                                        optionContent += "A、" + subject.getOption1();
                                    }
                                    if (!TextUtils.isEmpty(subject.getOption2())) {
                                        optionContent += "，B、" + subject.getOption2();
                                    }
                                    if (!TextUtils.isEmpty(subject.getOption3())) {
                                        optionContent += "，C、" + subject.getOption3();
                                    }
                                    if (!TextUtils.isEmpty(subject.getOption4())) {
                                        optionContent += "，D、" + subject.getOption4();
                                    }
                                    if (subject.getAnswer().length() <= 1) {
                                        type = "2";
                                    }
                                    entity.setType(type);
                                    if (subject.getAnswer().length() > 1) {
                                        Log.d("jia_kao_ti_ku", "多选题答案 " + GsonUtil.objectToString(subject));
                                    }
                                }
                                entity.setOptionContent(optionContent);
                                entity.setFileUrl(subject.getPic());
                                entity.setExaminationType(examinationType);
                                subjectEntities.add(entity);
                            }
                        }

                        // Only mode 1 caches the converted list as one JSON row, deleting the
                        // previous row first so a single copy stays stored.
                        if (1 == driveType) {
                            SubjectTextEntity subjectTextEntity = new SubjectTextEntity();
                            subjectTextEntity.setStr(GsonUtil.objectToString(subjectEntities));
                            DbHelper.getInstance().getSubjectTextDbManager().deleteAll();
                            DbHelper.getInstance().getSubjectTextDbManager().insert(subjectTextEntity);
                        }
                        Message message = myHandler.obtainMessage(1);
                        message.sendToTarget();
                    } else {
                        Message message = myHandler.obtainMessage(0);
                        message.obj = subjectResult.getMsg();
                        message.sendToTarget();
                    }
                } else {
                    Message message = myHandler.obtainMessage(0);
                    message.obj = "服务器错误";
                    message.sendToTarget();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Message message = myHandler.obtainMessage(0);
                message.obj = "服务器错误";
                message.sendToTarget();
            }
        });
    }

    /**
     * 查询题目
     *
     * @param examinationType
     */
    private List<SubjectEntity> getSubject(String examinationType) {
        // Loads the whole subject table and keeps the rows whose exam type equals the argument;
        // the result is a new list, empty when nothing matches.
        List<SubjectEntity> subjectEntities = DbHelper.getInstance().getSubjectDbManager().loadAll();
        List<SubjectEntity> list = new ArrayList<>();
        if (!subjectEntities.isEmpty()) {
            for (int i = 0; i < subjectEntities.size(); i++) {
                SubjectEntity entity = subjectEntities.get(i);
                if (entity.getExaminationType().equals(examinationType)) {
                    list.add(entity);
                }
            }
        }
        return list;
    }

    /**
     * 错题
     *
     * @param subjectEntities
     * @return
     */
    private List<SubjectEntity> getWrongSubject(List<SubjectEntity> subjectEntities) {
        // Keeps the entities whose wrong flag is set, in their original order.
        List<SubjectEntity> list = new ArrayList<>();
        if (!subjectEntities.isEmpty()) {
            for (int i = 0; i < subjectEntities.size(); i++) {
                SubjectEntity entity = subjectEntities.get(i);
                if (entity.getIsWrongSubject()) {
                    list.add(entity);
                }
            }
        }

        return list;
    }

    /**
     * 对题
     *
     * @param subjectEntities
     * @return
     */
    private List<SubjectEntity> getCorrectSubject(List<SubjectEntity> subjectEntities) {
        // A question counts as correct only when a non-empty reply equals the stored answer string
        // exactly; a reply of "A、C" against an answer of "A、C" counts, but "C、A" does not.
        List<SubjectEntity> list = new ArrayList<>();
        if (!subjectEntities.isEmpty()) {
            for (int i = 0; i < subjectEntities.size(); i++) {
                SubjectEntity entity = subjectEntities.get(i);
                String reply = entity.getReply();
                String answer = entity.getAnswer();
                if (TextUtils.isEmpty(reply)) {
                    continue;
                }
                if (reply.equals(answer)) {
                    list.add(entity);
                }
            }
        }
        return list;
    }

    /**
     * 设置数据
     */
    private void setSubjectData() {
        // An empty or null list shows 0 and /0 and leaves the Banner data alone. Otherwise options
        // are rebuilt, the Banner is refilled, and the counters are recomputed from the full
        // stored table for this exam type.
        if (null != subjectEntities && !subjectEntities.isEmpty()) {
            List<SubjectEntity> subjectEntitiesList = getSubject(examinationType);

            Log.d("drive_exams_aty", "entities " + (subjectEntitiesList == null ? 0 : subjectEntitiesList.size()));

            if (1 == driveType) {
                // Mode 1 matches stored rows by titleCode to restore the chosen options, the reply
                // and the wrong flag; a question with no stored row gets freshly parsed options.
                if (!subjectEntitiesList.isEmpty()) {
                    for (SubjectEntity source : subjectEntities) {
                        boolean isEq = false;
                        for (SubjectEntity newSource : subjectEntitiesList) {
                            if (source.getTitleCode() == newSource.getTitleCode()) {
                                source.setOptionEntity(newSource.getOptionEntity());
                                source.setReply(newSource.getReply());
                                source.setIsWrongSubject(newSource.getIsWrongSubject());
                                isEq = true;
                                break;
                            }
                        }
                        if (!isEq) {
                            source.setOptionEntity(parseData(source.getOptionContent(), source.getAnswer()));
                        }
                    }
                } else {
                    for (SubjectEntity source : subjectEntities) {
                        source.setOptionEntity(parseData(source.getOptionContent(), source.getAnswer()));
                    }
                }
            } else if (3 == driveType) {
                // In mode 3, "k4" keeps at most the first 50 questions, and totalNum follows, so
                // 80 collected give 50 and 30 stay 30. Options are always parsed again, so earlier
                // replies are not restored.
                if ("k4".equals(examinationType)) {
                    this.totalNum = Math.min(subjectEntities.size(), 50);
                    subjectEntities = subjectEntities.subList(0, totalNum);
                }
                for (SubjectEntity source : subjectEntities) {
                    source.setOptionEntity(parseData(source.getOptionContent(), source.getAnswer()));
                }
            }

            // An index equal to the size can occur right after a removal, before loadCollectData
            // clamps it; the label then shows the total instead of index + 1.
            if (currentSelectedPos == subjectEntities.size()) {
                tv_current_num.setText(String.valueOf(totalNum));
            } else {
                tv_current_num.setText(String.valueOf(currentSelectedPos + 1));
            }
            Log.d("collection_aty", "currentSelectedPos " + currentSelectedPos + " , totalNum " + totalNum);
            tv_total_num.setText("/" + totalNum);
            banner_view.setDatas(subjectEntities);
            // runOnUiThread runs the block at once when called on the UI thread; otherwise the
            // block is queued to run there.
            runOnUiThread(() -> {
                banner_view.setCurrentItem(currentSelectedPos, false);
            });

            // wrongNum counts every stored question for this exam type that is not correct,
            // unanswered ones included: 100 stored with 30 correct gives 30 and 70.
            List<SubjectEntity> correctSubject = getCorrectSubject(subjectEntitiesList);
            rightNum = correctSubject.size();
            wrongNum = subjectEntitiesList.size() - rightNum;
            if (3 == driveType) {
                tv_right_num.setText(String.valueOf(sessionRightNum));
                tv_wrong_num.setText(String.valueOf(sessionWrongNum));
            } else {
                tv_right_num.setText(String.valueOf(rightNum));
                tv_wrong_num.setText(String.valueOf(wrongNum));
            }
        } else {
            tv_current_num.setText(String.valueOf(0));
            tv_total_num.setText("/" + 0);
        }
    }

    /**
     * 解析
     *
     * @param content
     * @param answer
     * @return
     */
    public List<OptionEntity> parseData(String content, String answer) {
        List<OptionEntity> options = new ArrayList<>(); // 用于存储解析后的选项对象列表

        if (content != null && !content.isEmpty()) {
            // 定义正则表达式模式
            Pattern pattern = Pattern.compile("([A-Za-z]+)、([^，]+)");

            // 使用模式进行匹配
            Matcher matcher = pattern.matcher(content);

            // 遍历匹配到的选项
            while (matcher.find()) {
                String label = matcher.group(1); // 获取选项标签（如A、B、C等）
                String text = matcher.group(2); // 获取选项内容（如正确、错误等）
                String answerOption;
                if (answer.contains(label)) {
                    answerOption = label;
                } else {
                    answerOption = "";
                }

                OptionEntity option = new OptionEntity(label, text, false, answerOption, false);
                options.add(option);
            }
        }

        return options; // 返回解析后的选项对象列表
    }

    /**
     * 倒计时，用于实时记录答题时间
     */
    private void countdown() {
        // A 45-minute countdown with one-second ticks; each tick stores the remaining milliseconds
        // in surplusTime for the hand-in dialog.
        timerSupport = new CountDownTimerSupport(45 * 60 * 1000, 1000);
        timerSupport.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                surplusTime = millisUntilFinished;
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {

            }
        });
        timerSupport.start();
    }


    @Override
    public void onBackPressed() {
        // Back closes the screen at once, without going through the exit dialog.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The feed container is hidden on every resume while the market-comment preference is set.
        if (SPUtils.getInstance(this).getMarketCommented()) {
            mBannerContainer.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        // The countdown, the Timer, its task and the Rx subscription are all stopped before
        // super.onDestroy, so none of them fires into a destroyed screen.
        if (timerSupport != null) {
            timerSupport.stop();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        stopViewExecution();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * 间隔
     */

    private void intervalExecution() {
        // The period is at least 8 seconds: a configured value of 5 gives 8, 12 gives 12, and a
        // missing config gives 8.
        AdvertConfEntity entity = CommonDataHelper.getInstance().getAdvertConfEntity(13);
        long time = 8;
        if (null != entity && entity.getAdOpenTimeSeconds() >= 8) {
            time = entity.getAdOpenTimeSeconds();
        }
        viewDisposable = Observable.interval(time * 1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {

        }, throwable -> {

        });
    }

    /**
     * Safe to call repeatedly: the disposable is cleared after disposal, so a second call does
     * nothing.
     */
    protected void stopViewExecution() {
        if (null != viewDisposable) {
            viewDisposable.dispose();
            viewDisposable = null;
        }
    }
}
