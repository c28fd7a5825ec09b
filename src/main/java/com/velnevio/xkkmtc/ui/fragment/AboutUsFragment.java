/*
 * Runs the about screen: rows that open policy pages, feedback, mail and lists, a
 * personalised-recommendation switch stored in SPUtils, and a market-comment reward flow. Tapping
 * the comment row sets isJumpMarketComment and opens the store. When the user returns, onResume or
 * onActivityResult calls marketCommentCallback, which under adSceneFixedStatus 1 sends sceneSave.
 * The server reply comes back through MyHandler as message 1 or 0. On success the app is marked as
 * commented, ads are hidden and FixedCommentEvent is posted. initViews registers with EventBus and
 * onDestroy unregisters.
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
import android.widget.TextView;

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
import com.velnevio.xkkmtc.event.FixedCommentEvent;
import com.velnevio.xkkmtc.ui.activity.NewFeedbackActivity;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboutUsFragment extends BaseFragment {

    @BindView(R.id.switch_iv)
    ImageView switch_iv;
    @BindView(R.id.ad_layout)
    FrameLayout ad_layout;
    @BindView(R.id.pjyx_layout)
    FrameLayout pjyx_layout;
    @BindView(R.id.email_tv)
    TextView email_tv;


    /**
     * The dialog is only shown when the switch is being turned off. Turning it on needs no
     * confirmation.
     */
    private YesNoDialog yesNoDialog;

    @Override
    protected void initDialogs() {
        yesNoDialog = new YesNoDialog(getContext(), new OnYesNoDialogListener() {
            @Override
            public void onConfirm() {
                // This toggles instead of setting false, so it relies on the switch still being
                // open when the user confirms.
                SPUtils.getInstance(getContext()).setSwitchOpen(!SPUtils.getInstance(getContext()).getSwitchOpen());
                switchStatus();
            }
        });
    }

    @Override
    protected void initViews() {
        // Registering here lets ProxyEvent and MarketCommentAdConfigEvent reach this fragment, and
        // onDestroy undoes it.
        EventBus.getDefault().register(this);

        if (!TextUtils.isEmpty(SPUtils.getInstance(getContext()).getEmail()))
            email_tv.setText(SPUtils.getInstance(getContext()).getEmail());

        switchStatus();

        // The feed ad loads only when it is enabled and no comment reward has been recorded yet.
        if (SPUtils.getInstance(getContext()).getXinXiLiuAdShow() && !SPUtils.getInstance(getContext()).getMarketCommented())
            AdXinXiLiuUtils.getInstance().showAd(getActivity(), SPUtils.getInstance(getContext()).getXinXiLiuAdId(), ad_layout);
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every return to the screen, so the row and the ad reflect a reward granted
        // while the store was open. INVISIBLE keeps the row's space in the layout, while the ad
        // below is removed with GONE.
        pjyx_layout.setVisibility(!SPUtils.getInstance(getContext()).getMarketCommented() && SPUtils.getInstance(getContext()).getAdSceneFixedStatus() == 1 ? View.VISIBLE : View.INVISIBLE);

        if (SPUtils.getInstance(getContext()).getMarketCommented()) ad_layout.setVisibility(View.GONE);

        // This is the usual path back from the store. The flag inside marketCommentCallback keeps
        // it from acting a second time when onActivityResult also fires.
        if (SPUtils.getInstance(getContext()).getAdSceneFixedStatus() == 1) marketCommentCallback();
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_about_us;
    }

    @OnClick(R.id.yszc_layout)
    public void yszcClick(){
        AppUtils.getInstance().yinSiZhengCe(getContext());
    }

    @OnClick(R.id.yhxy_layout)
    public void yhxyClick(){
        AppUtils.getInstance().yongHuXieYi(getContext());
    }

    @OnClick(R.id.yjfk_layout)
    public void yjfkClick(){
        startActivity(NewFeedbackActivity.class);
    }

    @OnClick(R.id.switch_iv)
    public void switchClick(){
        // When the switch is open, the change waits for the dialog. When it is closed, the switch
        // flips at once. The title is set after show.
        if (SPUtils.getInstance(getContext()).getSwitchOpen()){
            yesNoDialog.show();
            yesNoDialog.setTitle("当你关闭个性化推荐后，应用将不再根据你的兴趣和行为来推荐相关内容。");
        } else {
            SPUtils.getInstance(getContext()).setSwitchOpen(!SPUtils.getInstance(getContext()).getSwitchOpen());
            switchStatus();
        }
    }

    /**
     * Set by pjyxClick and cleared by the first marketCommentCallback, so one store visit leads to
     * at most one reward check.
     */
    private boolean isJumpMarketComment;

    @OnClick(R.id.pjyx_layout)
    public void pjyxClick(){
        // Praise text goes to the clipboard only when some is stored. The store opens either way.
        if (!TextUtils.isEmpty(SPUtils.getInstance(getContext()).getMarketCommentPraise())) {
            Utils.getInstance().copy(SPUtils.getInstance(getContext()).getMarketCommentPraise(), getContext());
            MyToast.show(getContext(), "已为您复制简便评论，粘贴即可使用");
        }


        isJumpMarketComment = true;
        MarketCommentUtils.getInstance().marketComment(getActivity());
    }

    @OnClick(R.id.lxwm_layout)
    public void lxwmClick(){
        try {
            // ACTION_SENDTO with a mailto: URI limits the targets to mail apps. If startActivity
            // throws, for example because no app can handle it, the catch copies the address
            // instead.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + SPUtils.getInstance(getContext()).getEmail()));
            // The subject joins the app name and the version from Utils, so feedback mails
            // identify the build.
            intent.putExtra(Intent.EXTRA_SUBJECT, "用户反馈 - " + getResources().getString(R.string.app_name) + " - v " + Utils.getInstance().getVersion(getContext()));
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.email_content));
            startActivity(intent);
        } catch (Exception e){
            Utils.getInstance().copy(SPUtils.getInstance(getContext()).getEmail(), getContext());
            MyToast.show(getContext(), "邮箱地址已复制，去发送邮件吧");
        }
    }

    @OnClick(R.id.sdk_layout)
    public void sdkClick(){
        AppUtils.getInstance().sdkList(getContext());
    }

    @OnClick(R.id.xxqd_layout)
    public void xxqdClick(){
        AppUtils.getInstance().gongXiangQingDan(getContext());
    }

    /**
     * The icon is read from the saved state, not passed in, so this must be called after every
     * change to that state.
     */
    private void switchStatus() {
        switch_iv.setImageDrawable(getContext().getResources().getDrawable(SPUtils.getInstance(getContext()).getSwitchOpen() ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close));
    }

    /**
     * Opens WebActivity with the event's title and url as extras.
     */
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

        EventBus.getDefault().post(new MarketCommentRemoveAdEvent());

        SPUtils.getInstance(getContext()).setMarketCommentShowing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("market_comment_aty", "onActivityResult requestCode " + requestCode);

        // Only request codes 1001 and 1002 lead to the check, and only under status 1, the same
        // condition onResume uses.
        if (requestCode == 1001 || requestCode == 1002)
            if (SPUtils.getInstance(getContext()).getAdSceneFixedStatus() == 1)
                marketCommentCallback();
    }


    private void marketCommentCallback() {
        if (isJumpMarketComment) {
            isJumpMarketComment = false;

            // Lowercasing with Locale.ROOT keeps the comparison independent of the device
            // language.
            String brand = Build.BRAND.toLowerCase(Locale.ROOT);
            Log.d("market_comment_aty", "brand " + brand);
            // For the four brands listed, the reward is granted only when getMarketCommentTime()
            // is true. Any other brand goes straight to sceneSave without that check.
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
        // Sends the saved scene id. A reply with code 0 marks the app commented, refetches the ad
        // config and posts message 1. A non-zero code posts 0 with the server's msg. An
        // unparseable reply or onError posts 0 with fixed text or the exception text.
        HttpUtils.getInstance().sceneSave(getContext(), SPUtils.getInstance(getContext()).getAdSceneFixedId(), new OnHttpListener() {

            @Override
            public void onSuccess(String result) {
                BaseResult bean = GsonUtil.stringToObject(result, BaseResult.class);
                if (bean != null) {
                    if (bean.getCode() == 0) {
                        // The flag is saved before message 1 is handled, so hideAd then sees true
                        // and hides both the row and the ad.
                        SPUtils.getInstance(getContext()).setMarketCommented(true);
                        HttpUtils.getInstance().adConfig(getContext());
                        myHandler.obtainMessage(1).sendToTarget();
                    } else {
                        Message message = myHandler.obtainMessage(0);
                        message.obj = bean.getMsg();
                        message.sendToTarget();
                    }
                } else {
                    Message message = myHandler.obtainMessage(0);
                    message.obj = "服务器错误";
                    message.sendToTarget();
                }
            }

            @Override
            public void onError(Throwable ex) {
                Message message = myHandler.obtainMessage(0);
                message.obj = ex.toString();
                message.sendToTarget();
            }

        });
    }

    private void sceneSaveSuccess() {
        // The order is: hide this screen's views, destroy the interstitial ad, finish the ad
        // activity, then tell other listeners.
        hideAd();// 隐藏广告

        AdChaPingUtils.getInstance().destoryAd();

        AppApplication.getInstance().finishAdActivity();

        EventBus.getDefault().post(new FixedCommentEvent());
    }


    private void sceneSaveError(String message) {
        MyToast.show(getContext(), message);
    }

    /**
     * The null checks let this run after the bound view fields have been cleared.
     */
    public void hideAd() {
        if (pjyx_layout != null)
            pjyx_layout.setVisibility(SPUtils.getInstance(getContext()).getMarketCommented() ? View.INVISIBLE : View.VISIBLE);

        if (SPUtils.getInstance(getContext()).getMarketCommented() && ad_layout != null)
                ad_layout.setVisibility(View.GONE);
    }

    /**
     * The no-argument Handler constructor binds the handler to the looper of the thread that
     * builds the fragment. HTTP callbacks are therefore handled on that thread, whatever thread
     * they arrive on.
     */
    private MyHandler myHandler = new MyHandler(this);

    /**
     * The class is static and holds a WeakReference, so queued messages do not keep the fragment
     * from being collected.
     */
    private static class MyHandler extends Handler {

        WeakReference<AboutUsFragment> weakReference;

        public MyHandler(AboutUsFragment aboutUsFragment) {
            weakReference = new WeakReference<>(aboutUsFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AboutUsFragment aboutUsFragment = weakReference.get();
            // the fragment may already be gone, or no longer attached, when the reply arrives
            if (aboutUsFragment == null || aboutUsFragment.getContext() == null) return;
            // Message 0 carries a String in obj and shows it as a toast. Message 1 runs the
            // success path. Any other code is ignored.
            switch (msg.what) {
                case 0:
                    aboutUsFragment.sceneSaveError((String) msg.obj);
                    break;
                case 1:
                    aboutUsFragment.sceneSaveSuccess();
                    break;
                default:
                    break;
            }
        }
    }
}
