/*
 * Filters and throttles error reports before handing them to a background dispatcher. The static
 * entry points forward to the shared INSTANCE, whose dispatchReport drops null throwables,
 * disabled reporting and levels that are not loggable. It then keys each report by module,
 * operation and simple exception class name. A key passes only if its cooldown has elapsed and its
 * count for the current clock hour is under the configured maximum. The report is then built and
 * sent on an IO task, so failures there are logged instead of reaching the caller.
 */
package com.yd.saas.sd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 错误上报核心功能
 * 提供统一的错误采集、聚合、上报接口
 *
 */
public final class ErrorReporter {
    public static final ErrorReporter INSTANCE = new ErrorReporter();

    /**
     * Last accepted report time per key, written by recordReport and read by isCooldownPassed; it
     * is not cleared on the hourly reset, so cooldowns carry across hours.
     */
    public final Map<String, Long> lastReportTimes = new ConcurrentHashMap<>();
    /**
     * Accepted reports per key within the current hour; the whole map is emptied when the hour
     * changes.
     */
    public final Map<String, AtomicInteger> reportCounts = new ConcurrentHashMap<>();
    /**
     * Whole hours since the epoch, so 7,200,000 ms gives hour 2.
     */
    public volatile long currentHour = System.currentTimeMillis() / 3600000;
    public final SdkConfig config;
    public final ReportDispatcher dispatcher;

    public ErrorReporter() {
        this.config = new SdkConfig();
        this.dispatcher = new ReportDispatcher(config);
        ErrorLogger.logDebug("ErrorReporter", "ErrorReporter initialized with default configuration");
    }

    public static void reportWarning(Throwable throwable, String module, String operation) {
        report(throwable, module, operation, LogLevel.WARNING);
    }

    public static void report(Throwable throwable, String module, String operation, LogLevel level) {
        INSTANCE.dispatchReport(throwable, module, operation, level, null);
    }

    public static void reportError(String message, String module, String operation) {
        // A null message becomes "Unknown error"; the stack trace then points at this method
        // rather than the original fault.
        Throwable throwable = new RuntimeException(message != null ? message : "Unknown error");
        report(throwable, module, operation, LogLevel.ERROR);
    }

    public final ErrorReport buildReport(Throwable throwable, String module, String operation, LogLevel level, Map<String, String> extraData) {
        return new ErrorReport.Builder()
                .setTimestamp(System.currentTimeMillis())
                .setModule(module)
                .setOperation(operation)
                .setLevel(level)
                .setErrorClass(throwable.getClass().getName())
                .setErrorMessage(throwable.getMessage())
                .setStackTrace(config.isReportEnabled() ? DeviceInfoUtils.formatStackTrace(throwable) : "")
                .setDeviceInfo(config.isTraceEnabled() ? DeviceInfoUtils.collectDeviceInfo() : "{}")
                .setSdkVersion("6.3.21.30")
                .setExtraData(extraData)
                .build();
    }

    public final String buildKey(String module, String operation, String errorClass) {
        // Null parts become "unknown", so (null, "load", "IOException") yields
        // "unknown:load:IOException".
        return (module != null ? module : "unknown") + ":" +
                (operation != null ? operation : "unknown") + ":" +
                (errorClass != null ? errorClass : "unknown");
    }

    public final boolean isUnderQuota(String key) {
        // Counts are reset whenever a new hour begins
        long hour = System.currentTimeMillis() / 3600000;
        if (hour != currentHour) {
            reportCounts.clear();
            currentHour = hour;
        }
        AtomicInteger count = reportCounts.computeIfAbsent(key, k -> new AtomicInteger(0));
        // The count read here is raised only by recordReport; with a maximum of 0, every key is
        // refused.
        return count.get() < config.getMaxCount();
    }

    public final void dispatchReport(Throwable throwable, String module, String operation, LogLevel level, Map<String, String> extraData) {
        if (throwable == null) {
            ErrorLogger.logWarn("ErrorReporter", "Cannot report null error");
            return;
        }

        if (!config.isEnabled()) {
            return;
        }

        if (!config.isLoggable(level)) {
            return;
        }

        // The simple name is used, so same-named exception classes from different packages share
        // one key.
        String errorClass = throwable.getClass().getSimpleName();
        String key = buildKey(module, operation, errorClass);

        if (!isCooldownPassed(key)) {
            return;
        }

        if (!isUnderQuota(key)) {
            return;
        }

        // The report is recorded before the asynchronous send, so a failed dispatch still uses up
        // cooldown and quota.
        recordReport(key);

        TaskExecutor.executeIoNamed(() -> {
            try {
                // The report is built on the IO thread, so its timestamp is taken there rather
                // than at the call.
                ErrorReport report = buildReport(throwable, module, operation, level, extraData);
                dispatcher.dispatch(report);
            } catch (Exception e) {
                ErrorLogger.logException("ErrorReporter", "Failed to dispatch error report: " + e.getMessage(), e);
            }
        }, "error-report-dispatch");
    }

    public final boolean isCooldownPassed(String key) {
        long currentTime = System.currentTimeMillis();
        Long lastTime = lastReportTimes.get(key);

        if (lastTime == null) {
            return true;
        }

        // With a 60,000 ms timeout, a last time of 1,000 and a current time of 61,000, the
        // difference is exactly 60,000 and the key passes.
        return (currentTime - lastTime) >= config.getTimeoutMillis();
    }

    public final void recordReport(String key) {
        lastReportTimes.put(key, System.currentTimeMillis());
        AtomicInteger count = reportCounts.computeIfAbsent(key, k -> new AtomicInteger(0));
        count.incrementAndGet();
    }
}
