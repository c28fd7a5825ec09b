/*
 * Sets up the process. A static block installs the default header, footer and behaviour for every
 * SmartRefreshLayout. onCreate then stores the singleton, initializes xUtils, the database and the
 * Umeng pre-init, and hands off to initSdk for screen adaptation, storage, toasts, title bars,
 * activity tracking, the HTTP client and a network-loss toast. mInstance must be set before
 * initSdk because both DbHelper and the tablet check read it. Other initializers (full Umeng init,
 * Gromore, OAID, a connectivity broadcast receiver) run only when a caller invokes them, and
 * single references to three ad activities and the exam activity let other code finish them.
 */
package com.velnevio.xkkmtc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.base.https.EasyConfig;
import com.base.toast.ToastUtils;
import com.base.toast.style.BlackToastStyle;
import com.db.DbHelper;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.leon.core.activity.AppLooperAdActivity;
import com.leon.core.activity.MediationForeground2Activity;
import com.leon.core.activity.MediationForegroundActivity;
import com.leon.core.ad.GromoreUtils;
import com.leon.core.utils.NetworkChangeReceiver;
import com.leon.core.utils.SPUtils;
import com.leon.core.utils.Utils;
import com.velnevio.xkkmtc.aop.DebugLog;
import com.velnevio.xkkmtc.base.AppConfig;
import com.velnevio.xkkmtc.base.Constant;
import com.velnevio.xkkmtc.helper.ActivityManager;
import com.velnevio.xkkmtc.helper.DebugLoggerTree;
import com.velnevio.xkkmtc.helper.LifecycleObserverHelper;
import com.velnevio.xkkmtc.helper.MMKVUtils;
import com.velnevio.xkkmtc.helper.RequestHandler;
import com.velnevio.xkkmtc.helper.RequestServer;
import com.velnevio.xkkmtc.helper.Timber;
import com.velnevio.xkkmtc.ui.activity.DriveExamsActivity;
import com.velnevio.xkkmtc.widget.titlbar.TitleBar;
import com.velnevio.xkkmtc.widget.titlbar.initializer.TransparentBarInitializer;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

import okhttp3.OkHttpClient;

import org.xutils.x;

/**
 * Serves as its own LifecycleOwner by returning mLifecycle; the process-wide lifecycle is observed
 * separately at the end of initSdk.
 */
