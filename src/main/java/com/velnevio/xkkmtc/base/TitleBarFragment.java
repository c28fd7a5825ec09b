/*
 * Ties two lifetimes together. The ButterKnife binding lives with the view: it is made in
 * onCreateView and released in onDestroyView. The EventBus registration lives with the fragment:
 * it is made after initData and removed in onDestroy. A fragment whose view is destroyed and
 * rebuilt therefore keeps its registration, and only its view binding is redone.
 */
package com.velnevio.xkkmtc.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the app's fragments hosted by an MActivity: inflates getLayoutId(), binds ButterKnife,
 * then initData(). EventBus registration follows the same rule as MActivity: after initData, only
 * with @Subscribe methods and when not registered yet; unregistered in onDestroy.
 */
public abstract class TitleBarFragment<A extends MActivity> extends Fragment implements View.OnClickListener {

    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initData();
        // EventBus throws when an object with no @Subscribe methods registers, and again when an
        // object registers twice. hasSubscriber rules out the first case, and isRegistered rules
        // out the second, since onCreateView runs again after each view rebuild without an
        // onDestroy in between.
        if (hasSubscriber(getClass()) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    private static boolean hasSubscriber(Class<?> clazz) {
        // Walks from the runtime class up to, but not including, TitleBarFragment, so only
        // subclass methods count. getDeclaredMethods also sees private methods, and a subscriber
        // declared in an intermediate parent class still yields true.
        for (Class<?> c = clazz; c != null && c != TitleBarFragment.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The hosting activity, or null while detached.
     */
    @SuppressWarnings("unchecked")
    public A getAttachActivity() {
        // The cast is unchecked, so a host of another type fails only where the caller uses the
        // result as A.
        return (A) getActivity();
    }

    public Bundle getBundle() {
        return getArguments();
    }

    /**
     * Every view passed must be non-null; their clicks all reach onClick, which does nothing
     * unless a subclass overrides it.
     */
    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is nulled after unbinding, so a second call skips the unbind.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters only if registered, so fragments that never subscribed pass straight
        // through.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
