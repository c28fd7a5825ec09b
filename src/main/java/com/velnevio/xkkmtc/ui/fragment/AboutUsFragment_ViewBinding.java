/*
 * Binds AboutUsFragment's layout. It fills the fragment's four view fields and gives eight views
 * debouncing listeners that call the fragment's matching click methods. switch_iv and pjyx_layout
 * are both fields and click targets. ad_layout and email_tv are fields only. The other six rows
 * only get listeners. unbind reverses all of this once; a second call throws.
 */
package com.velnevio.xkkmtc.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.xkkmtc.R;

public class AboutUsFragment_ViewBinding implements Unbinder {
  private AboutUsFragment target;

  /**
   * This and the next seven fields each keep one clicked view so unbind can remove its listener.
   * All are null after unbind.
   */
  private View switchIvClick;

  private View pjyxLayoutClick;

  private View yszcLayoutClick;

  private View yhxyLayoutClick;

  private View yjfkLayoutClick;

  private View lxwmLayoutClick;

  private View sdkLayoutClick;

  private View xxqdLayoutClick;

  public AboutUsFragment_ViewBinding(final AboutUsFragment target, View source) {
    this.target = target;

    View view;
    // The lookup is done once as a plain View and then cast for the field. Either step throws with
    // the quoted description if the id is missing or the type differs.
    view = Utils.findRequiredView(source, R.id.switch_iv, "field 'switch_iv' and method 'switchClick'");
    target.switch_iv = Utils.castView(view, R.id.switch_iv, "field 'switch_iv'", ImageView.class);
    switchIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchClick();
      }
    });
    // ad_layout is found only as a typed field and gets no listener, because the fragment has no
    // click method for it.
    target.ad_layout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'ad_layout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.pjyx_layout, "field 'pjyx_layout' and method 'pjyxClick'");
    target.pjyx_layout = Utils.castView(view, R.id.pjyx_layout, "field 'pjyx_layout'", FrameLayout.class);
    pjyxLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pjyxClick();
      }
    });
    target.email_tv = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'email_tv'", TextView.class);
    // From here on the rows are click-only. Their lookup descriptions name just the method, since
    // no field is bound.
    view = Utils.findRequiredView(source, R.id.yszc_layout, "method 'yszcClick'");
    yszcLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yszcClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.yhxy_layout, "method 'yhxyClick'");
    yhxyLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yhxyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.yjfk_layout, "method 'yjfkClick'");
    yjfkLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yjfkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lxwm_layout, "method 'lxwmClick'");
    lxwmLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lxwmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sdk_layout, "method 'sdkClick'");
    sdkLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sdkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.xxqd_layout, "method 'xxqdClick'");
    xxqdLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xxqdClick();
      }
    });
  }

  @Override
  public void unbind() {
    AboutUsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails on the check above.
    this.target = null;

    // Nulling the four fields stops the fragment from holding views from a layout that is going
    // away.
    target.switch_iv = null;
    target.ad_layout = null;
    target.pjyx_layout = null;
    target.email_tv = null;

    // All eight listeners are removed. Each anonymous listener captures target, so keeping them
    // would keep the views pointing at the fragment.
    switchIvClick.setOnClickListener(null);
    switchIvClick = null;
    pjyxLayoutClick.setOnClickListener(null);
    pjyxLayoutClick = null;
    yszcLayoutClick.setOnClickListener(null);
    yszcLayoutClick = null;
    yhxyLayoutClick.setOnClickListener(null);
    yhxyLayoutClick = null;
    yjfkLayoutClick.setOnClickListener(null);
    yjfkLayoutClick = null;
    lxwmLayoutClick.setOnClickListener(null);
    lxwmLayoutClick = null;
    sdkLayoutClick.setOnClickListener(null);
    sdkLayoutClick = null;
    xxqdLayoutClick.setOnClickListener(null);
    xxqdLayoutClick = null;
  }
}