public class AppApplication extends Application implements LifecycleOwner {
    static {
        // An empty string removes the text the footer shows once loading has finished.
        ClassicsFooter.REFRESH_FOOTER_FINISH = "";
        // Being in a static block, these creators are installed when the class loads, before any
        // SmartRefreshLayout is built; they apply to layouts that have no header or footer of
        // their own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            //设置字体大小
            return new ClassicsHeader(context).setAccentColorId(R.color.white).setTextSizeTitle(12).setDrawableArrowSize(13).setDrawableProgressSize(13).setEnableLastTime(false);
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //指定为经典Footer
            return new ClassicsFooter(context).setTextSizeTitle(12).setDrawableArrowSize(13).setDrawableProgressSize(13).setDrawableSize(13);
        });
        // Runs for every layout: the header does not push content down, the footer does, and
        // load-more starts only on an explicit pull, never automatically or when content is
        // shorter than the view.
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            //全局刷新行为配置
            layout.setEnableHeaderTranslationContent(false)
                    .setEnableFooterTranslationContent(true)
                    .setEnableFooterFollowWhenNoMoreData(true)
                    .setEnableLoadMoreWhenContentNotFull(false)
                    .setEnableNestedScroll(true)
                    .setEnableAutoLoadMore(false)
                    .setEnableOverScrollDrag(false);
        });
    }

    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);

    /**
     * Null until onCreate assigns it, so getInstance returns null during class loading or
     * attachBaseContext.
     */
    private static AppApplication mInstance;
    /**
     * Defaults to false and is touched only by setUnShowBackAd and getUnShowBackAd.
     */
    private boolean isUnShowBackAd;

    public static AppApplication getInstance() {
        return mInstance;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    @Override
    @DebugLog("启动耗时")
    public void onCreate() {
        super.onCreate();
        // Must come before the DbHelper line and initSdk, which both read the singleton through
        // getInstance or mInstance.
        mInstance = this;
        //xUtils 初始化
        x.Ext.init(this);
        //禁止采集
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        //初始化数据库
        DbHelper.getInstance().init(getInstance(), getString(R.string.dbName));
        //友盟预初始化
        UMConfigure.setLogEnabled(AppConfig.isDebug());
        // Only pre-initializes Umeng; the full init in initUmeng runs when a caller invokes it,
        // reusing the same app id from SPUtils plus the channel name.
        UMConfigure.preInit(getApplicationContext(), SPUtils.getInstance(this).getUmengAppId(), AppConfig.getAgentId());
        initSdk(mInstance);
    }

    public void initGromore() {
        GromoreUtils.getInstance().initGromore(this);
    }

    public void initUmeng() {
        UMConfigure.init(this, SPUtils.getInstance(this).getUmengAppId(),
                Utils.getInstance().getChannelName(this), UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public void initOAID() {
        Log.e("splash_aty", "App initOAID");
        DeviceIdentifier.register(this);
    }

    /**
     * Each call registers a new receiver instance for the legacy connectivity broadcast,
     * independent of the network callback registered in initSdk.
     */
    public void registerNetworkReceiver() {
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); //网络变化
        NetworkChangeReceiver networkchangereceiver = new NetworkChangeReceiver();
        //注册广播
        registerReceiver(networkchangereceiver, intentFilter);
    }

    /**
     * 初始化一些第三方框架
     */
    public static void initSdk(Application application) {
        //AutoSize 适配配置
        AutoSizeConfig.getInstance()
                .setExcludeFontScale(true)
                .setVertical(true)
                .getUnitsManager().setSupportDP(true).setSupportSP(true)
                .setSupportSubunits(Subunits.MM);

        // Reads mInstance rather than the application argument, so initSdk depends on onCreate
        // having set the singleton first.
        if (com.velnevio.xkkmtc.helper.Utils.isPad(mInstance)) {
            // 如果是平板，则应该按照高度作为基准进行适配
            AutoSizeConfig.getInstance().setBaseOnWidth(false);
        } else {
            // 如果不是平板，则应该按照宽度作为基准进行适配
            AutoSizeConfig.getInstance().setBaseOnWidth(true);
        }

        //初始化 MMKV 存储
        MMKVUtils.get().init(application);

        //初始化 Toast 显示
        ToastUtils.init(application, new BlackToastStyle());
        // Default for every TitleBar: a white background, the left-arrow back icon and
        // AppCompatTextView title views.
        TitleBar.setDefaultInitializer(new TransparentBarInitializer() {
            @NonNull
            @Override
            public Drawable getBackgroundDrawable(Context context) {
                // Resolves the colour through the captured application, while the back icon below
                // uses the context passed in.
                return new ColorDrawable(ContextCompat.getColor(application, R.color.white));
            }

            @NonNull
            @Override
            public Drawable getBackIcon(Context context) {
                return ContextCompat.getDrawable(context, R.drawable.arrows_left_ic);
            }

            @NonNull
            @Override
            protected TextView createTextView(Context context) {
                return new AppCompatTextView(context);
            }
        });

        //注册Activity生命周期
        ActivityManager.getInstance().init(application);

        //主要是添加头部信息
        Map<String, String> headers = new HashMap<>();
        // The token and access code are read once, at this point, which is why MMKV is initialized
        // above; a missing key yields an empty header value.
        headers.put("AccessToken", MMKVUtils.get().getString(Constant.UserToken, ""));
        headers.put("AccessCode", MMKVUtils.get().getString(Constant.AccessCode, ""));
        // Logging follows AppConfig.isLogEnable, and a retry count of 1 allows one retry after a
        // failed request.
        EasyConfig.with(new OkHttpClient())
                // 是否打印日志
                .setLogEnabled(AppConfig.isLogEnable())
                // 设置服务器配置
                .setServer(new RequestServer())
                // 设置请求处理策略
                .setHandler(new RequestHandler(application))
                // 设置请求重试次数
                .setRetryCount(1)
                .setHeaders(headers)
                .into();

        // 开启日志时打印调试日志
        if (AppConfig.isLogEnable()) {
            // The debug logging tree is planted only when logging is enabled; otherwise Timber
            // gets no tree from this code.
            Timber.plant(new DebugLoggerTree());
        }

        // 注册网络状态变化监听
        ConnectivityManager systemService = ContextCompat.getSystemService(application, ConnectivityManager.class);
        // If the system service comes back null, no network callback is registered.
        if (systemService != null) {
            // registerDefaultNetworkCallback needs API 24 (N), so older devices get no
            // network-loss toast from this path.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                systemService.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onLost(@NonNull Network network) {
                        // 显示网络异常的提示
                        Activity topActivity = ActivityManager.getInstance().getTopActivity();
                        // The toast shows only when the tracked top activity is a LifecycleOwner
                        // in the RESUMED state; a paused activity, or one that is not a
                        // LifecycleOwner, shows nothing.
                        if (topActivity instanceof LifecycleOwner) {
                            // 避免吐司显示在后台影响体验
                            if (((LifecycleOwner) topActivity).getLifecycle().getCurrentState()
                                    == Lifecycle.State.RESUMED) {
                                ToastUtils.show(R.string.common_network_error);
                            }
                        }
                    }
                });
            }
        }

        //注册应用程序生命周期
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserverHelper());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can be loaded by the rest of startup.
        MultiDex.install(base);
    }

    @Override
    public Resources getResources() {
        // Every call resets the configuration to defaults and applies it, so font scale goes back
        // to its default on each access and system font-size settings do not change layouts.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    public void setUnShowBackAd(boolean unShowBackAd) {
        isUnShowBackAd = unShowBackAd;
    }

    public boolean getUnShowBackAd() {
        return isUnShowBackAd;
    }

    private AppLooperAdActivity appLooperAdActivity;
    private MediationForegroundActivity mediationForegroundActivity;
    private MediationForeground2Activity mediationForeground2Activity;
    private DriveExamsActivity driveExamsActivity;

    /**
     * Each add/remove pair holds a single reference; a second add replaces the first, and remove
     * clears it.
     */
    public void addAppLooperAdActivity(AppLooperAdActivity activity) {
        appLooperAdActivity = activity;
    }

    public void removeAppLooperAdActivity() {
        appLooperAdActivity = null;
    }

    public void addMediationForegroundActivity(MediationForegroundActivity activity) {
        mediationForegroundActivity = activity;
    }

    public void removeMediationForegroundActivity() {
        mediationForegroundActivity = null;
    }

    public void addMediationForeground2Activity(MediationForeground2Activity activity) {
        mediationForeground2Activity = activity;
    }

    public void removeMediationForeground2Activity() {
        mediationForeground2Activity = null;
    }

    public void addDriveExamsActivity(DriveExamsActivity activity) {
        driveExamsActivity = activity;
    }

    public void removeDriveExamsActivity() {
        driveExamsActivity = null;
    }

    /**
     * Finishes whichever of the three ad activities are currently registered; the fields stay set
     * until the matching remove method is called.
     */
    public void finishAdActivity() {
        if (appLooperAdActivity != null) {
            appLooperAdActivity.finish();
        }
        if (mediationForegroundActivity != null) {
            mediationForegroundActivity.finish();
        }
        if (mediationForeground2Activity != null) {
            mediationForeground2Activity.finish();
        }
    }

    /**
     * Does nothing when no DriveExamsActivity has been registered or it has already been removed.
     */
    public void finishDriveExamsActivity() {
        if (driveExamsActivity != null) {
            driveExamsActivity.finish();
        }
    }

}
