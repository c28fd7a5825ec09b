package com.velnevio.xkkmtc.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.widget.tablayout.DslTabLayout;
import com.widget.layout.NoScrollViewPager;

/**
 * Binds BeiKaoFragment's tab strip, pager and item row, and the top_image click. A missing id
 * throws at bind time.
 */
public class BeiKaoFragment_ViewBinding implements Unbinder {
  private BeiKaoFragment target;

  private View topImageView;

  public BeiKaoFragment_ViewBinding(final BeiKaoFragment target, View source) {
    this.target = target;

    View view;
    target.tab_layout_inside = Utils.findRequiredViewAsType(source, R.id.tab_layout_inside, "field 'tab_layout_inside'", DslTabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", NoScrollViewPager.class);
    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.top_image, "method 'topImageClick'");
    topImageView = view;
    // The debouncing listener ignores a rapid repeat tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topImageClick();
      }
    });
  }

  @Override
  public void unbind() {
    BeiKaoFragment target = this.target;
    // A second unbind throws; target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout_inside = null;
    target.view_pager = null;
    target.rl_item = null;

    // The listener holds the fragment through its anonymous class; detaching it drops that reference.
    topImageView.setOnClickListener(null);
    topImageView = null;
  }
}
