/*
 * Loads activity_test and, in initViews, asks AdChaPingUtils to show an ad with a literal id
 * string.
 */
package com.velnevio.xkkmtc.ui.activity;

import com.leon.core.ad.AdChaPingUtils;
import com.leon.core.base.BaseActivity;
import com.velnevio.xkkmtc.R;

public class TestActivity extends BaseActivity {
    @Override
    protected int getViewId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initViews() {
        AdChaPingUtils.getInstance().showAD(this,"YOUR_AD_ID");
    }
}
