/*
 * Builds GET and POST calls against the configured host, runs them asynchronously on one shared
 * OkHttpClient, and hands each outcome to an OnHttpListener on the main looper. The config methods
 * unwrap the {code, data} envelope through data() and copy each present key into SPUtils with
 * bool, integer and string, so a key the server leaves out keeps its stored value. adConfig is the
 * only config call that signals completion: it posts events after saving, on success or failure
 * alike. Question-bank and scene-save calls pass the raw text straight to the caller's listener.
 */
package com.leon.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.leon.core.event.AdConfigEvent;
import com.leon.core.event.MarketCommentAdConfigEvent;
import com.leon.core.listener.OnHttpListener;
import com.velnevio.xkkmtc.base.AppConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络请求：题库、配置、场景上报。一个 OkHttpClient，地址取 AppConfig.getHostUrl()。
 * 每个回调都在主线程；服务器有应答就把原始文本交给 onSuccess，只有连接失败才走 onError。
 */
public class HttpUtils {

    private static final String TAG = "http_utils";
    /**
     * The charset in this type is also the one RequestBody.create uses to encode a string body.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private static HttpUtils instance;
    /**
     * One client serves every request, so all calls share its connection pool and dispatcher
     * threads.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static HttpUtils getInstance() {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 驾照题库（练习），每页 100 道，page 从 1 开始
     */
    public void jiaZhaoTiKu(int page, String subject, OnHttpListener listener) {
        get(url("question/list").newBuilder()
                .addQueryParameter("subject", subject)
                .addQueryParameter("page", String.valueOf(page))
                .build(), listener);
    }

    /**
     * 驾照题库（考试），乱序，每页 100 道
     */
    public void jiaZhaoTiKuKaoShi(int page, String subject, OnHttpListener listener) {
        get(url("question/exam").newBuilder()
                .addQueryParameter("subject", subject)
                .addQueryParameter("page", String.valueOf(page))
                .build(), listener);
    }

