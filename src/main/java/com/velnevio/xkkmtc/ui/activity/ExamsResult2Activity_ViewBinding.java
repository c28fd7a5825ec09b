/*
 * Binds ExamsResult2Activity's result views and its retake and back clicks from a view tree, then
 * clears them on unbind. The one-argument constructor looks up views from the activity window's
 * decor view. Each required lookup throws if its id is absent, so the layout must contain all
 * eight fields and both click targets. Clicks go through debouncing listeners into reExamsClick
 * and backClick. unbind nulls the target first, so it works exactly once, then clears every field
 * and detaches both listeners.
 */
package com.velnevio.xkkmtc.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.xkkmtc.R;

public class ExamsResult2Activity_ViewBinding implements Unbinder {
    private ExamsResult2Activity target;

    /**
     * Held only so unbind can later remove the listeners.
     */
    private View reExamsView;
    private View backView;

    public ExamsResult2Activity_ViewBinding(ExamsResult2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExamsResult2Activity_ViewBinding(final ExamsResult2Activity target, View source) {
        this.target = target;

        target.score_tv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'score_tv'", TextView.class);
        target.tv_not_answer = Utils.findRequiredViewAsType(source, R.id.tv_not_answer, "field 'tv_not_answer'", TextView.class);
        target.score_remark_tv = Utils.findRequiredViewAsType(source, R.id.score_remark_tv, "field 'score_remark_tv'", TextView.class);
        target.duration_tv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'duration_tv'", TextView.class);
        target.tv_wrong = Utils.findRequiredViewAsType(source, R.id.tv_wrong, "field 'tv_wrong'", TextView.class);
        target.progress_layout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progress_layout'", LinearLayout.class);
        target.progress_tv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progress_tv'", TextView.class);
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);

        // The view is stored untyped because only its click is bound; no field receives it.
        reExamsView = Utils.findRequiredView(source, R.id.re_exams_tv, "method 'reExamsClick'");
        reExamsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reExamsClick();
            }
        });
        backView = Utils.findRequiredView(source, R.id.back_iv, "method 'backClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backClick();
            }
        });
    }

    @Override
    public void unbind() {
        ExamsResult2Activity target = this.target;
        // Reaching here with a null target means the bindings were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.score_tv = null;
        target.tv_not_answer = null;
        target.score_remark_tv = null;
        target.duration_tv = null;
        target.tv_wrong = null;
        target.progress_layout = null;
        target.progress_tv = null;
        target.progress_bar = null;

        // Removing listeners stops a late tap from calling into the activity after its fields are
        // nulled.
        reExamsView.setOnClickListener(null);
        reExamsView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
