/*
 * Binds views of a Subject3Fragment layout. The constructor writes two text views into the
 * fragment and attaches a debounced click listener to six layouts, each calling one matching
 * handler on the fragment. The six layouts are kept in fields so that unbind can detach their
 * listeners and drop every reference. After unbind, the fragment's two text fields are null.
 */
package com.velnevio.xkkmtc.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.xkkmtc.R;

public class Subject3Fragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value means the bindings are already
     * gone, so a second unbind throws.
     */
    private Subject3Fragment target;

    private View tklxLayout;
    private View kcmnLayout;
    private View jxtkLayout;
    private View kqmjLayout;
    private View zxxfLayout;
    private View ctscLayout;

    /**
     * Butter Knife's findRequiredView helpers throw if an id is absent from source or has the
     * wrong type, so the layout must contain all eight ids.
     */
    public Subject3Fragment_ViewBinding(final Subject3Fragment target, View source) {
        this.target = target;

        target.tv_sxlx = Utils.findRequiredViewAsType(source, R.id.tv_sxlx, "field 'tv_sxlx'", TextView.class);
        target.tv_mlks = Utils.findRequiredViewAsType(source, R.id.tv_mlks, "field 'tv_mlks'", TextView.class);

        tklxLayout = Utils.findRequiredView(source, R.id.tklx_layout, "method 'tklxClick'");
        // DebouncingOnClickListener ignores further clicks on any debounced view until the current
        // one has been handled, so a quick double tap reaches the handler once.
        tklxLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tklxClick();
            }
        });
        kcmnLayout = Utils.findRequiredView(source, R.id.kcmn_layout, "method 'kcmnClick'");
        kcmnLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.kcmnClick();
            }
        });
        jxtkLayout = Utils.findRequiredView(source, R.id.jxtk_layout, "method 'jxtkClick'");
        jxtkLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.jxtkClick();
            }
        });
        kqmjLayout = Utils.findRequiredView(source, R.id.kqmj_layout, "method 'kqmjClick'");
        kqmjLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.kqmjClick();
            }
        });
        zxxfLayout = Utils.findRequiredView(source, R.id.zxxf_layout, "method 'zxxfClick'");
        zxxfLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.zxxfClick();
            }
        });
        ctscLayout = Utils.findRequiredView(source, R.id.ctsc_layout, "method 'ctscClick'");
        ctscLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ctscClick();
            }
        });

    }

    @Override
    public void unbind() {
        Subject3Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before any view is touched, so a repeated call fails on the check above rather
        // than on the already nulled layout fields.
        this.target = null;

        target.tv_sxlx = null;
        target.tv_mlks = null;

        // Each listener is removed before its field is dropped, because each anonymous listener
        // holds the fragment through target.
        tklxLayout.setOnClickListener(null);
        tklxLayout = null;
        kcmnLayout.setOnClickListener(null);
        kcmnLayout = null;
        jxtkLayout.setOnClickListener(null);
        jxtkLayout = null;
        kqmjLayout.setOnClickListener(null);
        kqmjLayout = null;
        zxxfLayout.setOnClickListener(null);
        zxxfLayout = null;
        ctscLayout.setOnClickListener(null);
        ctscLayout = null;

    }
}
