/*
 * A view binder for UsFragment: its constructor finds views in source by id, fills the fragment's
 * three view fields and attaches click listeners to eight views, each calling one fragment method.
 * unbind clears the fields and listeners, and a second call throws.
 */
package com.velnevio.xkkmtc.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.xkkmtc.R;

public class UsFragment_ViewBinding implements Unbinder {
  private UsFragment target;

  /**
   * Each clicked view is kept here so that unbind can detach its listener. ad_layout has no such
   * field because it gets no click handler.
   */
  private View pjyxLayoutView;

  private View switchIvView;

  private View scLayoutView;

  private View yszcLayoutView;

  private View yhxyLayoutView;

  private View sdkLayoutView;

  private View qdLayoutView;

  private View yjfkLayoutView;

  public UsFragment_ViewBinding(final UsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the quoted text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.pjyx_layout, "field 'pjyx_layout' and method 'pjyxClick'");
    target.pjyx_layout = Utils.castView(view, R.id.pjyx_layout, "field 'pjyx_layout'", LinearLayout.class);
    pjyxLayoutView = view;
    // The debouncing listener drops repeated clicks that come before it re-enables itself, so a
    // quick double tap calls pjyxClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pjyxClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_iv, "field 'switch_iv' and method 'switchClick'");
    target.switch_iv = Utils.castView(view, R.id.switch_iv, "field 'switch_iv'", ImageView.class);
    switchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchClick();
      }
    });
    // ad_layout is bound as a field only, with no listener.
    target.ad_layout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'ad_layout'", FrameLayout.class);
    // Views bound only for clicks are not stored on the fragment, only in this binder's fields.
    view = Utils.findRequiredView(source, R.id.sc_layout, "method 'scClick'");
    scLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.yszc_layout, "method 'yszcClick'");
    yszcLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yszcClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.yhxy_layout, "method 'yhxyClick'");
    yhxyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yhxyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sdk_layout, "method 'sdkClick'");
    sdkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sdkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.qd_layout, "method 'qdClick'");
    qdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qdClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.yjfk_layout, "method 'yjfkClick'");
    yjfkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yjfkClick();
      }
    });
  }

  @Override
  public void unbind() {
    UsFragment target = this.target;
    // A second unbind call fails here instead of clearing null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are reset, so unbind cannot run twice even if a later
    // step throws.
    this.target = null;

    target.pjyx_layout = null;
    target.switch_iv = null;
    target.ad_layout = null;

    // Removing each listener drops its reference to the fragment before the view field is cleared.
    pjyxLayoutView.setOnClickListener(null);
    pjyxLayoutView = null;
    switchIvView.setOnClickListener(null);
    switchIvView = null;
    scLayoutView.setOnClickListener(null);
    scLayoutView = null;
    yszcLayoutView.setOnClickListener(null);
    yszcLayoutView = null;
    yhxyLayoutView.setOnClickListener(null);
    yhxyLayoutView = null;
    sdkLayoutView.setOnClickListener(null);
    sdkLayoutView = null;
    qdLayoutView.setOnClickListener(null);
    qdLayoutView = null;
    yjfkLayoutView.setOnClickListener(null);
    yjfkLayoutView = null;
  }
}
