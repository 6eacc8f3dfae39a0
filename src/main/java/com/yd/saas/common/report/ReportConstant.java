package com.yd.saas.common.report;

/**
 * Constant info use for report function.
 */
public class ReportConstant {

    /**
     * Request plugin report uri.
     */
    public static final String REQUEST_PLUGIN_REPORT = "v1/batch";

    /**
     * Request host.
     */
    public static final String REQUEST_HOST = "https://report.sdk.example/";

    /**
     * Request writeKey.
     */
    public static final String WRITE_KEY = "YOUR_WRITE_KEY";

    /**
     * Database name by reading and writing permissions.
     */
    public static final String DATABASE_REPORT_NAME = "md_adx_r.db";

    /**
     * Table name used to save over reported data.
     */
    public static final String TABLE_REPORT = "r";

    /**
     * Debug events.
     */
    public static final String EVENT_DYNAMIC_RESULT = "evt_dnm_rst";

    /**
     * Throwable event.
     */
    public static final String EVENT_THROWABLE = "event_throwable";

    /**
     * Real time throwable event.
     */
    public static final String EVENT_REAL_TIME_THROWABLE = "event_real_time_throwable";

    /**
     * Java crash/exception event.
     */
    public static final String EVENT_CRASH = "event_crash";

    /**
     * Identify message type.
     */
    public static final String EVENT_TYPE_IDENTIFY = "identify";

    /**
     * Track message type.
     */
    public static final String EVENT_TYPE_TRACK = "track";

    /**
     * Request report limit strategy: data mileage per request.
     */
    public static final int UPLOAD_NUMBER_LIMIT = 50;

    /**
     * Request report limit strategy: maximum delay(ms).
     */
    public static final int REPORT_DELAY_TIME = 3 * 60 * 60 * 1000;

    /**
     * Request report limit strategy: maximum delay(days).
     */
    public static final int TIMEOUT_DAYS = 7;

    /**
     * Time units in milliseconds.
     */
    public static final int MINUTE = 1000 * 60;

    /**
     * MINUTE, HOUR and DAY are int milliseconds. DAY is 86400000, so multiplying by more than 24
     * days overflows int.
     */
    public static final int HOUR = 60 * MINUTE;

    /**
     * TIMEOUT_DAYS * DAY is 604800000, which fits in an int. REPORT_DELAY_TIME equals 3 * HOUR.
     */
    public static final int DAY = 24 * HOUR;

    // 平台结构化上报事件

    /** 广告请求结构化上报 */
    public static final String EVENT_AD_REQ = "adreq";
    /** 曝光调用结构化上报 */
    public static final String EVENT_AD_EXP_CALL = "adexp_call";
    /** 曝光结构化上报 */
    public static final String EVENT_AD_EXP = "adexp";
    /** 点击结构化上报 */
    public static final String EVENT_AD_CLK = "adclk";
    /**
     * 广告发起跳转打开链接结构化上报。
     * 由 {@link com.yd.saas.common.report.AdFlowReporter#reportAdLanding} 发送。
     */
    public static final String EVENT_AD_LANDING = "adlanding";
    /** 回填 load 结构化上报 */
    public static final String EVENT_AD_LOADS = "adloads";
}
