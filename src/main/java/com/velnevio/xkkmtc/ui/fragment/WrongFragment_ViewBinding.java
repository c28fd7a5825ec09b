/*
 * Binds WrongFragment's one RecyclerView field from source by id and sets it back to null on
 * unbind.
 */
package com.velnevio.xkkmtc.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.xkkmtc.R;

public class WrongFragment_ViewBinding implements Unbinder {
  private WrongFragment target;

  public WrongFragment_ViewBinding(WrongFragment target, View source) {
    this.target = target;

    // Throws if recycler_view is absent from source or is not a RecyclerView.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WrongFragment target = this.target;
    // A second unbind call fails here instead of setting an already cleared field to null again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
  }
}
