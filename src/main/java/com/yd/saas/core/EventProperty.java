/*
 * Catalogue of event-tracking property keys. Each constant pairs a wire key with a value-type
 * label, a required flag and a Chinese description. The first group uses plain keys and the second
 * uses '#'-prefixed keys, and all() returns every constant as an array.
 */
package com.yd.saas.core;

public enum EventProperty {

    SESSION_ID("session_id", "String", true, "会话标识"),
    NAPP_ID("napp_id", "String", true, "应用ID"),
    DEV_ID("dev_id", "String", true, "开发者标识"),
    APP_VERSION("app_version", "String", false, "应用版本"),
    SDK_VERSION("sdk_version", "String", true, "SDK版本"),
    U_ID("u_id", "String", true, "开发者标识"),
    REQUEST_ID("req_id", "String", true, "广告请求唯一标识"),
    POS_ID("pos_id", "String", true, "广告位ID"),
    POS_TYPE("pos_type", "String", true, "广告样式"),
    ROTATION_REQUEST_ID("rotation_request_id", "String", true, "轮播首个广告的请求ID"),
    FLOW_GROUP_ID("flow_group_id", "String", true, "流量组ID"),
    DSP_POS_GROUP_ID("dsp_pos_group_id", "String", true, "预算组ID"),
    DSP_POS_ID("dsp_pos_id", "String", true, "预算广告位ID"),
    RENDER_STYLE_ID("render_style_id", "String", true, "样式ID"),
    DSP_ID("dsp_id", "String", true, "预算源ID"),
    CLICK_TYPE("click_type", "String", true, "点击类型"),
    PRICE("price", "String", true, "价格"),
    APP_LIST("app_list", "String", true, "安装列表"),
    BID_RESULT("bid_result", "String", true, "竞价结果"),
    FILL_TIME("fill_time", "String", true, "填充耗时"),
    /**
     * These three timing fields, like APP_VERSION, are the optional ones in the plain-key group.
     */
    FILL_TIME_HTTP("fill_time_http", "String", false, "纯HTTP耗时(末次成功RTT)"),
    FILL_TIME_HTTP_TOTAL("fill_time_http_total", "String", false, "含重试HTTP合计耗时"),
    FILL_TIME_PREP("fill_time_prep", "String", false, "发请求前准备耗时"),

    /**
     * Every constant from here on uses a '#'-prefixed key.
     */
    TYPE("#type", "String", true, "事件类型，固定为track"),
    IP("#ip", "String", true, "客户端IP"),
    COUNTRY_CODE("#country_code", "String", true, "国家地区代码"),
    CITY("#city", "String", true, "城市"),
    OS_VERSION("#os_version", "String", true, "操作系统版本"),
    MANUFACTURER("#manufacturer", "String", true, "生产商"),
    OS("#os", "String", true, "操作系统"),
    DEVICE_ID("#device_id", "String", true, "设备号"),
    SCREEN_HEIGHT("#screen_height", "Integer", true, "屏幕高度"),
    SCREEN_WIDTH("#screen_width", "Integer", true, "屏幕宽度"),
    DEVICE_MODEL("#device_model", "String", true, "设备型号"),
    BUNDLE_ID("#bundle_id", "String", true, "应用包名"),
    LIB("#lib", "String", true, "SDK 类型"),
    LIB_VERSION("#lib_version", "String", true, "SDK 版本"),
    NETWORK_TYPE("#network_type", "String", true, "网络类型"),
    CARRIER("#carrier", "String", true, "运营商"),
    BROWSER("#browser", "String", true, "浏览器"),
    BROWSER_VERSION("#browser_version", "String", true, "浏览器版本"),
    DURATION("#duration", "Integer", true, "事件时长"),
    URL("#url", "String", true, "页面地址"),
    URL_PATH("#url_path", "String", true, "页面路径"),
    REFERRER("#referrer", "String", true, "前向地址"),
    REFERRER_HOST("#referrer_host", "String", true, "前向域名"),
    TITLE("#title", "String", true, "页面标题"),
    RESUME_FROM_BACKGROUND("#resume_from_background", "String", true, "是否从后台唤醒"),
    SCENE("#scene", "Integer", true, "场景值"),
    MP_PLATFORM("#mp_platform", "String", true, "小程序平台"),
    APP_CRASHED_REASON("#app_crashed_reason", "String", true, "异常信息"),
    ZONE_OFFSET("#zone_offset", "Integer", true, "时区偏移"),
    SYSTEM_LANGUAGE("#system_language", "String", true, "系统默认语言"),
    FIT("#fit", "String", true, "App安装时间"),
    BACKGROUND_DURATION("#background_duration", "Integer", true, "后台停留时长"),
    ACCOUNT_ID("#account_id", "String", true, "账户ID"),
    GAID("#gaid", "String", true, "GAID"),
    OAID("#oaid", "String", true, "OAID"),
    DISTINCT_ID("#distinct_id", "String", true, "访客ID"),
    UUID("#uuid", "String", true, "UUID"),
    TIMESTAMP("#timestamp", "String", true, "时间戳"),
    TIME("#time", "String", true, "事件触发时间"),
    UA("#ua", "String", true, "用户当前的代理信息"),
    DATE("#date", "String", true, "日期"),
    HDAY("#hday", "String", true, "事件日期"),
    HOUR("#hour", "Integer", true, "小时"),
    EVENT_NAME("#event_name", "String", true, "事件名"),
    APP_ID("#app_id", "String", true, "产品ID"),
    BI_APP_ID("#bi_app_id", "String", true, "产品ID"),
    APP_NAME("#app_name", "String", true, "产品名称"),
    REYUN_APPID("#reyun_appid", "String", true, "归因平台产品ID"),
    PROPERTIES("#properties", "String", true, "属性名"),
    PROJECT_ID("#project_id", "String", true, "项目id"),
    IS_NEW_USER("#is_new_user", "Integer", true, "是否为新用户"),
    SETTLE_TIMEZONE_OFFSET("#settle_timezone_offset", "Integer", true, "产品时区"),
    SETTLE_TIME("#settle_time", "String", true, "不同时区的时间"),
    BI_DEVICE_ID("#bi_device_id", "String", true, "用户唯一标识"),
    DEVICE_TYPE("#device_type", "Integer", true, "设备类型 0，未知，1，手机，2，平板"),
    /**
     * The two error fields close the list and are the only optional '#'-prefixed keys.
     */
    ERROR_CODE("#error_code", "String", false, "错误码"),
    ERROR_MSG("#error_msg", "String", false, "错误信息");

