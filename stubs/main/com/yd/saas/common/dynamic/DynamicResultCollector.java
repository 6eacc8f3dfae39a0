/*
 * Stand-in for the ad SDK's missing type com.yd.saas.common.dynamic.DynamicResultCollector, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.common.dynamic;

import android.content.Context;

import com.yd.saas.config.utils.LogcatUtil;

/** Collects the outcome of one plugin update run and logs it when reported. */
public class DynamicResultCollector {

    private final StringBuilder records = new StringBuilder();
    private String stage;
    private String result;
    private Throwable throwable;

    public static String reasonOf(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        String message = throwable.getMessage();
        return throwable.getClass().getSimpleName() + (message == null ? "" : ": " + message);
    }

    public void begin(String stage) {
        this.stage = stage;
        this.result = null;
        this.throwable = null;
        records.setLength(0);
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void attachThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public void recordPlugin(int key, String version, String status, String source, String reason, Throwable th) {
        recordPlugin(key, version, status, source, reason, th, null);
    }

    public void recordPlugin(int key, String version, String status, String source, String reason, Throwable th, Boolean initOk) {
        records.append('[').append(key).append(' ').append(version).append(' ').append(status).append(' ')
                .append(source).append(' ').append(reason).append(' ').append(initOk).append(']');
    }

    public void report(Context context) {
        LogcatUtil.d("YdSDK-Dynamic", stage + " " + result + " " + records + (throwable == null ? "" : " " + reasonOf(throwable)));
    }
}
