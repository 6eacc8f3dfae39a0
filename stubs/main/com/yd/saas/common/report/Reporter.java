/*
 * Stand-in for the ad SDK's missing type com.yd.saas.common.report.Reporter, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.common.report;

import android.content.Context;

import com.yd.saas.config.utils.LogcatUtil;

import org.json.JSONObject;

import java.util.function.Supplier;

/**
 * The SDK's event reporter. Its reports went to the ad service, which is not rebuilt: ad-flow
 * reporting is off and events are only logged.
 */
public final class Reporter {

    private static volatile Reporter instance;
    private final Context context;

    private Reporter(Context context) {
        this.context = context;
    }

    public static Reporter getInstance(Context context) {
        if (instance == null) {
            synchronized (Reporter.class) {
                if (instance == null) {
                    instance = new Reporter(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public static Reporter peekInstance() {
        return instance;
    }

    public static void reportThrowable(Throwable throwable) {
        LogcatUtil.debug(throwable);
    }

    public void init() {
    }

    public void identityEvent() {
    }

    public boolean isReportAdFlow() {
        return false;
    }

    /** Ad-flow reporting is off, so the payload is not built or sent. */
    public void reportEvent(String event, String type, Supplier<JSONObject> payload, boolean immediately) {
        LogcatUtil.d("YdSDK-Reporter", event + " " + type);
    }
}
