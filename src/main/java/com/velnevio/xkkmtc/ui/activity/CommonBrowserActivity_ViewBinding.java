/*
 * Connects CommonBrowserActivity's four view fields to views in its layout and clears them again.
 * The one-argument constructor searches under the window's decor view, and unbind sets each field
 * back to null. Each lookup uses findRequiredViewAsType, which throws when an id is missing or has
 * another view type. Layout changes must therefore keep these ids and classes.
 */
package com.velnevio.xkkmtc.ui.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.widget.BrowserView;
import com.velnevio.xkkmtc.widget.StatusLayout;
import com.velnevio.xkkmtc.widget.titlbar.TitleBar;

public class CommonBrowserActivity_ViewBinding implements Unbinder {
    private CommonBrowserActivity target;

    @UiThread
    public CommonBrowserActivity_ViewBinding(CommonBrowserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonBrowserActivity_ViewBinding(CommonBrowserActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
        target.mBrowserView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mBrowserView'", BrowserView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'mProgressBar'", ProgressBar.class);
        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.statusLayout, "field 'statusLayout'", StatusLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonBrowserActivity target = this.target;
        // Bindings can be cleared only once. A second call finds target already null and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.mBrowserView = null;
        target.mProgressBar = null;
        target.statusLayout = null;
    }
}
