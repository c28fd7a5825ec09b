package com.leon.core.base;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the full-screen ad pages: no title and no status bar, otherwise a BaseActivity
 * (setContentView(getViewId()), ButterKnife binding, initViews()).
 */
public abstract class BaseAdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
}
