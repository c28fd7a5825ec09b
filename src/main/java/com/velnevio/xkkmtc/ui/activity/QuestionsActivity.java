/*
 * Shows a question-set PDF for one exam type and question type. initData registers for events,
 * sets the title from the question type, shows a loading dialog and posts the list request; on
 * success the first entry's file is downloaded on its own thread and streamed into the PDF view,
 * and the dialog closes on load or on any failure branch. When the PDF ad switch is on, a
 * one-second timer counts down and posts an event that shows an interstitial on the main thread;
 * the ad's show and close callbacks pause and resume that countdown. onDestroy stops the interval,
 * cancels the timer and unregisters.
 */
package com.velnevio.xkkmtc.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.https.EasyHttp;
import com.base.https.Logger;
import com.base.https.listener.OnHttpListener;
import com.leon.core.ad.AdChaPingLooperUtils;
import com.leon.core.event.PdfIntervalAdEvent;
import com.leon.core.listener.OnAdChaPingLooperListener;
import com.leon.core.utils.SPUtils;
import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.api.JkApi;
import com.velnevio.xkkmtc.base.MActivity;
import com.velnevio.xkkmtc.entity.AdvertConfEntity;
import com.velnevio.xkkmtc.helper.CommonDataHelper;
import com.velnevio.xkkmtc.helper.HttpCallback;
import com.velnevio.xkkmtc.widget.pdfview.PDFView;
import com.velnevio.xkkmtc.widget.pdfview.listener.OnLoadCompleteListener;
import com.velnevio.xkkmtc.widget.pdfview.util.FitPolicy;
import com.velnevio.xkkmtc.widget.titlbar.TitleBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：刷题集
 */
public class QuestionsActivity extends MActivity {

    @BindView(R.id.pd_view)
    PDFView pdfView;
    @BindView(R.id.titlebar)
    TitleBar titlebar;

    String examinationType;
    String questType;
    private int taskCount;
    /**
     * Read from preferences when the instance is built, and used both as the start and the reset
     * value of the countdown.
     */
    private final int TASK_MAX = SPUtils.getInstance(this).getPDFShowSecond();
    /**
     * Starts true so the countdown runs until an ad is actually on screen.
     */
    private boolean isChaPingLooperAdClose = true;
    private Timer timer;
    private TimerTask task;

    /**
     * @param context         上下文
     * @param examinationType 考试类型
     * @param questType       题库类型
     */
    public static void start(Context context, String examinationType, String questType) {
        Intent intent = new Intent(context, QuestionsActivity.class);
        intent.putExtra("examinationType", examinationType);
        intent.putExtra("questType", questType);
        // A non-activity context needs the new-task flag to start an activity.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Registration is needed for pdfIntervalAdEvent to be called and is undone in onDestroy.
        EventBus.getDefault().register(this);
        examinationType = getIntent().getStringExtra("examinationType");
        questType = getIntent().getStringExtra("questType");

        getStatusBarConfig()
                .statusBarDarkFont(false)
                .init();

        // Any other questType value keeps the title from the layout.
        if ("3".equals(questType)) {
            titlebar.setTitle("易错题集");
        } else if ("4".equals(questType)) {
            titlebar.setTitle("新规技巧");
        } else if ("5".equals(questType)) {
            titlebar.setTitle("速记技巧");
        } else if ("6".equals(questType)) {
            titlebar.setTitle("英文缩写");
        } else if ("7".equals(questType)) {
            titlebar.setTitle("精简500题");
        }
        // Started before the request so the interval runs however loading ends.
        intervalExecution();

        // Closed by loadComplete on success, or by each failure or empty-data branch below.
        showDialog("加载中...");
        getQList();

        if (SPUtils.getInstance(this).getPDFAdShow()) {
            initPdfIntervalTask();
        }
    }

