/*
 * Binds TrainActivity's six views by id and attaches the click handler that calls tiShengClick,
 * using the window's decor view unless another root is given. A missing or wrongly typed view
 * makes the constructor throw. unbind clears the fields and the target, and a repeated call throws
 * IllegalStateException.
 */
package com.velnevio.xkkmtc.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.xkkmtc.R;

public class TrainActivity_ViewBinding implements Unbinder {
  private TrainActivity target;

  /**
   * Kept so unbind can detach the click listener, since no field of the target holds this view.
   */
  private View tiShengView;

  public TrainActivity_ViewBinding(TrainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrainActivity_ViewBinding(final TrainActivity target, View source) {
    this.target = target;

    target.tv_completed = Utils.findRequiredViewAsType(source, R.id.tv_completed, "field 'tv_completed'", TextView.class);
    target.tv_wrong = Utils.findRequiredViewAsType(source, R.id.tv_wrong, "field 'tv_wrong'", TextView.class);
    target.tv_correct = Utils.findRequiredViewAsType(source, R.id.tv_correct, "field 'tv_correct'", TextView.class);
    target.tv_go_start = Utils.findRequiredViewAsType(source, R.id.tv_go_start, "field 'tv_go_start'", TextView.class);
    target.tv_go_wrong = Utils.findRequiredViewAsType(source, R.id.tv_go_wrong, "field 'tv_go_wrong'", TextView.class);
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mBannerContainer'", FrameLayout.class);
    View view = Utils.findRequiredView(source, R.id.ti_sheng_tv, "method 'tiShengClick'");
    tiShengView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so one burst of taps does not start
    // tiShengClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tiShengClick();
      }
    });
  }

  @Override
  public void unbind() {
    TrainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_completed = null;
    target.tv_wrong = null;
    target.tv_correct = null;
    target.tv_go_start = null;
    target.tv_go_wrong = null;
    target.mBannerContainer = null;

    // Removing the listener drops the reference from the view back to the target activity.
    tiShengView.setOnClickListener(null);
    tiShengView = null;
  }
}
