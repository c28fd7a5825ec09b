/*
 * Runs the app-level steps that follow privacy consent. It starts the consent-gated SDKs through
 * AppApplication, stores the OAID, checks for a proxy or VPN, posts ProxyEvent for the four policy
 * pages and submits feedback through HttpUtils. The splash steps report back only through
 * EventBus: SplashOaidEvent after init and SplashVpnEvent after the network check, each posted via
 * the main looper. Feedback results arrive as FeedbackResultEvent on the main thread, because
 * HttpUtils calls its listeners there.
 */
package com.leon.core.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.google.gson.JsonObject;
import com.leon.core.event.FeedbackResultEvent;
import com.leon.core.event.ProxyEvent;
import com.leon.core.event.SplashOaidEvent;
import com.leon.core.event.SplashVpnEvent;
import com.leon.core.listener.OnHttpListener;
import com.leon.core.result.BaseResult;
import com.velnevio.xkkmtc.AppApplication;
import com.velnevio.xkkmtc.base.AppConfig;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 同意隐私协议后的初始化、代理/VPN 检测、协议页面、意见反馈
 */
public class AppUtils {

    private static final String TAG = "app_utils";

    private static AppUtils instance;

    public static AppUtils getInstance() {
        if (instance == null) {
            synchronized (AppUtils.class) {
                if (instance == null) {
                    instance = new AppUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化需要用户同意后才能初始化的 SDK，保存 OAID，然后发 SplashOaidEvent。
     * 启动页在 initData 里调用这里，initData 返回后才注册 EventBus，所以事件放到主线程队列里发。
     */
    public void init(Application application) {
        // The application passed in must be an AppApplication, or this cast throws
        // ClassCastException.
        AppApplication app = (AppApplication) application;
        app.initUmeng();
        app.initOAID();
        String oaid = DeviceIdentifier.getOAID(application);
        Log.d(TAG, "oaid " + oaid);
        // The identifier is stored before the event is posted, so SplashOaidEvent subscribers can
        // read it from SPUtils.
        SPUtils.getInstance(application).setOaid(oaid);
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new SplashOaidEvent()));
    }

    /**
     * 代理/VPN 检测，结果只记日志，然后发 SplashVpnEvent
     */
    public void shuangDianVpn(Activity activity) {
        // A non-empty http.proxyHost system property counts as a proxy; a null or empty value
        // counts as none.
        String proxyHost = System.getProperty("http.proxyHost");
        boolean proxy = !TextUtils.isEmpty(proxyHost);
        boolean vpn = false;
        // getActiveNetwork needs API 23, so on older devices vpn stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Each step tolerates null: no ConnectivityManager, no active network or no
            // capabilities all leave vpn false.
            Network network = cm == null ? null : cm.getActiveNetwork();
            NetworkCapabilities capabilities = network == null ? null : cm.getNetworkCapabilities(network);
            vpn = capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        }
        Log.d(TAG, "proxy " + proxy + " , vpn " + vpn);
        // Posted through the main looper like SplashOaidEvent, so delivery waits until the current
        // main-thread work has finished.
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new SplashVpnEvent()));
    }

    /**
     * 用户协议
     */
    public void yongHuXieYi(Context context) {
        // The host URL is concatenated directly, so it must end with a slash for page/agreement to
        // form a valid path.
        EventBus.getDefault().post(new ProxyEvent("用户协议", AppConfig.getHostUrl() + "page/agreement"));
    }

    /**
     * 隐私政策
     */
    public void yinSiZhengCe(Context context) {
        EventBus.getDefault().post(new ProxyEvent("隐私政策", AppConfig.getHostUrl() + "page/privacy"));
    }

    /**
     * 第三方SDK列表
     */
    public void sdkList(Context context) {
        EventBus.getDefault().post(new ProxyEvent("第三方SDK列表", AppConfig.getHostUrl() + "page/sdk"));
    }

    /**
     * 个人信息共享清单
     */
    public void gongXiangQingDan(Context context) {
        EventBus.getDefault().post(new ProxyEvent("个人信息共享清单", AppConfig.getHostUrl() + "page/share"));
    }

    /**
     * 提交意见反馈，结果以 FeedbackResultEvent 发出。urls 为逗号分隔的图片地址或空串。
     */
    public void feedback(Context context, String content, String type, String contact, String urls) {
        // addProperty with a null value stores JSON null, so a missing contact or urls still
        // appears as a key in the body.
        JsonObject body = new JsonObject();
        body.addProperty("content", content);
        body.addProperty("type", type);
        body.addProperty("contact", contact);
        body.addProperty("urls", urls);
        Request request = new Request.Builder()
                .url(AppConfig.getHostUrl() + "feedback")
                .post(RequestBody.create(body.toString(), MediaType.get("application/json; charset=utf-8")))
                .build();
        // HttpUtils calls both methods on the main thread, so every FeedbackResultEvent is posted
        // from there.
        HttpUtils.getInstance().request(request, new OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                // Empty or unparseable text gives null here and becomes the 服务器错误 result below.
                BaseResult baseResult = GsonUtil.stringToObject(result, BaseResult.class);
                if (baseResult != null) {
                    // Example: {"code":0,"msg":"ok"} posts success true with "ok"; any other code
                    // posts false with the server's msg.
                    EventBus.getDefault().post(new FeedbackResultEvent(baseResult.getCode() == 0, baseResult.getMsg()));
                } else {
                    EventBus.getDefault().post(new FeedbackResultEvent(false, "服务器错误"));
                }
            }

            @Override
            public void onError(Throwable t) {
                // toString gives the exception class name plus its message, and that becomes the
                // event's message.
                EventBus.getDefault().post(new FeedbackResultEvent(false, t.toString()));
            }
        });
    }
}
