/*
 * Drives the about page: it shows the app version, toggles a stored push preference, opens the
 * privacy, agreement and feedback screens, and manages a banner ad and a market-comment entry that
 * can lead to ad removal. onResume recomputes whether the banner and the comment entry are visible
 * from stored flags. Both are hidden whenever the page becomes visible, when a HideAdEvent
 * arrives, or after the server accepts the scene save. A tap on the comment entry sets
 * isJumpMarketComment, and on the way back marketCommentCallback consumes that flag once and may
 * call sceneSave, whose reply passes through MyHandler before it touches views.
 */
package com.velnevio.xkkmtc.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.leon.core.ad.AdChaPingUtils;
import com.leon.core.ad.AdXinXiLiuUtils;
import com.leon.core.base.BaseFragment;
import com.leon.core.event.MarketCommentAdConfigEvent;
import com.leon.core.event.MarketCommentRemoveAdEvent;
import com.leon.core.listener.OnHttpListener;
import com.leon.core.result.BaseResult;
import com.leon.core.utils.GsonUtil;
import com.leon.core.utils.HttpUtils;
import com.leon.core.utils.MarketCommentUtils;
import com.leon.core.utils.SPUtils;
import com.leon.core.utils.Utils;
import com.leon.test.widget.MyToast;
import com.velnevio.xkkmtc.AppApplication;
import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.base.AppConfig;
import com.velnevio.xkkmtc.base.Constant;
import com.velnevio.xkkmtc.event.HideAdEvent;
import com.velnevio.xkkmtc.helper.MMKVUtils;
import com.velnevio.xkkmtc.ui.activity.CommonBrowserActivity;
import com.velnevio.xkkmtc.ui.activity.NewFeedbackActivity;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboutFragment extends BaseFragment {

    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.iv_gxhts)
    ImageView iv_gxhts;
    @BindView(R.id.rl_pjyx)
    RelativeLayout rl_pjyx;
    @BindView(R.id.banner_container)
    FrameLayout mBannerContainer;
    private MyHandler myHandler = new MyHandler(this);

    @Override
    protected int getViewId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initViews() {
        // The matching unregister is in onDestroy; EventBus throws if the same instance is
        // registered twice.
        EventBus.getDefault().register(this);//fragment千万要在初始化的时候去注册事件，不然收不到其他页面发的事件哦
        tv_version.setText("版本：" + "v" + AppConfig.getVersionName());
        // Push defaults to on when the key was never stored, the same default that rl_gxhts uses.
        boolean isOpenPush = MMKVUtils.get().getBoolean("isOpenPush", true);
        iv_gxhts.setImageDrawable(ContextCompat.getDrawable(getContext(), isOpenPush ? R.drawable.ic_chose_y : R.drawable.ic_chose_n));
        // The banner loads only when the stored config enables it, and onResume may hide its
        // container again afterwards.
        if (SPUtils.getInstance(getContext()).getBannerAdShow()) {
            AdXinXiLiuUtils.getInstance().showAd(getActivity(), SPUtils.getInstance(getContext()).getBannerAdId(), mBannerContainer);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            hideAd();
        }
    }

    /**
     * 隐藏评论入口和横幅广告位
     */
    public void hideAd() {
        // Views may not be bound yet when setUserVisibleHint or an event arrives, hence the null
        // checks.
        if (rl_pjyx != null) {
            if (rl_pjyx.getVisibility() != View.GONE) {
                rl_pjyx.setVisibility(View.GONE);
            }
        }

        if (mBannerContainer != null) {
            if (mBannerContainer.getVisibility() != View.GONE) {
                mBannerContainer.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        //已评论过则隐藏横幅广告
        if (SPUtils.getInstance(getContext()).getMarketCommented()) {
            mBannerContainer.setVisibility(View.GONE);
        }

        // The comment entry shows only while no comment is recorded and the fixed ad-scene status
        // is nonzero.
        if (SPUtils.getInstance(getContext()).getMarketCommented() || SPUtils.getInstance(getContext()).getAdSceneFixedStatus() == 0) {
            rl_pjyx.setVisibility(View.GONE);
        } else {
            rl_pjyx.setVisibility(View.VISIBLE);
        }

        // With status 1, coming back to the page runs the callback, which does nothing unless
        // isJumpMarketComment was set.
        if (SPUtils.getInstance(getContext()).getAdSceneFixedStatus() == 1) {
            marketCommentCallback();
        }
    }

    @OnClick(R.id.rl_yszc)
    public void rl_yszc() {
        CommonBrowserActivity.start(getContext(), "隐私政策", Constant.Privacy);
    }

    @OnClick(R.id.rl_yhxy)
    public void rl_yhxy() {
        CommonBrowserActivity.start(getContext(), "用户协议", Constant.Protocol);
    }

    @OnClick(R.id.rl_gxhts)
    public void rl_gxhts() {
        // Reads the stored value and writes its negation, flipping the icon to match, so initViews
        // shows the same state next time.
        boolean isOpenPush = MMKVUtils.get().getBoolean("isOpenPush", true);
        if (isOpenPush) {
            iv_gxhts.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_chose_n));
            MMKVUtils.get().putBoolean("isOpenPush", false);
        } else {
            iv_gxhts.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_chose_y));
            MMKVUtils.get().putBoolean("isOpenPush", true);
        }
    }


    @OnClick(R.id.rl_yjfk)
    public void rl_yjfk() {
        Intent intent = new Intent(getContext(), NewFeedbackActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }


    /**
     * 是否已跳转去简便评论
     */
    private boolean isJumpMarketComment;

    // 简便评论
    @OnClick(R.id.rl_pjyx)
    public void rl_pjyx() {
        // When a praise text is configured it is copied to the clipboard first; the jump to the
        // market happens either way.
        if (!TextUtils.isEmpty(SPUtils.getInstance(getContext()).getMarketCommentPraise())) {
            Utils.getInstance().copy(SPUtils.getInstance(getContext()).getMarketCommentPraise(), getContext());
            MyToast.show(getContext(), "已为您复制简便评论，粘贴即可使用");
        }
        // Set before the jump so that the next onResume or onActivityResult knows the return came
        // from this tap.
        isJumpMarketComment = true;
        MarketCommentUtils.getInstance().marketComment(getActivity());
    }


    private void goMarket(String appPackage) {
        Uri uri = Uri.parse("market://details?id=" + appPackage);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (Exception e) {
            MyToast.show(getContext(), "尚未安装应用市场，无法评分");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void marketCommentAdConfigEvent(MarketCommentAdConfigEvent event) {
        // Forwards a MarketCommentRemoveAdEvent on the main thread and clears the stored
        // market-comment showing flag.
        Log.d("market_comment_aty", "评论去广告成功，再次请求广告配置成功，关闭页面");
        EventBus.getDefault().post(new MarketCommentRemoveAdEvent());
        SPUtils.getInstance(getContext()).setMarketCommentShowing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("market_comment_aty", "onActivityResult requestCode " + requestCode);
        // Only request codes 1001 and 1002 with fixed ad-scene status 1 reach the callback; this
        // and onResume may both fire after one return, but the flag lets only the first of them
        // act.
        if ((requestCode == 1001 || requestCode == 1002) && SPUtils.getInstance(getContext()).getAdSceneFixedStatus() == 1) {
            marketCommentCallback();
        }
    }

    private void marketCommentCallback() {
        if (isJumpMarketComment) {
            // Cleared before any check, so a second call does not repeat the toast or the server
            // save.
            isJumpMarketComment = false;
            String brand = Build.BRAND.toLowerCase(Locale.ROOT);
            Log.d("market_comment_aty", "brand " + brand);
            // For four listed brands the stored comment-time check must pass before saving, and
            // any other brand saves without it; a brand reported in upper case still matches
            // because it is lowercased with Locale.ROOT first.
            if (brand.equals("xiaomi") || brand.equals("redmi")
                    || brand.equals("huawei") || brand.equals("honor")) {
                Log.d("market_comment_aty", "time " + SPUtils.getInstance(getContext()).getMarketCommentTime());
                if (SPUtils.getInstance(getContext()).getMarketCommentTime()) {
                    MyToast.show(getContext(), "领取成功，已为您去除广告" + SPUtils.getInstance(getContext())
                            .getMarketCommentBenefit() + "小时~");
                    sceneSave();
                } else {
                    MyToast.show(getContext(), "还没有给好评哦!");
                }
            } else {
                sceneSave();
            }
        }

    }

    private void sceneSave() {
        // Results are posted to myHandler rather than touching views here, so the UI work runs on
        // the handler's Looper and is dropped if the fragment has lost its context.
        HttpUtils.getInstance().sceneSave(getContext(), SPUtils.getInstance(getContext()).getAdSceneFixedId(), new OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                BaseResult baseResult = GsonUtil.stringToObject(result, BaseResult.class);
                if (baseResult != null) {
                    // Code 0 records the comment, requests the ad config again and sends message 1
                    // for sceneSaveSuccess; any other code sends the server's message as message
                    // 0, and an unparsable reply or a failure is reported the same way.
                    if (baseResult.getCode() == 0) {
                        //记录已评论
                        SPUtils.getInstance(getContext()).setMarketCommented(true);

                        //重新请求广告配置
                        HttpUtils.getInstance().adConfig(getContext());
                        myHandler.obtainMessage(1).sendToTarget();
                    } else {
                        Message message = myHandler.obtainMessage(0);
                        message.obj = baseResult.getMsg();
                        message.sendToTarget();
                    }
                } else {
                    Message message = myHandler.obtainMessage(0);
                    message.obj = "服务器错误";
                    message.sendToTarget();
                }
            }

            @Override
            public void onError(Throwable e) {
                Message message = myHandler.obtainMessage(0);
                message.obj = e.toString();
                message.sendToTarget();
            }
        });
    }

    private void sceneSaveSuccess() {
        // Broadcasts HideAdEvent so that this and any other subscribers hide their ads, then
        // destroys the interstitial and calls finishAdActivity before hiding this page's own
        // entries.
        EventBus.getDefault().post(new HideAdEvent());

        AdChaPingUtils.getInstance().destoryAd();
        AppApplication.getInstance().finishAdActivity();

        //隐藏广告
        rl_pjyx.setVisibility(View.GONE);
        mBannerContainer.setVisibility(View.GONE);
    }

    private void sceneSaveError(String errorMsg) {
        MyToast.show(getContext(), errorMsg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding the destroyed fragment and delivering events
        // to it.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideAdEvent(HideAdEvent event) {
        hideAd();
    }

    /**
     * Holds the fragment weakly so a pending reply does not keep a destroyed page in memory; what
     * 0 carries an error string in obj, and what 1 signals success.
     */
    private static class MyHandler extends Handler {
        WeakReference<AboutFragment> weakReference;

        public MyHandler(AboutFragment aboutFragment) {
            this.weakReference = new WeakReference<>(aboutFragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            AboutFragment aboutFragment = weakReference.get();
            // the page may be gone, or no longer attached, when the reply arrives
            if (aboutFragment == null || aboutFragment.getContext() == null) return;
            switch (msg.what) {
                case 0:
                    aboutFragment.sceneSaveError((String) msg.obj);
                    break;
                case 1:
                    aboutFragment.sceneSaveSuccess();
                    break;
            }

        }
    }
}
