/*
 * Names the output channels a log or report may use; each carries the lowercase string that
 * toString returns.
 */
package com.yd.saas.core;

/**
 * 上报渠道
 */
public enum ReportChannel {
    LOCAL_LOG("local_log"),
    HTTP_REPORT("http_report"),
    THIRD_PARTY("third_party");

    public final String value;

    ReportChannel(String value) {
        this.value = value;
    }

    /**
     * Returns a new array on each call.
     */
    static public ReportChannel[] allChannels() {
        return new ReportChannel[]{
                LOCAL_LOG,
                HTTP_REPORT,
                THIRD_PARTY,
        };
    }

    @Override
    public String toString() {
        return value;
    }
}
