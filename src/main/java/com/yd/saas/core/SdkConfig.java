/*
 * Holds mutable logging and reporting settings with defaults: level WARNING, local and HTTP
 * channels on, third-party off, a 60-second timeout and a 100-entry cap. Callers read them through
 * the predicate methods, which combine the level filter and the channel set.
 */
package com.yd.saas.core;

import com.yd.saas.sd.service.jni.StringProvider;

import java.util.HashSet;
import java.util.Set;

/**
 * 日志/上报配置
 */
public class SdkConfig {

    public boolean enabled = true;

    // 日志等级过滤
    public LogLevel logLevel = LogLevel.WARNING;

    // 允许输出的渠道（控制是否本地/HTTP/第三方）
    public Set channels = new HashSet();

    // 超时时间
    public long timeoutMillis = 60_000;

    // 记录的日志最大个数
    public int maxCount = 100;

    // ----------------- 追踪/上报相关 -----------------
    public boolean reportEnabled = true;

    public boolean traceEnabled = true;

    /**
     * The default token comes from StringProvider.b() each time a config is built.
     */
    public String token = StringProvider.b();

    // ----------------- 第三方上报 -----------------
    public boolean thirdPartyEnabled = false;

    // ----------------- 媒体 ID -----------------
    public String appId = "";

    public SdkConfig() {
        this.channels.add(ReportChannel.LOCAL_LOG);
        this.channels.add(ReportChannel.HTTP_REPORT);
    }

    /**
     * With the default WARNING level, ERROR and CRITICAL pass while DEBUG and INFO are filtered
     * out.
     */
    public boolean isLoggable(LogLevel level) {
        return level.isAtLeast(this.logLevel);
    }

    public boolean isChannelEnabled(ReportChannel channel) {
        return channels.contains(channel);
    }

    public boolean isLocalLogEnabled() {
        return isChannelEnabled(ReportChannel.LOCAL_LOG);
    }

    public boolean isHttpReportEnabled() {
        return isChannelEnabled(ReportChannel.HTTP_REPORT);
    }

    /**
     * Third-party output needs both the THIRD_PARTY channel in the set and the thirdPartyEnabled
     * flag, so adding the channel alone enables nothing.
     */
    public boolean isThirdPartyEnabled() {
        return isChannelEnabled(ReportChannel.THIRD_PARTY) && thirdPartyEnabled;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public boolean isTraceEnabled() {
        return traceEnabled;
    }

    public String getAppId() {
        return appId;
    }
}
