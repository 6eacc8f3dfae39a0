/*
 * Defines the fixed set of events an ad SDK reports over its lifecycle: init, load, bidding,
 * cache, show, video, click, reward, error, download and custom. Each constant has a short code, a
 * name, a description and a built-in immediate flag. The immediate flag can be widened at runtime.
 * saveImmediateList stores event names in PreferenceStore under one key, and isImmediate checks
 * that stored list before it falls back to the constant's own flag. Both store accesses catch
 * exceptions and log them through ErrorLogger, so a failing store leaves isImmediate with only the
 * built-in flag.
 */
package com.yd.saas.core;

import java.util.List;

/** 事件码枚举——标准化事件编码体系 */
public enum EventCode {
    // === 初始化 ===
    SDK_INIT_START("init01","init_start","SDK init() 被调用"),
    SDK_INIT_SUCCESS("init02","init_succ","初始化完成"),
    SDK_INIT_FAIL("init03","init_fail","初始化失败"),
    SDK_INSTALL_PACKAGE("init04", "init_install","上报安装列表交集"),
    // === 请求阶段 ===
    AD_LOAD_CALL("load01","load_app","APP调用loadAd"),
    AD_REQUEST_START("load02","load_sdk","SDK 发起请求"),
    AD_REQUEST_SUCCESS("load03","load_sdk_succ","请求完成"),
    AD_REQUEST_FAIL("load04","load_sdk_fail","请求失败"),
    // === Bidding ===
    BID_REQUEST("ad01", "ad_req","向ADX询价", true),
    BID_RESPONSE_SUCCESS("ad02","ad_resp","返回有效广告", true),
    BID_RESPONSE_FAIL("ad03","ad_no_fill","无填充"),
    AUCTION_WIN("ad04","ad_win","本广告源胜出", true),
    AUCTION_LOSS("ad05","ad_loss","被其他源击败"),
    AD_FILTER("ad06","ad_filter","被策略过滤"),
    // === 缓存 ===
    AD_CACHE_START("cache01","cache_start","开始缓存素材"),
    AD_CACHE_SUCCESS("cache02","cache_succ","可展示"),
    AD_CACHE_FAIL("cache03","cache_fail","缓存失败"),
    AD_READY("cache04","cache_ready","isAdReady=true"),
    AD_EXPIRED("cache05","cache_expired","广告失效"),
    // === 展示 ===
    AD_SHOW_CALL("show01", "show_app","App 调用 show"),
    AD_SHOW_START("show02","show_sdk","SDK 开始展示"),
    AD_SHOW_SUCCESS("show03","show_succ","广告曝光成功", true),
    AD_SHOW_SUCCESS_CALLBACK("show04","show_callback","展示回调"),
    AD_SHOW_FAIL("show05","show_fail","展示异常"),
    AD_CLOSE("show06","show_close","用户关闭"),
    AD_SHOW_TRACKER("show07","ad_show_tracker","展示tracker"),
    // === 视频 ===
    VIDEO_LOAD_START("video01","video_load_start","加载视频"),
    VIDEO_LOAD_SUCCESS("video02","video_load_succ","可播放"),
    VIDEO_PLAY_START("video03","video_play_start","播放开始"),
    VIDEO_PLAY_Q1("video04","video_play_q1","播放 1/4"),
    VIDEO_PLAY_Q2("video05","video_play_q2","播放 1/2%"),
    VIDEO_PLAY_Q3("video06","video_play_q3","播放 3/4%"),
    VIDEO_PLAY_COMPLETE("video07","video_play_complete","播放完成"),
    VIDEO_PLAY_FAIL("video08","video_play_fail","播放异常"),
    VIDEO_SKIP("video09","video_skip","用户跳过"),
    // === 点击 ===
    AD_CLICK("click01","click_ad","用户点击", true),
    AD_CLICK_CALLBACK("click02","click_callback","sdk点击回调用APP", true),
    CLICK_JUMP_SUCCESS("click03","click_jump_success","跳转成功", true),
    CLICK_JUMP_FAIL("click04","click_jump_fail","跳转失败"),
    AD_CLICK_TRACKER("click05","ad_click_tracker","点击tracker"),
    // === 奖励 ===
    REWARD_ELIGIBLE("reward01","reward_eligible","达成条件"),
    REWARD_GRANT("reward02","reward_grant","奖励到账"),
    REWARD_GRANT_CALLBACK("reward03","reward_grant_callback","激励回调"),
    REWARD_FAIL("reward04", "reward_fail","发放失败"),
    // === 异常 ===
    SDK_EXCEPTION("error01","error_sdk","SDK异常", true),
    AD_TIMEOUT("error02","error_ad_timeout","广告超时", true),
    AD_SOURCE_ERROR("error03","error_ad_source","广告源异常", true),
    FREQUENCY_BLOCK("error04","error_frequency_block","频控拦截"),
    ERROR_CRASH("error05","error_crash","崩溃", true),
    // === 下载 ===
    DOWNLOAD_START("down01","down_start","开始下载"),
    DOWNLOAD_SUCCESS("down02","down_succ","下载完成"),
    INSTALL_START("down03","down_install_start","开始安装"),
    INSTALL_SUCCESS("down04","down_install_succ","安装完成"),
    // === 自定义 ===
    CUSTOM_EVENT("custom01", "custom_event", "自定义事件", true),
    ;

