/*
 * Binds ExamsDescribeActivity's ad container and its back and start-exam clicks from a view tree,
 * and releases them on unbind. The one-argument constructor looks up views from the activity
 * window's decor view. Each click goes through a debouncing listener into the matching activity
 * method. unbind works only once.
 */
package com.velnevio.xkkmtc.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.xkkmtc.R;

public class ExamsDescribeActivity_ViewBinding implements Unbinder {
    private ExamsDescribeActivity target;

    /**
     * Both clickable views are held here so unbind can remove their listeners.
     */
    private View backView;
    private View goExamsView;

    public ExamsDescribeActivity_ViewBinding(ExamsDescribeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExamsDescribeActivity_ViewBinding(final ExamsDescribeActivity target, View source) {
        this.target = target;

        target.ad_layout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'ad_layout'", FrameLayout.class);

        // findRequiredView throws if back_iv is missing, so every bound layout must contain these
        // ids.
        backView = Utils.findRequiredView(source, R.id.back_iv, "method 'backClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backClick();
            }
        });
        goExamsView = Utils.findRequiredView(source, R.id.go_exams_cv, "method 'goExamsClick'");
        goExamsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goExamsClick();
            }
        });
    }

    @Override
    public void unbind() {
        ExamsDescribeActivity target = this.target;
        // Calling unbind twice fails here, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

       target.ad_layout = null;

        // Listeners are detached before the references are dropped, so later taps cannot reach a
        // finished activity.
        backView.setOnClickListener(null);
        backView = null;
        goExamsView.setOnClickListener(null);
        goExamsView = null;
    }
}
