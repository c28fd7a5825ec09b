/*
 * A WebView with JavaScript and DOM storage enabled that follows its host's lifecycle once
 * setLifecycleOwner registers it. Resume and pause events forward to the WebView's own onResume
 * and onPause. The destroy event unregisters the observer and tears the view down. The two nested
 * client classes narrow the setters, so they accept only those types.
 */
package com.velnevio.xkkmtc.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 浏览器控件：WebView 跟随宿主生命周期（恢复、暂停、销毁）。
 */
public class BrowserView extends WebView implements LifecycleEventObserver {

    public BrowserView(Context context) {
        this(context, null);
    }

    public BrowserView(Context context, AttributeSet attrs) {
        // Uses the platform's default WebView style attribute, so themes style this view the same
        // way as a plain WebView.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BrowserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WebSettings settings = getSettings();
        // 页面加载完后会执行 javascript: 调整图片宽度
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode lays pages out at their declared width and then zooms
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * 绑定宿主的生命周期
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
        // Without this call the view gets no lifecycle events, and pausing and destroying it are
        // left to the caller.
        owner.getLifecycle().addObserver(this);
    }

    public void setBrowserViewClient(BrowserViewClient client) {
        setWebViewClient(client);
    }

    public void setBrowserChromeClient(BrowserChromeClient client) {
        setWebChromeClient(client);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME:
                onResume();
                break;
            case ON_PAUSE:
                onPause();
                break;
            case ON_DESTROY:
                // The observer is removed first, so no later event reaches a destroyed view.
                source.getLifecycle().removeObserver(this);
                stopLoading();
                clearHistory();
                removeAllViews();
                // destroy comes last; the view must not be used after it.
                destroy();
                break;
            default:
                break;
        }
    }

    /**
     * 页面加载回调，网页在本控件内打开
     */
    public static class BrowserViewClient extends WebViewClient {
    }

    /**
     * 页面进度、标题等回调
     */
    public static class BrowserChromeClient extends WebChromeClient {

        /**
         * Lets subclasses reach the view they report for.
         */
        protected final BrowserView mBrowserView;

        public BrowserChromeClient(BrowserView view) {
            mBrowserView = view;
        }
    }
}