    /**
     * The prefix of the code groups constants by stage, for example "init01" for SDK_INIT_START
     * and "ad01" for BID_REQUEST.
     */
    public final String code;
    /**
     * This is the value matched against the stored immediate list, so entries saved there must be
     * names such as "ad_req", not codes such as "ad01".
     */
    public final String name;
    public final String description;
    /**
     * Built-in default only; callers that need the effective value should use isImmediate(), which
     * also consults the stored list.
     */
    public final boolean immediate;

    /**
     * Defaults immediate to false, so only constants declared with a fourth argument of true are
     * immediate without a stored override.
     */
    EventCode(String code, String name, String description) {
        this(code, name, description, false);
    }
    EventCode(String code, String name, String description, boolean immediate) {
        this.code = code;
        this.name = name;
        this.description = description;
        this.immediate = immediate;
    }

    /**
     * Replaces whatever list is stored under "event_immediate_list". Failures are logged under the
     * label "recordEventImmediate" and not rethrown, so the caller cannot tell whether the save
     * took effect.
     */
    public static void saveImmediateList(List list){
        try {
            PreferenceStore.getInstance().putStringList("event_immediate_list", list);
        } catch (Exception e){
            ErrorLogger.logErrorDetail("event", "EventCode", "recordEventImmediate", e.getMessage());
        }
    }

    /**
     * Reads the store on every call. A null result, meaning no list has been saved, gives false.
     * Matching uses List.contains, so it is exact and case-sensitive. Any exception is logged and
     * also gives false.
     */
    public static boolean isImmediateEvent(String name){
        try {
            List<String> list = PreferenceStore.getInstance().getStringList("event_immediate_list", null);
            return list != null && list.contains(name);
        } catch (Exception e){
            ErrorLogger.logErrorDetail("event", "EventCode", "getSPEventImmediate", e.getMessage());
        }
        return false;
    }

    /**
     * The array is written out by hand in declaration order. A constant added to the enum but not
     * listed here is missing from the result. Each call builds a new array, so a caller can change
     * it without affecting others.
     */
    public static EventCode[] allCodes(){
        return new EventCode[]{
                EventCode.SDK_INIT_START,
                EventCode.SDK_INIT_SUCCESS,
                EventCode.SDK_INIT_FAIL,
                EventCode.SDK_INSTALL_PACKAGE,
                EventCode.AD_LOAD_CALL,
                EventCode.AD_REQUEST_START,
                EventCode.AD_REQUEST_SUCCESS,
                EventCode.AD_REQUEST_FAIL,
                EventCode.BID_REQUEST,
                EventCode.BID_RESPONSE_SUCCESS,
                EventCode.BID_RESPONSE_FAIL,
                EventCode.AUCTION_WIN,
                EventCode.AUCTION_LOSS,
                EventCode.AD_FILTER,
                EventCode.AD_CACHE_START,
                EventCode.AD_CACHE_SUCCESS,
                EventCode.AD_CACHE_FAIL,
                EventCode.AD_READY,
                EventCode.AD_EXPIRED,
                EventCode.AD_SHOW_CALL,
                EventCode.AD_SHOW_START,
                EventCode.AD_SHOW_SUCCESS,
                EventCode.AD_SHOW_SUCCESS_CALLBACK,
                EventCode.AD_SHOW_FAIL,
                EventCode.AD_CLOSE,
                EventCode.AD_SHOW_TRACKER,
                EventCode.VIDEO_LOAD_START,
                EventCode.VIDEO_LOAD_SUCCESS,
                EventCode.VIDEO_PLAY_START,
                EventCode.VIDEO_PLAY_Q1,
                EventCode.VIDEO_PLAY_Q2,
                EventCode.VIDEO_PLAY_Q3,
                EventCode.VIDEO_PLAY_COMPLETE,
                EventCode.VIDEO_PLAY_FAIL,
                EventCode.VIDEO_SKIP,
                EventCode.AD_CLICK,
                EventCode.AD_CLICK_CALLBACK,
                EventCode.CLICK_JUMP_SUCCESS,
                EventCode.CLICK_JUMP_FAIL,
                EventCode.AD_CLICK_TRACKER,
                EventCode.REWARD_ELIGIBLE,
                EventCode.REWARD_GRANT,
                EventCode.REWARD_GRANT_CALLBACK,
                EventCode.REWARD_FAIL,
                EventCode.SDK_EXCEPTION,
                EventCode.AD_TIMEOUT,
                EventCode.AD_SOURCE_ERROR,
                EventCode.FREQUENCY_BLOCK,
                EventCode.ERROR_CRASH,
                EventCode.DOWNLOAD_START,
                EventCode.DOWNLOAD_SUCCESS,
                EventCode.INSTALL_START,
                EventCode.INSTALL_SUCCESS,
                EventCode.CUSTOM_EVENT,
        };
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the field, not Enum.name(): AD_CLICK.getName() is "click_ad" while AD_CLICK.name()
     * is "AD_CLICK".
     */
    public String getName() {
        return name;
    }
    /**
     * The stored list can only switch an event on, never off. AD_CLICK is always true because of
     * its built-in flag. AD_CLOSE is true only when "show_close" is in the saved list. Each call
     * reads PreferenceStore through isImmediateEvent.
     */
    public boolean isImmediate() {
        if(isImmediateEvent(name)){
            return true;
        }
        return immediate;
    }

    @Override
    public String toString() {
        // Prints the built-in immediate field rather than the isImmediate() result, and quotes it
        // like a string. For example: EventCode{code=ad01, name='ad_req', description='向ADX询价',
        // immediate='true'}.
        return "EventCode{" +
                "code=" + code +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", immediate='" + immediate + '\'' +
                '}';
    }
}
