/*
 * Copies seven views from a source view into ExamsResultActivity's fields and sets them back to
 * null in unbind. Each lookup is required and typed, so a missing id or a wrong view class throws
 * while binding. No listener is attached, so unbind has only fields to clear.
 */
package com.velnevio.xkkmtc.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.widget.CircularProgressBar;

/**
 * Binds ExamsResultActivity's views. tv_go_start has no binding click; the activity routes it
 * through setOnClickListener.
 */
public class ExamsResultActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null marks the bindings as cleared.
     */
    private ExamsResultActivity target;

    /**
     * Binds against the window's decor view, so the content view must already be set.
     */
    public ExamsResultActivity_ViewBinding(ExamsResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source can be any view that contains these ids, such as an inflated layout, not only the
     * decor view.
     */
    public ExamsResultActivity_ViewBinding(ExamsResultActivity target, View source) {
        this.target = target;

        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
        // The layout must use CircularProgressBar for this id, because the typed lookup checks the
        // class.
        target.cp_bar = Utils.findRequiredViewAsType(source, R.id.cp_bar, "field 'cp_bar'", CircularProgressBar.class);
        target.tv_not_answer = Utils.findRequiredViewAsType(source, R.id.tv_not_answer, "field 'tv_not_answer'", TextView.class);
        target.tv_wrong = Utils.findRequiredViewAsType(source, R.id.tv_wrong, "field 'tv_wrong'", TextView.class);
        target.tv_go_start = Utils.findRequiredViewAsType(source, R.id.tv_go_start, "field 'tv_go_start'", TextView.class);
    }

    @Override
    public void unbind() {
        ExamsResultActivity target = this.target;
        // unbind is one-shot; a second call throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a repeat call is caught by the check above.
        this.target = null;

        target.iv_image = null;
        target.tv_tips = null;
        target.tv_progress = null;
        target.cp_bar = null;
        target.tv_not_answer = null;
        target.tv_wrong = null;
        target.tv_go_start = null;
    }
}
