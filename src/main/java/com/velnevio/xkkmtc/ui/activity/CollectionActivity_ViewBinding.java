/*
 * Fills CollectionActivity's view fields from a source view and wires the collect_iv tap to
 * collectClick, then undoes both in unbind. The one-argument constructor searches the window's
 * decor view, so the activity's content view must already be set. unbind may run only once: it
 * clears the target, nulls every bound field and detaches the click listener, and a second call
 * throws.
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

/**
 * Binds CollectionActivity's views and the collect_iv click. Every lookup is required, so a
 * missing id or a wrong view type throws while binding.
 */
public class CollectionActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind checks this null to catch a repeat call.
     */
    private CollectionActivity target;

    /**
     * Kept so unbind can detach the click listener set on collect_iv.
     */
    private View collectIvView;

    @UiThread
    public CollectionActivity_ViewBinding(CollectionActivity target) {
        // The decor view holds the whole window, so lookups fail if this runs before the content
        // view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
        // Stored so unbind can reach the activity and clear its fields later.
        this.target = target;

        target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        target.banner_view = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'banner_view'", Banner.class);
        target.ll_end = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'll_end'", LinearLayout.class);
        target.tv_wrong_num = Utils.findRequiredViewAsType(source, R.id.tv_wrong_num, "field 'tv_wrong_num'", TextView.class);
        target.tv_right_num = Utils.findRequiredViewAsType(source, R.id.tv_right_num, "field 'tv_right_num'", TextView.class);
        target.tv_current_num = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'tv_current_num'", TextView.class);
        target.tv_total_num = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tv_total_num'", TextView.class);
        target.collect_layout = Utils.findRequiredViewAsType(source, R.id.collect_layout, "field 'collect_layout'", LinearLayout.class);
        // One lookup serves both the collect_iv field and the collectClick handler.
        View view = Utils.findRequiredView(source, R.id.collect_iv, "field 'collect_iv' and method 'collectClick'");
        // castView checks the type of the view already found instead of searching again; a view
        // that is not an ImageView throws here.
        target.collect_iv = Utils.castView(view, R.id.collect_iv, "field 'collect_iv'", ImageView.class);
        collectIvView = view;
        // The debouncing listener drops a repeat tap that follows too soon after the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is the final constructor parameter, so the anonymous listener captures it
                // directly rather than reading this.target.
                target.collectClick();
            }
        });
        target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", LinearLayout.class);
        target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
        // The field name differs from its id, banner_container; the message string names the
        // field.
        target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mBannerContainer'", FrameLayout.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectionActivity target = this.target;
        // target is read and then cleared, so a second unbind throws instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_back = null;
        target.banner_view = null;
        target.ll_end = null;
        target.tv_wrong_num = null;
        target.tv_right_num = null;
        target.tv_current_num = null;
        target.tv_total_num = null;
        target.collect_layout = null;
        target.collect_iv = null;
        target.content_layout = null;
        target.empty_layout = null;
        target.mBannerContainer = null;
        target.ll_bottom = null;

        // The anonymous listener holds the activity; removing it lets the view drop that reference.
        collectIvView.setOnClickListener(null);
        // Drops the binding's own reference to the view.
        collectIvView = null;
    }
}
