/*
 * Holds the module's settings in one lazily created shared instance reached through getInstance,
 * which the host fills through setters and the module reads back through getters. Every field
 * except isMetric stays null or zero until its setter or init is called, so init must run before
 * getContext returns anything.
 */
package com.brirolor.sportmodule;

import android.content.Context;
import android.graphics.Typeface;

import com.brirolor.sportmodule.bean.UserInfoBean;

/**
 * Settings that the host app hands to the sport module at start-up: notification channel and icon,
 * typefaces, unit system and the user's profile.
 */
public class SportConfigure {
    /**
     * Volatile so that a thread reading this outside the lock never sees a reference to a partly
     * constructed object.
     */
    private static volatile SportConfigure instance;
    private Context context;
    private int notificationIconId;
    private String channelId;
    private Typeface numberTypeface;
    private Typeface pingFangBoldTypeface;
    /**
     * Defaults to metric units until setMetric(false) is called.
     */
    private boolean isMetric = true;
    private UserInfoBean userInfo;

    private SportConfigure() {
    }

    public static SportConfigure getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (SportConfigure.class) {
                if (instance == null) {
                    instance = new SportConfigure();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context, so this static instance does not hold an Activity alive.
        // A null argument throws NullPointerException.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public int getNotificationIconId() {
        return notificationIconId;
    }

    public void setNotificationIconId(int notificationIconId) {
        this.notificationIconId = notificationIconId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public Typeface getNumberTypeface() {
        return numberTypeface;
    }

    public void setNumberTypeface(Typeface numberTypeface) {
        this.numberTypeface = numberTypeface;
    }

    public Typeface getPingFangBoldTypeface() {
        return pingFangBoldTypeface;
    }

    public void setPingFangBoldTypeface(Typeface pingFangBoldTypeface) {
        this.pingFangBoldTypeface = pingFangBoldTypeface;
    }

    public boolean isMetric() {
        return isMetric;
    }

    public void setMetric(boolean metric) {
        isMetric = metric;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
