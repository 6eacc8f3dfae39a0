/*
 * Finds the resumed Activity by reflecting into the framework's ActivityThread. A static block
 * resolves the current-thread method and the activity record fields once. getTopActivity walks the
 * tracked activity records and returns the first one not marked paused. Any reflection failure
 * yields null.
 */
package com.yd.saas.core;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public abstract class TopActivityFinder {

    public static Class activityThreadClass;
    public static Method currentActivityThreadMethod;
    public static Field activitiesField;
    public static Class activityClientRecordClass;
    public static Field pausedField;
    public static Field activityField;

    static {
        // Lookups run once per class load. If one fails, the later handles stay null, and every
        // getTopActivity call then ends in its catch and returns null.
        try {
            activityThreadClass = Class.forName("android.app.ActivityThread");
            currentActivityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
            activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            activityClientRecordClass = Class.forName("android.app.ActivityThread$ActivityClientRecord");
            pausedField = activityClientRecordClass.getDeclaredField("paused");
            pausedField.setAccessible(true);
            activityField = activityClientRecordClass.getDeclaredField("activity");
            activityField.setAccessible(true);
        } catch (Exception ignored) {
        }
    }

    public static Activity getTopActivity() {
        try {
            Object activityThread = currentActivityThreadMethod.invoke(null);
            Map activities = (Map) activitiesField.get(activityThread);
            // Map iteration order decides which activity is returned when several records are
            // unpaused; the first one found wins.
            for (Object activityRecord : activities.values()) {
                if (!pausedField.getBoolean(activityRecord)) {
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no record is unpaused or any reflective call throws.
        return null;
    }
}
