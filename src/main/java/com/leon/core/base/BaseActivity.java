/*
 * Fixes the setup order for every screen: layout, ButterKnife binding, then initViews, so
 * initViews can use bound views. onDestroy unbinds before calling the superclass and clears the
 * binder.
 */
package com.leon.core.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base screen: setContentView(getViewId()), ButterKnife binding, then initViews(). Subclasses
 * register with EventBus themselves when they subscribe.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getViewId());
        mUnbinder = ButterKnife.bind(this);
        initViews();
    }

    protected abstract int getViewId();

    protected abstract void initViews();

    /**
     * Shortcut for starting an explicit Intent from this activity.
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }
}
