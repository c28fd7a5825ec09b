/*
 * Binds AboutFragment's views and row clicks. The constructor finds three display views and five
 * clickable rows in the inflated layout. It writes the views into the fragment's fields and gives
 * each row a debouncing listener that calls the fragment method of the same name. Each clicked row
 * is kept in a field so unbind can detach its listener later. unbind must run only once, after the
 * views are no longer needed, because a second call throws.
 */
package com.velnevio.xkkmtc.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.xkkmtc.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  /**
   * This and the next four fields each hold the row found in the constructor, so unbind can remove
   * its listener. All five are null after unbind.
   */
  private View rlPjyxClick;

  private View rlYszcClick;

  private View rlYhxyClick;

  private View rlGxhtsClick;

  private View rlYjfkClick;

  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description if the id is missing from the
    // layout or the view has another type, so a layout mismatch fails here and not later in the
    // fragment.
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.iv_gxhts = Utils.findRequiredViewAsType(source, R.id.iv_gxhts, "field 'iv_gxhts'", ImageView.class);
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mBannerContainer'", FrameLayout.class);
    // rl_pjyx is both a fragment field and a click target, so it is looked up once as a plain View
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.rl_pjyx, "field 'rl_pjyx' and method 'rl_pjyx'");
    target.rl_pjyx = Utils.castView(view, R.id.rl_pjyx, "field 'rl_pjyx'", RelativeLayout.class);
    rlPjyxClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_pjyx();
      }
    });
    // The rows from here on only get listeners, and the fragment keeps no field for them.
    view = Utils.findRequiredView(source, R.id.rl_yszc, "method 'rl_yszc'");
    rlYszcClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_yszc();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yhxy, "method 'rl_yhxy'");
    rlYhxyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_yhxy();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gxhts, "method 'rl_gxhts'");
    rlGxhtsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_gxhts();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yjfk, "method 'rl_yjfk'");
    rlYjfkClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_yjfk();
      }
    });
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later call to unbind hits the check above instead of
    // clearing everything twice.
    this.target = null;

    target.tv_version = null;
    target.iv_gxhts = null;
    target.mBannerContainer = null;
    target.rl_pjyx = null;

    // Removing the listeners drops the anonymous classes that capture target, so the surviving
    // views no longer reach the fragment.
    rlPjyxClick.setOnClickListener(null);
    rlPjyxClick = null;
    rlYszcClick.setOnClickListener(null);
    rlYszcClick = null;
    rlYhxyClick.setOnClickListener(null);
    rlYhxyClick = null;
    rlGxhtsClick.setOnClickListener(null);
    rlGxhtsClick = null;
    rlYjfkClick.setOnClickListener(null);
    rlYjfkClick = null;
  }
}
