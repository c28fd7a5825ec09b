/*
 * Registered once as lifecycle callbacks, this class keeps a shared list in which each create or
 * resume moves that activity to the end and each destroy removes it. getTopActivity reads the end
 * of that list.
 */
package com.velnevio.xkkmtc.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities in order, the most recently created or resumed last.
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityManager INSTANCE = new ActivityManager();

    /**
     * Holds strong references until onActivityDestroyed removes them.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // Clearing first means init starts from an empty list.
        mActivities.clear();
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * The activity on top, or null when none is alive.
     */
    @Nullable
    public Activity getTopActivity() {
        // Example: A created, then B created gives [A, B], so B is returned; after B is destroyed
        // the list is [A], so A is returned.
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    private void moveToTop(Activity activity) {
        // Removing before adding keeps each activity in the list only once; removing an absent
        // activity does nothing.
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        moveToTop(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        moveToTop(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        mActivities.remove(activity);
    }
}
