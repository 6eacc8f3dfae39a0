/*
 * Defines the SDK's error codes as shared constant instances, each pairing a numeric code with a
 * Chinese message for init, load and show failure callbacks. Codes are grouped by thousands: 1xxx
 * for initialization, 2xxx for loading, 3xxx for showing, and 9000 for a custom error. The class
 * is not an enum, so further instances can be built with any code and text. Because equals is not
 * overridden, two instances with the same code compare unequal unless they are the same object.
 */
package com.yd.saas.sd.api.enums;

public class FlowNetError {
    /**
     * Both fields are final, so these shared constants cannot be altered by callers.
     */
    public static final FlowNetError INIT_ERROR_REPEAT_INIT = new FlowNetError(1001, "请勿重复调用 FlowNetAdSDK init 函数");
    public static final FlowNetError INIT_ERROR_REPEAT_START = new FlowNetError(1002, "请勿重复调用 FlowNetAdSDK start 函数");
    public static final FlowNetError INIT_ERROR_NO_CALL_INIT = new FlowNetError(1003, "请先调用 FlowNetAdSDK init 函数");
    public static final FlowNetError INIT_ERROR_APP_ID_IS_NULL = new FlowNetError(1004, "请检查appId传入是否正确");
    public static final FlowNetError INIT_ERROR_PARSE_FAILED = new FlowNetError(1005, "初始化参数解析失败");
    public static final FlowNetError INIT_ERROR_REQUEST_FAILED = new FlowNetError(1006, "初始化配置参数请求失败");
    public static final FlowNetError INIT_ERROR_REQUEST_NO_DATA = new FlowNetError(1007, "初始化配置参数请求无返回数据");
    public static final FlowNetError INIT_ERROR_CONTEXT_NULL = new FlowNetError(1008, "Context参数为空");

    /**
     * 2000 is the generic load failure; entries 2001 to 2014 give specific causes, such as 2014
     * for a request that timed out.
     */
    public static final FlowNetError LOAD_ERROR = new FlowNetError(2000, "广告加载失败");
    public static final FlowNetError LOAD_ERROR_NO_AD = new FlowNetError(2001, "无填充");
    public static final FlowNetError LOAD_ERROR_AD_TYPE_ERROR = new FlowNetError(2002, "广告类型不匹配");
    public static final FlowNetError LOAD_ERROR_RENDER_TYPE_ERROR = new FlowNetError(2003, "渲染类型不匹配");
    public static final FlowNetError LOAD_ERROR_NO_IMP = new FlowNetError(2004, "广告数据为空");
    public static final FlowNetError LOAD_ERROR_REPEAT = new FlowNetError(2005, "请勿重复加载广告");
    public static final FlowNetError LOAD_ERROR_NO_ASSETS = new FlowNetError(2006, "广告数据却少广告素材");
    public static final FlowNetError LOAD_ERROR_NO_INIT = new FlowNetError(2007, "请先初始化SDK");
    public static final FlowNetError LOAD_ERROR_CONTEXT_IS_NULL = new FlowNetError(2008, "Context参数为空");
    public static final FlowNetError LOAD_ERROR_AD_ID_IS_NULL = new FlowNetError(2009, "广告位id为空");
    public static final FlowNetError LOAD_ERROR_IMP_PARSE_FAILED = new FlowNetError(2010, "广告数据解析失败");
    public static final FlowNetError LOAD_ERROR_REQUEST_URL_FAILED = new FlowNetError(2011, "广告请求url构建失败");
    public static final FlowNetError LOAD_ERROR_REQUEST_PARAMS_FAILED = new FlowNetError(2012, "广告请求参数构建失败");
    public static final FlowNetError LOAD_ERROR_RESPONSE_IS_EMPTY = new FlowNetError(2013, "广告响应为空");
    public static final FlowNetError LOAD_ERROR_RESPONSE_TIME_OUT = new FlowNetError(2014, "请求超时");

    /**
     * 3000 is the generic show failure; 3001 to 3005 name causes such as a missing container or
     * showing before loading finishes.
     */
    public static final FlowNetError SHOW_ERROR = new FlowNetError(3000, "广告展示失败");
    public static final FlowNetError SHOW_ERROR_RENDER_FAILED = new FlowNetError(3001, "视图创建失败");
    public static final FlowNetError SHOW_ERROR_NO_AD_CONTAINER = new FlowNetError(3002, "广告容器为空");
    public static final FlowNetError SHOW_ERROR_UN_LOADED = new FlowNetError(3003, "请先加载广告或等待广告加载完成");
    public static final FlowNetError SHOW_ERROR_EXCEPTION = new FlowNetError(3004, "广告展示异常");
    public static final FlowNetError SHOW_ERROR_STATE = new FlowNetError(3005, "广告展示失败，状态异常");

    /**
     * The public constructor lets callers build codes outside these ranges with their own text.
     */
    public static final FlowNetError DIY_ERROR = new FlowNetError(9000, "自定义错误");

    public final int code;
    public final String description;

    /**
     * No checks: duplicate or negative codes and a null description are all accepted.
     */
    public FlowNetError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
