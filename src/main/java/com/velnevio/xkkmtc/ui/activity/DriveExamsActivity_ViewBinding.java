/*
 * Fills DriveExamsActivity's view fields from a source view and attaches the collect_layout click
 * handler, then undoes both in unbind. With only the activity given, the window's decor view is
 * the source. Every lookup is required and throws when an id is missing or has the wrong type.
 * unbind nulls the fields, removes the click listener and drops the stored view, and it throws if
 * called a second time.
 */
package com.velnevio.xkkmtc.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.xkkmtc.R;
import com.youth.banner.Banner;

public class DriveExamsActivity_ViewBinding implements Unbinder {
    private DriveExamsActivity target;

    /**
     * Keeps the collect_layout view so unbind can still remove its listener after
     * target.collect_layout has been nulled.
     */
    private View view7f0900fe;

    @UiThread
    public DriveExamsActivity_ViewBinding(DriveExamsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DriveExamsActivity_ViewBinding(final DriveExamsActivity target, View source) {
        this.target = target;

        target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
        target.tv_current_num = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'tv_current_num'", TextView.class);
        target.tv_total_num = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tv_total_num'", TextView.class);
        target.ll_end = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'll_end'", LinearLayout.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        target.rl_jj_sc = Utils.findRequiredViewAsType(source, R.id.rl_jj_sc, "field 'rl_jj_sc'", RelativeLayout.class);
        target.iv_sc = Utils.findRequiredViewAsType(source, R.id.iv_sc, "field 'iv_sc'", ImageView.class);
        target.tv_jj = Utils.findRequiredViewAsType(source, R.id.tv_jj, "field 'tv_jj'", TextView.class);
        target.tv_right_num = Utils.findRequiredViewAsType(source, R.id.tv_right_num, "field 'tv_right_num'", TextView.class);
        target.tv_wrong_num = Utils.findRequiredViewAsType(source, R.id.tv_wrong_num, "field 'tv_wrong_num'", TextView.class);
        target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mBannerContainer'", FrameLayout.class);
        target.banner_view = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'banner_view'", Banner.class);
        // Found as a plain View first because the same view serves as the field and carries the
        // click listener. castView then checks that it is a LinearLayout. The description names
        // both the field and collectClick, so a missing id reports both uses.
        View view = Utils.findRequiredView(source, R.id.collect_layout, "field 'collect_layout' and method 'collectClick'");
        target.collect_layout = Utils.castView(view, R.id.collect_layout, "field 'collect_layout'", LinearLayout.class);
        view7f0900fe = view;
        // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession,
        // so rapid taps reach collectClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.collectClick();
            }
        });
        target.collect_iv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'collect_iv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DriveExamsActivity target = this.target;
        // Clearing twice is rejected: a second call finds target null and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_back = null;
        target.tv_countdown = null;
        target.tv_current_num = null;
        target.tv_total_num = null;
        target.ll_end = null;
        target.ll_bottom = null;
        target.rl_jj_sc = null;
        target.iv_sc = null;
        target.tv_jj = null;
        target.tv_right_num = null;
        target.tv_wrong_num = null;
        target.mBannerContainer = null;
        target.banner_view = null;
        target.collect_layout = null;
        target.collect_iv = null;

        // Removing the listener stops the view from holding the anonymous listener, which captures
        // target.
        view7f0900fe.setOnClickListener(null);
        view7f0900fe = null;
    }
}
