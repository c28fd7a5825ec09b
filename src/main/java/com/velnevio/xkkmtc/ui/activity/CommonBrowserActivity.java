/*
 * Shows a web page inside the app. A caller puts the URL and title into the Intent through one of
 * the start methods. initData reads them back, attaches the two nested client classes to the
 * BrowserView and loads the URL. The Chrome client updates the progress bar. The view client shows
 * the bar when a page starts, hides it when the page finishes, shrinks wide images with injected
 * script and switches the status layout to the complete or error state. The back key steps through
 * page history before leaving, and onDestroy clears the web cache.
 */
package com.velnevio.xkkmtc.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.base.https.Logger;
import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.action.StatusAction;
import com.velnevio.xkkmtc.aop.CheckNet;
import com.velnevio.xkkmtc.base.MActivity;
import com.velnevio.xkkmtc.widget.BrowserView;
import com.velnevio.xkkmtc.widget.StatusLayout;
import com.velnevio.xkkmtc.widget.titlbar.TitleBar;

public class CommonBrowserActivity extends MActivity implements StatusAction {

    @BindView(R.id.titlebar)
    TitleBar titleBar;
    /**
     * 进度条
     */
    @BindView(R.id.pb_progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.webview)
    BrowserView mBrowserView;
    @BindView(R.id.statusLayout)
    StatusLayout statusLayout;

    private String commonTitle;
    private String commonUrl;
    private String commonContent;
    /**
     * Stores the extras under "commonUrl", "commonTitle" and "commonContent", the keys initData
     * reads back. A context that is not an Activity has no task to start into, so
     * FLAG_ACTIVITY_NEW_TASK is added for it.
     */
    public static void start(Context context, String url, String title,String content) {
        Intent intent = new Intent(context, CommonBrowserActivity.class);
        intent.putExtra("commonUrl", url);
        intent.putExtra("commonTitle", title);
        intent.putExtra("commonContent", content);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * Takes title before url, the reverse of the four-argument overload, so swapped arguments
     * would load the title as the URL.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, CommonBrowserActivity.class);
        intent.putExtra("commonTitle", title);
        intent.putExtra("commonUrl", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_browserview;
    }

    @Override
    protected void initData() {
        // A missing extra comes back as null, and the TextUtils.isEmpty checks below treat null
        // and "" alike.
        commonTitle=getIntent().getStringExtra("commonTitle");
        commonUrl=getIntent().getStringExtra("commonUrl");
        commonContent=getIntent().getStringExtra("commonContent");

        // If the browser view is null, the method returns before setting the clients, loading the
        // page or setting the title.
        if (mBrowserView == null) {
            return;
        }
        mBrowserView.setLifecycleOwner(this);
        mBrowserView.setBrowserViewClient(new CommonBrowserActivity.MyBrowserViewClient());
        mBrowserView.setBrowserChromeClient(new CommonBrowserActivity.MyBrowserChromeClient(mBrowserView));

        // An empty or missing URL loads nothing, but the clients installed above stay in place.
        if (!TextUtils.isEmpty(commonUrl)) {
            mBrowserView.loadUrl(commonUrl);
        }
        // For example, a null or empty commonTitle shows the app_name string instead.
        titleBar.setTitle(TextUtils.isEmpty(commonTitle) ? getString(R.string.app_name) : commonTitle);
    }

    /**
     * Serves as the retry action that onReceivedError passes to showError.
     */
    @CheckNet
    private void reload() {
        mBrowserView.reload();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    private class MyBrowserChromeClient extends BrowserView.BrowserChromeClient{

        private MyBrowserChromeClient(BrowserView browserView) {
            super(browserView);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // WebView reports progress from 0 to 100, which matches ProgressBar's default maximum
            // of 100.
            mProgressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page title is only logged, so the title bar keeps the title taken from the
            // Intent.
            Logger.d(title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {

        }
    }

    private class MyBrowserViewClient extends BrowserView.BrowserViewClient{
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressBar.setVisibility(View.GONE);
            // The first load only defines ResizeImages in the page, and the second load calls it,
            // so the two must run in this order. Any image wider than document.body.clientWidth
            // gets that width: in a 360px body, a 1200px image becomes 360px.
            view.loadUrl("javascript:function ResizeImages() {" +
                    "var myimg,oldwidth;" +
                    "var maxwidth = document.body.clientWidth;" + //屏幕宽度
                    "for(i=0;i <document.images.length;i++){" +
                    "myimg = document.images[i];" +
                    "if(myimg.width > maxwidth){" +
                    "oldwidth = myimg.width;" +
                    "myimg.width = maxwidth;" +
                    "}" +
                    "}" +
                    "}");
            view.loadUrl("javascript:ResizeImages();");
            showComplete();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // showError runs through post, and tapping the error view calls reload.
            post(() -> showError(v -> reload()));
        }
    }

    @Override
    protected void onDestroy() {
        if (mBrowserView != null) {
            // Passing true also removes cached files on disk, and this happens before
            // super.onDestroy.
            mBrowserView.clearCache(true);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, the back key goes back one page and is consumed.
        // Otherwise the default handling closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mBrowserView.canGoBack()) {
            mBrowserView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