    /**
     * 初始化广告定时任务
     */
    private void initPdfIntervalTask() {
        Log.e("pdf_interval", "TASK_MAX " + TASK_MAX);
        // Example with TASK_MAX 30: the first tick runs at once and sets 29, the tick at about 29
        // s reaches 0, posts the event and resets to 30, then one event follows every 30 ticks.
        taskCount = TASK_MAX;
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                try {
                    // While an ad is showing, ticks return early, so the countdown pauses instead
                    // of stacking ads.
                    if (!isChaPingLooperAdClose) {
                        return;
                    }
                    taskCount--;
                    Log.d("pdf_interval", "taskCount " + taskCount);
                    // The event fires only when the count lands exactly on 0, so a TASK_MAX of 0
                    // or less never fires.
                    if (taskCount == 0) {
                        taskCount = TASK_MAX;
                        EventBus.getDefault().post(new PdfIntervalAdEvent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        timer.schedule(task, 0, 1000);
    }

    /**
     * The timer posts from its own thread, so MAIN delivery is what lets this method touch the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pdfIntervalAdEvent(PdfIntervalAdEvent event) {
        // The callbacks flip the flag read by the timer task, tying the countdown to the ad's
        // visibility.
        AdChaPingLooperUtils.getInstance().showAD(this, SPUtils.getInstance(this).getPDFAdId(), new OnAdChaPingLooperListener() {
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

    private void getQList() {
        Map<String, Object> map = new HashMap<>();
        map.put("examinationType", examinationType);
        map.put("questType", questType);
        EasyHttp.post(this)
                .api(JkApi.getQList)
                .json(map)
                .request(new HttpCallback<Object>(new OnHttpListener<Object>() {
                    @Override
                    public void onSucceed(Object result) {
                        Logger.d(result.toString());
                        JSONObject jsonObject = JSON.parseObject(result.toString());
                        // fastjson's getIntValue gives 0 for a missing code, so a reply without
                        // one takes the success path.
                        int code = jsonObject.getIntValue("code");
                        String msg = jsonObject.getString("msg");
                        if (code == 0) {

                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Only the first entry's file is shown; an empty or missing array just
                            // closes the dialog.
                            if (jsonArray != null && !jsonArray.isEmpty()) {
                                JSONObject firstEntry = jsonArray.getJSONObject(0);
                                String fileUrl = firstEntry.getString("fileUrl");
                                Log.d("jia_kao", "fileUrl " + fileUrl);
                                // The download runs on a new thread because Android forbids
                                // network calls on the main thread.
                                new Thread(() -> {
                                    try {
                                        //下载网络pdf文件
                                        URL urlPdf = new URL(fileUrl);
                                        HttpURLConnection conn = (HttpURLConnection) urlPdf.openConnection();
                                        // Only connection setup is limited to 3 seconds; reading
                                        // the body has no timeout here.
                                        conn.setConnectTimeout(3 * 1000);
                                        //获取输入流
                                        InputStream inputStream = conn.getInputStream();
                                        loadPdf(inputStream);
                                    } catch (Exception e) {
                                        hideDialog();
                                        e.printStackTrace();
                                    }
                                }).start();
                            } else {
                                hideDialog();
                            }
                        } else {
                            hideDialog();
                            Logger.d(msg);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                        toast(e.getMessage());
                    }
                }));
    }


    /**
     * Vertical scrolling from page 0, pages fitted to the view width, no gaps, snapping or fling
     * paging; loadComplete closes the dialog once pages are parsed.
     */
    private void loadPdf(InputStream in) {
        pdfView.fromStream(in)
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        Logger.d("\n====loadComplete====" + nbPages);
                        hideDialog();
                    }
                })
                .onPageChange((page, pageCount) -> Logger.d("currentPage=" + page + "\ntotalPageCount=" + pageCount))
                .onLongPress(e -> e.getAction())
                .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                .password("123456")
                .scrollHandle(null)
                .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                // spacing between pages in dp. To define spacing color, set view background
                .spacing(0)
                .autoSpacing(false) // add dynamic spacing to fit each page on its own on the screen
                .pageFitPolicy(FitPolicy.WIDTH) // mode to fit pages in the view
                .fitEachPage(false) // fit each page to the view, else smaller pages are scaled relative to largest page.
                .pageSnap(false) // snap pages to screen boundaries
                .pageFling(false) // make a fling change only a single page like ViewPager
                .nightMode(false) // toggle night mode
                .load();
    }

    @Override
    protected void onDestroy() {
        // The interval and timer stop before unregistering, so no further ad events are produced
        // for this screen.
        stopViewExecution();

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (task != null) {
            task.cancel();
            task = null;
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_questions;
    }


    private Disposable viewDisposable;

    /**
     * 间隔提示工具
     */
    private void intervalExecution() {
        AdvertConfEntity advertConfEntity = CommonDataHelper.getInstance().getAdvertConfEntity(14);
        // The period is the config's seconds with a floor of 8: no config or 5 gives 8 s, 20 gives
        // 20 s.
        long total = advertConfEntity != null ? advertConfEntity.getAdOpenTimeSeconds() : 8;
        total = total >= 8 ? total : 8;
        // The first value arrives after one full period, not at once.
        viewDisposable = Observable.interval(total * 1000, TimeUnit.MILLISECONDS)//每隔total秒产生一个数字
                .subscribeOn(Schedulers.io())//在子线程中操作计时
                .observeOn(AndroidSchedulers.mainThread())//在主线程中接受数字
                .subscribe(
                        aLong -> {
                            if (advertConfEntity != null && !TextUtils.isEmpty(advertConfEntity.getAdSpaceId())) {

                            }
                        }, throwable -> {
                        });
    }

    /**
     * 结束上一次执行
     */
    protected void stopViewExecution() {
        // Nulling the reference makes repeated calls harmless.
        if (viewDisposable != null) {
            viewDisposable.dispose();
            viewDisposable = null;
        }

    }
}