    /**
     * The exact key string for the property; getKey returns the same value, and the field is also
     * public.
     */
    public final String key;
    /**
     * A type label string, not a Java type; the shown constants use only "String" and "Integer".
     */
    public final String valueType;
    /**
     * False for just six constants: APP_VERSION, FILL_TIME_HTTP, FILL_TIME_HTTP_TOTAL,
     * FILL_TIME_PREP, ERROR_CODE and ERROR_MSG. It is true for the other 74.
     */
    public final boolean required;
    /**
     * A human-readable label that is not unique: DEV_ID and U_ID share one, as do APP_ID and
     * BI_APP_ID, so it cannot identify a constant.
     */
    public final String description;

    EventProperty(String key, String valueType, boolean required, String description) {
        this.key = key;
        this.valueType = valueType;
        this.required = required;
        this.description = description;
    }

    /**
     * A hand-kept list of all 80 constants in declaration order, built fresh on each call. Unlike
     * values(), it does not pick up new constants by itself, so any constant added above must also
     * be added here.
     */
    public static EventProperty[] all() {
        return new EventProperty[]{
                SESSION_ID, NAPP_ID, DEV_ID, APP_VERSION, SDK_VERSION,
                U_ID, REQUEST_ID, POS_ID, POS_TYPE, ROTATION_REQUEST_ID,
                FLOW_GROUP_ID, DSP_POS_GROUP_ID, DSP_POS_ID, RENDER_STYLE_ID,
                DSP_ID, CLICK_TYPE, PRICE, APP_LIST, BID_RESULT,
                FILL_TIME, FILL_TIME_HTTP, FILL_TIME_HTTP_TOTAL, FILL_TIME_PREP,
                TYPE, IP, COUNTRY_CODE, CITY, OS_VERSION,
                MANUFACTURER, OS, DEVICE_ID, SCREEN_HEIGHT,
                SCREEN_WIDTH, DEVICE_MODEL, BUNDLE_ID, LIB,
                LIB_VERSION, NETWORK_TYPE, CARRIER, BROWSER,
                BROWSER_VERSION, DURATION, URL, URL_PATH,
                REFERRER, REFERRER_HOST, TITLE, RESUME_FROM_BACKGROUND,
                SCENE, MP_PLATFORM, APP_CRASHED_REASON, ZONE_OFFSET,
                SYSTEM_LANGUAGE, FIT, BACKGROUND_DURATION, ACCOUNT_ID,
                GAID, OAID, DISTINCT_ID, UUID, TIMESTAMP,
                TIME, UA, DATE, HDAY, HOUR,
                EVENT_NAME, APP_ID, BI_APP_ID, APP_NAME, REYUN_APPID,
                PROPERTIES, PROJECT_ID, IS_NEW_USER, SETTLE_TIMEZONE_OFFSET,
                SETTLE_TIME, BI_DEVICE_ID, DEVICE_TYPE, ERROR_CODE, ERROR_MSG
        };
    }

    public String getKey() {
        return key;
    }
}
