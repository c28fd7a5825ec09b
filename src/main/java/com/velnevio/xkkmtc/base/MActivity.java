package com.velnevio.xkkmtc.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.toast.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the app's screens: setContentView(getLayoutId()), ButterKnife binding, then initData().
 * After initData the screen is registered with EventBus when it has @Subscribe methods and has not
 * registered itself; it is unregistered in onDestroy if still registered.
 */
public abstract class MActivity extends AppCompatActivity implements View.OnClickListener {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Unbinder mUnbinder;
    /**
     * 加载对话框
     */
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        initData();
        // Some screens register themselves inside initData; registering twice throws.
        if (hasSubscriber(getClass()) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    /**
     * EventBus throws for a class without any @Subscribe method, so only those that have one are
     * registered.
     */
    private static boolean hasSubscriber(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != MActivity.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    public Context getContext() {
        return this;
    }

    public ImmersionBar getStatusBarConfig() {
        return ImmersionBar.with(this);
    }

    /**
     * A null or empty text shows nothing.
     */
    public void toast(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ToastUtils.show(text);
    }

    /**
     * Shows the loading dialog with the message; callable from any thread.
     */
    public void showDialog(String message) {
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (mDialog == null) {
                mDialog = new ProgressDialog(this);
                mDialog.setCanceledOnTouchOutside(false);
            }
            mDialog.setMessage(message);
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        });
    }

    /**
     * Closes the loading dialog if it shows; callable from any thread.
     */
    public void hideDialog() {
        runOnUiThread(() -> {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        });
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
    }

    public boolean post(Runnable r) {
        return mHandler.post(r);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mHandler.removeCallbacksAndMessages(null);
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }
}
