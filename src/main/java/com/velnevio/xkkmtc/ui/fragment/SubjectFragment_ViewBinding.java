/*
 * Binds ten views of the subject layout into SubjectFragment's fields and sets all of them back to
 * null on unbind. It attaches no listeners, because the fragment registers its own clicks in
 * initData.
 */
package com.velnevio.xkkmtc.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.xkkmtc.R;

public class SubjectFragment_ViewBinding implements Unbinder {

    private SubjectFragment target;

    /**
     * Each lookup throws if source lacks the id or holds a view of another type, so the layout
     * must provide all ten.
     */
    public SubjectFragment_ViewBinding(SubjectFragment target, View source) {
        this.target = target;

        target.rl_sxlx = Utils.findRequiredViewAsType(source, R.id.rl_sxlx, "field 'rl_sxlx'", RelativeLayout.class);
        target.rl_mlks = Utils.findRequiredViewAsType(source, R.id.rl_mlks, "field 'rl_mlks'", RelativeLayout.class);
        target.cv_study = Utils.findRequiredViewAsType(source, R.id.cv_study, "field 'cv_study'", CardView.class);
        target.cv_yctj = Utils.findRequiredViewAsType(source, R.id.cv_yctj, "field 'cv_yctj'", CardView.class);
        target.cv_sjjq = Utils.findRequiredViewAsType(source, R.id.cv_sjjq, "field 'cv_sjjq'", CardView.class);
        target.cv_xgjq = Utils.findRequiredViewAsType(source, R.id.cv_xgjq, "field 'cv_xgjq'", CardView.class);
        target.cv_ywsxzx = Utils.findRequiredViewAsType(source, R.id.cv_ywsxzx, "field 'cv_ywsxzx'", CardView.class);
        target.tv_sxlx = Utils.findRequiredViewAsType(source, R.id.tv_sxlx, "field 'tv_sxlx'", TextView.class);
        target.tv_mlks = Utils.findRequiredViewAsType(source, R.id.tv_mlks, "field 'tv_mlks'", TextView.class);
        target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mBannerContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SubjectFragment target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.rl_sxlx = null;
        target.rl_mlks = null;

        target.cv_study=null;
        target.cv_yctj=null;
        target.cv_sjjq=null;
        target.cv_xgjq=null;
        target.cv_ywsxzx=null;

        // After this point, fragment code that runs late, such as a network callback, sees null
        // views and must check them first.
        target.tv_sxlx = null;
        target.tv_mlks = null;
        target.mBannerContainer = null;
    }
}
