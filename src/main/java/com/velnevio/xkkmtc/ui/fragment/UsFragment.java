/*
 * A settings-style page that keeps a switch flag in SPUtils, opens other pages from its rows,
 * shows a feed ad in ad_layout, and runs a reward flow that hides ads after a store comment. The
 * flow goes like this: pjyxClick sets isJumpMarketComment and opens the comment page; on return,
 * onResume or onActivityResult calls marketCommentCallback, which calls sceneSave. sceneSave's
 * HTTP result goes through MyHandler to sceneSaveSuccess or sceneSaveError. EventBus registration
 * in initViews is paired with unregistration in onDestroy, and two subscriber methods react to
 * posted events while registered.
 */
package com.velnevio.xkkmtc.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.leon.core.ad.AdChaPingUtils;
import com.leon.core.ad.AdXinXiLiuUtils;
import com.leon.core.base.BaseFragment;
import com.leon.core.event.MarketCommentAdConfigEvent;
import com.leon.core.event.MarketCommentRemoveAdEvent;
import com.leon.core.event.ProxyEvent;
import com.leon.core.listener.OnHttpListener;
import com.leon.core.result.BaseResult;
import com.leon.core.utils.AppUtils;
import com.leon.core.utils.GsonUtil;
import com.leon.core.utils.HttpUtils;
import com.leon.core.utils.MarketCommentUtils;
import com.leon.core.utils.SPUtils;
import com.leon.core.utils.Utils;
import com.leon.test.activity.WebActivity;
import com.leon.test.dialog.YesNoDialog;
import com.leon.test.listener.OnYesNoDialogListener;
import com.leon.test.widget.MyToast;
import com.velnevio.xkkmtc.AppApplication;
import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.ui.activity.CollectionSelectActivity;
import com.velnevio.xkkmtc.ui.activity.NewFeedbackActivity;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UsFragment extends BaseFragment {

    @BindView(R.id.switch_iv)
    ImageView switch_iv;
    @BindView(R.id.ad_layout)
    FrameLayout ad_layout;
    @BindView(R.id.pjyx_layout)
    LinearLayout pjyx_layout;
    private YesNoDialog yesNoDialog;
    /**
     * Built in the field initializer, so it binds to the Looper of the thread that constructs the
     * fragment; sceneSave's callbacks reach the UI only through this handler.
     */
    private MyHandler myHandler = new MyHandler(this);

    @Override
    protected int getViewId() {
        return R.layout.fragment_us;
    }

    @Override
    protected void initDialogs() {
        // The dialog is shown only when the switch is on, so confirming always turns the flag off;
        // the icon is refreshed right after the write so it matches the stored value.
        yesNoDialog = new YesNoDialog(getContext(), new OnYesNoDialogListener() {
            @Override
            public void onConfirm() {
                SPUtils.getInstance(getContext()).setSwitchOpen(!SPUtils.getInstance(getContext()).getSwitchOpen());
                switchStatus();
            }
        });
    }

    @Override
    protected void initViews() {
        // EventBus rejects a second registration of the same subscriber, so this must not run
        // again before onDestroy unregisters.
        EventBus.getDefault().register(this);
        switchStatus();
        // The feed ad loads only when its flag is enabled and no comment reward has been recorded
        // yet.
        if (SPUtils.getInstance(getContext()).getXinXiLiuAdShow() && !SPUtils.getInstance(getContext()).getMarketCommented()) {
            AdXinXiLiuUtils.getInstance().showAd(getActivity(), SPUtils.getInstance(getContext()).getXinXiLiuAdId(), ad_layout);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The row shows only if both conditions hold; for example, commented=false and status=1
        // gives VISIBLE, while commented=true hides it whatever the status.
        pjyx_layout.setVisibility(!SPUtils.getInstance(getContext()).getMarketCommented() && SPUtils.getInstance(getContext()).getAdSceneFixedStatus() == 1 ? View.VISIBLE : View.GONE);
        if (SPUtils.getInstance(getContext()).getMarketCommented()) {
            ad_layout.setVisibility(View.GONE);
        }
        // marketCommentCallback returns at once unless pjyxClick set the jump flag, so an ordinary
        // resume does no network work.
        if (SPUtils.getInstance(getContext()).getAdSceneFixedStatus() == 1) {
            marketCommentCallback();
        }
    }

    @OnClick(R.id.sc_layout)
    public void scClick() {
        startActivity(CollectionSelectActivity.class);
    }

    @OnClick(R.id.yszc_layout)
    public void yszcClick() {
        AppUtils.getInstance().yinSiZhengCe(getContext());
    }

    @OnClick(R.id.yhxy_layout)
    public void yhxyClick() {
        AppUtils.getInstance().yongHuXieYi(getContext());
    }

    @OnClick(R.id.sdk_layout)
    public void sdkClick() {
        AppUtils.getInstance().sdkList(getContext());
    }

    @OnClick(R.id.qd_layout)
    public void qdClick() {
        AppUtils.getInstance().gongXiangQingDan(getContext());
    }

    @OnClick(R.id.switch_iv)
    public void switchClick() {
        // Turning the switch off needs confirmation through the dialog; turning it on writes the
        // flag and refreshes the icon at once.
        if (SPUtils.getInstance(getContext()).getSwitchOpen()) {
            yesNoDialog.show();
            yesNoDialog.setTitle("当你关闭个性化推荐后，应用将不再根据你的兴趣和行为来推荐相关内容。");
        } else {
            SPUtils.getInstance(getContext()).setSwitchOpen(!SPUtils.getInstance(getContext()).getSwitchOpen());
            switchStatus();
        }
    }

    @OnClick(R.id.yjfk_layout)
    public void yjfkClick() {
        startActivity(NewFeedbackActivity.class);
    }

    /**
     * Set only by pjyxClick and cleared first thing in marketCommentCallback. When both onResume
     * and onActivityResult fire after one jump, only the first one calls sceneSave.
     */
    private boolean isJumpMarketComment;

    @OnClick(R.id.pjyx_layout)
    public void pjyxClick() {
        // TextUtils.isEmpty treats null and "" alike, so the copy and its toast are skipped when
        // no praise text is stored.
        if (!TextUtils.isEmpty(SPUtils.getInstance(getContext()).getMarketCommentPraise())) {
            Utils.getInstance().copy(SPUtils.getInstance(getContext()).getMarketCommentPraise(), getContext());
            MyToast.show(getContext(), "已为您复制简便评论，粘贴即可使用");
        }
        // The flag is set before the comment page opens so the callback on return can tell this
        // jump apart from other resumes.
        isJumpMarketComment = true;
        MarketCommentUtils.getInstance().marketComment(getActivity());
    }

    private void switchStatus() {
        // Reads the flag again on every call, so the icon always reflects the stored value, not a
        // cached one.
        switch_iv.setImageDrawable(getContext().getResources().getDrawable(SPUtils.getInstance(getContext()).getSwitchOpen() ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proxyEvent(ProxyEvent event) {
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("title", event.getTitle());
        intent.putExtra("url", event.getUrl());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void marketCommentAdConfigEvent(MarketCommentAdConfigEvent event) {
        Log.d("market_comment_aty", "评论去广告成功，再次请求广告配置成功，关闭页面");

        // The fragment posts a different event type than it subscribes to here, so this re-post
        // does not call back into this method.
        EventBus.getDefault().post(new MarketCommentRemoveAdEvent());
        SPUtils.getInstance(getContext()).setMarketCommentShowing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("market_comment_aty", "onActivityResult requestCode " + requestCode);
        // Only request codes 1001 and 1002 lead on to the comment callback; any other result is
        // only logged.
        if ((requestCode == 1001 || requestCode == 1002)) {
            if (SPUtils.getInstance(getContext()).getAdSceneFixedStatus() == 1) {
                marketCommentCallback();
            }
        }
    }

    /**
     * 评论回调
     */
    private void marketCommentCallback() {
        if (isJumpMarketComment) {
            isJumpMarketComment = false;

            // Locale.ROOT keeps the lowercasing independent of the device language, so a brand
            // reported as "Redmi" becomes "redmi" and matches the list.
            String brand = Build.BRAND.toLowerCase(Locale.ROOT);
            Log.d("market_comment_aty", "brand " + brand);
            // On the four listed brands the stored comment-time flag must be true before sceneSave
            // runs; on any other brand sceneSave runs with no check.
            if (brand.equals("xiaomi") || brand.equals("redmi") || brand.equals("huawei") || brand.equals("honor")) {
                Log.d("market_comment_aty", "time " + SPUtils.getInstance(getContext()).getMarketCommentTime());
                if (SPUtils.getInstance(getContext()).getMarketCommentTime()) {
                    MyToast.show(getContext(), "领取成功，已为您去除广告" + SPUtils.getInstance(getContext()).getMarketCommentBenefit() + "小时~");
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
        // There are four outcomes: code 0 posts what 1; a non-zero code posts what 0 with the
        // server's msg; an unparseable body posts what 0 with a fixed text; onError posts what 0
        // with t.toString().
        HttpUtils.getInstance().sceneSave(getContext(), SPUtils.getInstance(getContext()).getAdSceneFixedId(), new OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                BaseResult baseResult = GsonUtil.stringToObject(result, BaseResult.class);
                if (baseResult != null) {
                    if (baseResult.getCode() == 0) {
                        // The commented flag is written before message 1 is queued, so hideAd,
                        // which runs from that message, reads true and hides both layouts.
                        SPUtils.getInstance(getContext()).setMarketCommented(true);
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
            public void onError(Throwable t) {
                Message message = myHandler.obtainMessage(0);
                message.obj = t.toString();
                message.sendToTarget();
            }
        });
    }

    /**
     * Holds the fragment weakly, so queued messages do not keep it alive. Messages arriving after
     * it is collected or detached are dropped, and unknown what codes are ignored.
     */
    private static class MyHandler extends Handler {

        WeakReference<UsFragment> weakReference;

        public MyHandler(UsFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            UsFragment usFragment = weakReference.get();
            // A null context means the fragment is no longer attached, and the toast and view
            // calls that follow need one.
            if (usFragment == null || usFragment.getContext() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    usFragment.sceneSaveError((String) msg.obj);
                    break;
                case 1:
                    usFragment.sceneSaveSuccess();
                    break;
            }
        }
    }

    private void sceneSaveSuccess() {
        // The order is: hide this page's ad views first, then destroy the interstitial ad, then
        // close the ad activity.
        hideAd();

        // 隐藏插屏广告
        AdChaPingUtils.getInstance().destoryAd();
        // 结束广告页面
        AppApplication.getInstance().finishAdActivity();
    }

    private void sceneSaveError(String msg) {
        MyToast.show(getContext(), msg);
    }

    /**
     * Public and null-checked because the bound views are set to null on unbind. ad_layout is only
     * ever hidden here and is never made visible again.
     */
    public void hideAd() {
        if (pjyx_layout != null) {
            pjyx_layout.setVisibility(SPUtils.getInstance(getContext()).getMarketCommented() ? View.GONE : View.VISIBLE);
        }
        if (SPUtils.getInstance(getContext()).getMarketCommented()) {
            if (ad_layout != null) {
                ad_layout.setVisibility(View.GONE);
            }
        }
    }

}
