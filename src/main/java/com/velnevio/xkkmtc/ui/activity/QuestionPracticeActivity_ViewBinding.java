/*
 * Connects QuestionPracticeActivity to its layout: it looks up seven required views, stores them
 * in the activity's fields, and attaches debounced click listeners that call backClick and
 * goPracticeClick. unbind reverses this by clearing every field and detaching both listeners, and
 * a second unbind throws.
 */
package com.velnevio.xkkmtc.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.xkkmtc.R;

public class QuestionPracticeActivity_ViewBinding implements Unbinder {
  private QuestionPracticeActivity target;

  /**
   * Holds the back button so unbind can detach its listener.
   */
  private View view7f0900a0;

  /**
   * Holds the start-practice card so unbind can detach its listener.
   */
  private View view7f090198;

  /**
   * Uses the window's decor view as the root, so all views are searched in the whole activity
   * layout.
   */
  public QuestionPracticeActivity_ViewBinding(QuestionPracticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionPracticeActivity_ViewBinding(final QuestionPracticeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the layout lacks the id or the view has another type, so layout
    // changes surface when the screen opens.
    target.tv_completed = Utils.findRequiredViewAsType(source, R.id.tv_completed, "field 'tv_completed'", TextView.class);
    target.tv_wrong = Utils.findRequiredViewAsType(source, R.id.tv_wrong, "field 'tv_wrong'", TextView.class);
    target.tv_correct = Utils.findRequiredViewAsType(source, R.id.tv_correct, "field 'tv_correct'", TextView.class);
    target.progress_layout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progress_layout'", LinearLayout.class);
    target.progress_tv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progress_tv'", TextView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.ad_layout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'ad_layout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'backClick'");
    view7f0900a0 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap cannot finish or launch
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_practice_cv, "method 'goPracticeClick'");
    view7f090198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPracticeClick();
      }
    });
  }

  @Override
  public void unbind() {
    QuestionPracticeActivity target = this.target;
    // Clearing target first makes a second call fail here instead of touching views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_completed = null;
    target.tv_wrong = null;
    target.tv_correct = null;
    target.progress_layout = null;
    target.progress_tv = null;
    target.progress_bar = null;
    target.ad_layout = null;

    // Listeners are removed before the references are dropped so the views no longer hold the
    // activity.
    view7f0900a0.setOnClickListener(null);
    view7f0900a0 = null;
    view7f090198.setOnClickListener(null);
    view7f090198 = null;
  }
}
