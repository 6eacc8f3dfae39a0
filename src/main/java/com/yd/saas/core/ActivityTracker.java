/*
 * Keeps a process-wide handle to the Application and a weak reference to the most recently resumed
 * Activity, so other code can get a Context without holding one. attach stores the Application and
 * registers this object for lifecycle callbacks once. After that, onActivityResumed and
 * onActivityDestroyed keep activityRef current. getCurrentActivity and getApplication fall back to
 * TopActivityFinder when nothing usable is stored, and getContext prefers the Activity over the
 * Application.
 */
package com.yd.saas.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Volatile, so the double-checked locking in getInstance cannot hand another thread a partly
     * built instance.
     */
    public static volatile ActivityTracker instance;
    /**
     * Guards registration so the callbacks are registered at most once, even if attach runs on two
     * threads at the same time.
     */
    public final AtomicBoolean registered = new AtomicBoolean(false);
    public Application application;
    /**
     * Held weakly so the tracked Activity can still be garbage collected once nothing else refers
     * to it.
     */
    public WeakReference<Activity> activityRef;

    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    /**
     * May still return null when attach was never called and no top Activity is found.
     */
    public Application getApplication() {
        if (application == null) {
            Activity currentActivity = TopActivityFinder.getTopActivity();
            if (currentActivity != null) {
                attach(currentActivity);
            }
        }
        return application;
    }

    public void attach(Context context) {
        if (context == null) return;
        // The Application is set only on the first successful attach; later calls only update the
        // Activity reference.
        if (application == null) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext instanceof Application) {
                //注册生命周期回调
                application = (Application) applicationContext;
                if (registered.compareAndSet(false, true)) {
                    application.registerActivityLifecycleCallbacks(this);
                }
            }
        }
        if (context instanceof Activity) {
            activityRef = new WeakReference<>((Activity) context);
        }
    }

    /**
     * 获取目前Activity
     */
    public Context getContext() {
        Activity activity = getCurrentActivity();
        if (activity != null) return activity;//当前Activity
        return getApplication();//降级获取Application
    }

    /**
     * 获取当前活动的Activity
     */
    public Activity getCurrentActivity() {
        Activity activity = activityRef != null ? activityRef.get() : null;
        // A finishing or destroyed Activity counts as absent, so a stale one is not handed to
        // callers that build views on it.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            activity = TopActivityFinder.getTopActivity();
            if (activity != null) {
                activityRef = new WeakReference<>(activity);
            }
        }
        return activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference only when the destroyed Activity is the tracked one, so a late
        // destroy of an older Activity does not drop a newer one.
        if (activityRef != null && activityRef.get() == activity) {
            activityRef = null;
        }
    }
}
