/*
 * A launch-screen variant that reuses the activity_splash layout and only records the splash and
 * insert ad codes passed to start(). start always adds FLAG_ACTIVITY_NEW_TASK, so any Context can
 * launch it.
 */
package com.velnevio.xkkmtc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.base.MActivity;

public class SplashAdActivity extends MActivity {

    @BindView(R.id.fl_content)
    FrameLayout fl_content;

    private String splashAdCode;
    private String insertAdCode;

    public static void start(Context context, String splashAdCode, String insertAdCode) {
        Intent intent = new Intent(context, SplashAdActivity.class);
        intent.putExtra("splashAdCode", splashAdCode);
        intent.putExtra("insertAdCode", insertAdCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {
        splashAdCode = getIntent().getStringExtra("splashAdCode");
        insertAdCode = getIntent().getStringExtra("insertAdCode");
    }

    private void jumpActivity() {
        // The isFinishing check avoids calling finish again once the activity is already closing.
        if (!isFinishing()) finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // hideDialog runs after the base class's onDestroy.
        hideDialog();
    }
}
