/*
 * Wires ExamsActivity's text views, banner container and the ti_sheng_tv click to the activity,
 * and undoes that wiring on unbind. The one-argument constructor uses the window's decor view as
 * the lookup root. The two-argument constructor looks up each required view by id and writes it
 * straight into the activity's fields. unbind may run only once: it clears the stored target
 * first, so a second call throws.
 */
package com.velnevio.xkkmtc.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.xkkmtc.R;

public class ExamsActivity_ViewBinding implements Unbinder {
    private ExamsActivity target;

    /**
     * Kept so unbind can detach the click listener it set on this view.
     */
    private View tiShengView;

    public ExamsActivity_ViewBinding(ExamsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExamsActivity_ViewBinding(final ExamsActivity target, View source) {
        this.target = target;

        target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
        target.tv_eligible = Utils.findRequiredViewAsType(source, R.id.tv_eligible, "field 'tv_eligible'", TextView.class);
        target.tv_go_start = Utils.findRequiredViewAsType(source, R.id.tv_go_start, "field 'tv_go_start'", TextView.class);
        target.tv_wrong = Utils.findRequiredViewAsType(source, R.id.tv_wrong, "field 'tv_wrong'", TextView.class);
        target.tv_go_wrong = Utils.findRequiredViewAsType(source, R.id.tv_go_wrong, "field 'tv_go_wrong'", TextView.class);
        target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mBannerContainer'", FrameLayout.class);
        // The quoted text only labels the error Butter Knife raises when the id is absent from the
        // layout.
        tiShengView = Utils.findRequiredView(source, R.id.ti_sheng_tv, "method 'tiShengClick'");
        // The debouncing listener drops rapid repeat taps, so tiShengClick runs once per burst.
        tiShengView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tiShengClick();
            }
        });
    }

    @Override
    public void unbind() {
        ExamsActivity target = this.target;
        // A null target means unbind already ran; the binding is single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_score = null;
        target.tv_eligible = null;
        target.tv_go_start = null;
        target.tv_wrong = null;
        target.tv_go_wrong = null;
        target.mBannerContainer = null;

        tiShengView.setOnClickListener(null);
        tiShengView = null;
    }
}
