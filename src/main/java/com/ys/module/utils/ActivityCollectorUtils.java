package com.ys.module.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities in the order they were created. An activity adds itself when
 * it is created (addActivity) and removes itself when it is destroyed (removeActivity).
 */
public class ActivityCollectorUtils {

    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * True if an activity of exactly this class is open and not finishing.
     */
    public static synchronized boolean isActivityExist(Class<?> clazz) {
        for (Activity activity : activities) {
            if (activity.getClass().equals(clazz) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The most recently created activity of this class that is not yet destroyed, or null.
     */
    public static synchronized Activity getActivity(Class<?> clazz) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass().equals(clazz)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * The most recently created activity still open, or null when none is.
     */
    public static synchronized Activity getLastActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes every activity except those of the given class.
     */
    public static synchronized void finishOther(Class<?> clazz) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().equals(clazz)) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                activities.remove(activity);
            }
        }
    }

    /**
     * Finishes every open activity.
     */
    public static synchronized void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