    /**
     * 评论去广告场景配置
     */
    public void sceneConfig(Context context) {
        get(url("config/scene"), new OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                // A non-zero code or unparseable text yields null and leaves both stored values
                // untouched.
                JsonObject data = data(result);
                if (data == null) return;
                SPUtils sp = SPUtils.getInstance(context);
                // Example: data {"fixedId":"a1"} updates the id and keeps the previously stored
                // fixedStatus.
                sp.setAdSceneFixedId(string(data, "fixedId", sp.getAdSceneFixedId()));
                sp.setAdSceneFixedStatus(integer(data, "fixedStatus", sp.getAdSceneFixedStatus()));
            }

            @Override
            public void onError(Throwable t) {
                // A failed request is only logged; the scene settings from the last successful
                // call stay in SPUtils.
                Log.e(TAG, "sceneConfig " + t);
            }
        });
    }

    /**
     * 好评配置：复制的评论文本、去广告时长（小时）、判定已评论的最短离开时间（秒）
     */
    public void scenePraise(Context context) {
        get(url("config/praise"), new OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                JsonObject data = data(result);
                if (data == null) return;
                SPUtils sp = SPUtils.getInstance(context);
                sp.setMarketCommentPraise(string(data, "praise", sp.getMarketCommentPraise()));
                sp.setMarketCommentBenefit(integer(data, "benefit", sp.getMarketCommentBenefit()));
                sp.setMarketCommentDisTime(integer(data, "disTime", sp.getMarketCommentDisTime()));
            }

            @Override
            public void onError(Throwable t) {
                Log.e(TAG, "scenePraise " + t);
            }
        });
    }

    /**
     * 评论去广告是否已过期，过期则恢复为未评论
     */
    public void expireStatus(Context context) {
        get(url("config/expire"), new OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                JsonObject data = data(result);
                if (data == null) return;
                // Only an explicit true changes anything. False, null or a missing key leaves the
                // commented flag as it is, and this call never sets it to true.
                if (bool(data, "expired", false)) {
                    SPUtils.getInstance(context).setMarketCommented(false);
                }
            }

            @Override
            public void onError(Throwable t) {
                Log.e(TAG, "expireStatus " + t);
            }
        });
    }

    /**
     * 功能开关（当前没有页面读取，只记日志）
     */
    public void getFeatureList(Context context) {
        get(url("config/feature"), new OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                // The raw response is logged without parsing, so a non-zero code also lands here.
                Log.d(TAG, "getFeatureList " + result);
            }

            @Override
            public void onError(Throwable t) {
                Log.e(TAG, "getFeatureList " + t);
            }
        });
    }

    /**
     * 广告配置。结束后（失败也一样）发 AdConfigEvent；已评论时再发 MarketCommentAdConfigEvent。
     */
    public void adConfig(Context context) {
        get(url("config/ad"), new OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                JsonObject data = data(result);
                // With a null envelope nothing is saved, but the completion events are still
                // posted below.
                if (data != null) {
                    saveAdConfig(SPUtils.getInstance(context), data);
                }
                // Saving happens before finish() so AdConfigEvent subscribers read the new values
                // from SPUtils.
                finish();
            }

            @Override
            public void onError(Throwable t) {
                Log.e(TAG, "adConfig " + t);
                finish();
            }

            // Runs on the main thread, since request() posts both callbacks there before calling
            // them.
            private void finish() {
                EventBus.getDefault().post(new AdConfigEvent());
                // saveAdConfig does not touch this flag, so it reflects the stored commented
                // state, not the response.
                if (SPUtils.getInstance(context).getMarketCommented()) {
                    EventBus.getDefault().post(new MarketCommentAdConfigEvent());
                }
            }
        });
    }

    /**
     * Copies every recognised key from the data object into SPUtils, each read with the stored
     * value as its fallback. The key strings must match the server's spelling exactly, including
     * the lower-case start of pDFAdShow, pDFAdId and pDFShowSecond.
     */
    private void saveAdConfig(SPUtils sp, JsonObject d) {
        sp.setAdSDKInit(bool(d, "adSDKInit", sp.getAdSDKInit()));
        sp.setGromoreAppId(string(d, "gromoreAppId", sp.getGromoreAppId()));
        sp.setUmengAppId(string(d, "umengAppId", sp.getUmengAppId()));
        sp.setEmail(string(d, "email", sp.getEmail()));
        // 开屏
        sp.setSplashAdShow(bool(d, "splashAdShow", sp.getSplashAdShow()));
        sp.setSplashAdId(string(d, "splashAdId", sp.getSplashAdId()));
        sp.setSplashSecondAdShow(bool(d, "splashSecondAdShow", sp.getSplashSecondAdShow()));
        sp.setSplashSecondAdId(string(d, "splashSecondAdId", sp.getSplashSecondAdId()));
        // 后台开屏
        sp.setBackgroundAdShow(bool(d, "backgroundAdShow", sp.getBackgroundAdShow()));
        sp.setBackgroudAd(string(d, "backgroundAd", sp.getBackgroundAd()));
        // Integer keys go through integer(), so a value sent as 30.0 or "30" is stored as 30.
        sp.setBackgroundAdTime(integer(d, "backgroundAdTime", sp.getBackgroundAdTime()));
        sp.setBackgroundSecondAdShow(bool(d, "backgroundSecondAdShow", sp.getBackgroundSecondAdShow()));
        sp.setBackgroudSecondAd(string(d, "backgroundSecondAd", sp.getBackgroundSecondAd()));
        sp.setBackgroundFlashAdShow(bool(d, "backgroundFlashAdShow", sp.getBackgroundFlashAdShow()));
        // 信息流、横幅
        sp.setXinXiLiuAdShow(bool(d, "xinXiLiuAdShow", sp.getXinXiLiuAdShow()));
        sp.setXinXiLiuAdId(string(d, "xinXiLiuAdId", sp.getXinXiLiuAdId()));
        sp.setBannerAdShow(bool(d, "bannerAdShow", sp.getBannerAdShow()));
        sp.setBannerAdId(string(d, "bannerAdId", sp.getBannerAdId()));
        // 考试
        sp.setExamAdShow(bool(d, "examAdShow", sp.getExamAdShow()));
        sp.setExamAdId(string(d, "examAdId", sp.getExamAdId()));
        sp.setExamIntervalAdShow(bool(d, "examIntervalAdShow", sp.getExamIntervalAdShow()));
        sp.setExamIntervalAdId(string(d, "examIntervalAdId", sp.getExamIntervalAdId()));
        sp.setExamIntervalAdTime(integer(d, "examIntervalAdTime", sp.getExamIntervalAdTime()));
        sp.setExamsDriveAdShow(bool(d, "examsDriveAdShow", sp.getExamsDriveAdShow()));
        sp.setExamsDriveAdId(string(d, "examsDriveAdId", sp.getExamsDriveAdId()));
        sp.setExamsDriveShowSecond(integer(d, "examsDriveShowSecond", sp.getExamsDriveShowSecond()));
        // PDF
        sp.setPDFAdShow(bool(d, "pDFAdShow", sp.getPDFAdShow()));
        sp.setPDFAdId(string(d, "pDFAdId", sp.getPDFAdId()));
        sp.setPDFShowSecond(integer(d, "pDFShowSecond", sp.getPDFShowSecond()));
        // 应用轮询插屏
        sp.setAppLooperAdShow(bool(d, "appLooperAdShow", sp.getAppLooperAdShow()));
        sp.setAppLooperAdId(string(d, "appLooperAdId", sp.getAppLooperAdId()));
        sp.setAppLooperAdTime(integer(d, "appLooperAdTime", sp.getAppLooperAdTime()));
        sp.setShowAppLooperAd(bool(d, "showAppLooperAd", sp.getShowAppLooperAd()));
    }

    /**
     * 上报评论场景（评论去广告）
     */
    public void sceneSave(Context context, String sceneId, OnHttpListener listener) {
        // Only sceneId goes into the body; the caller's listener gets the server's raw reply.
        JsonObject body = new JsonObject();
        body.addProperty("sceneId", sceneId);
        request(new Request.Builder()
                .url(url("scene/save"))
                .post(RequestBody.create(body.toString(), JSON))
                .build(), listener);
    }

    /**
     * 用共享的 OkHttpClient 发出请求，回调切到主线程。AppUtils、UploadUtils 也走这里。
     */
    public void request(Request request, OnHttpListener listener) {
        // enqueue runs the call on OkHttp's background threads, so this method returns at once.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Connection failures, timeouts and cancellations arrive here and reach the
                // listener as onError.
                new Handler(Looper.getMainLooper()).post(() -> listener.onError(e));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // try-with-resources closes the body after reading, which releases the connection;
                // a missing body is passed on as an empty string.
                try (ResponseBody body = response.body()) {
                    // The status code is not checked. A 500 response's text still reaches
                    // onSuccess, and data() returns null for it unless it is a code-0 envelope.
                    String text = body == null ? "" : body.string();
                    // The text is read on the background thread, and only the finished string is
                    // posted to the main looper.
                    new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(text));
                } catch (IOException e) {
                    // A failure while reading the body is reported as an error even though the
                    // server answered.
                    new Handler(Looper.getMainLooper()).post(() -> listener.onError(e));
                }
            }
        });
    }

    private void get(HttpUrl url, OnHttpListener listener) {
        // Request.Builder defaults to GET when no method is set.
        request(new Request.Builder().url(url).build(), listener);
    }

    private static HttpUrl url(String path) {
        // Plain concatenation, so the host URL must end with a slash. HttpUrl.get throws
        // IllegalArgumentException for a string that is not a valid http or https URL.
        return HttpUrl.get(AppConfig.getHostUrl() + path);
    }

    /**
     * {code:0, data:{...}} 中的 data；code 不为 0 或无法解析时为 null
     */
    private static JsonObject data(String result) {
        try {
            // Example: {"code":0,"data":{"a":1}} returns {"a":1}; a non-zero code, or data given
            // as an array, returns null.
            JsonObject root = JsonParser.parseString(result).getAsJsonObject();
            // A missing code or data key makes get() return null, and the resulting
            // NullPointerException is caught below like any parse error.
            if (root.get("code").getAsInt() == 0 && root.get("data").isJsonObject()) {
                return root.getAsJsonObject("data");
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "bad config " + result);
        }
        return null;
    }

    // 缺少的键保留原值

    private static boolean bool(JsonObject d, String key, boolean def) {
        JsonElement e = d.get(key);
        // An explicit JSON null is treated like an absent key. A string "true" parses as true, and
        // any other string reads as false.
        return e == null || e.isJsonNull() ? def : e.getAsBoolean();
    }

    private static int integer(JsonObject d, String key, int def) {
        JsonElement e = d.get(key);
        // Numbers are truncated and numeric strings parsed: 2.9 becomes 2, and "7" becomes 7.
        return e == null || e.isJsonNull() ? def : e.getAsInt();
    }

    private static String string(JsonObject d, String key, String def) {
        JsonElement e = d.get(key);
        // A number comes back as its text, so 123 is stored as "123".
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }
}
