/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.ErrorReport, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core;

import org.json.JSONObject;

import java.util.Map;

/** One SDK error report: when, where, what, how severe, and the device it happened on. */
public class ErrorReport {

    private final long timestamp;
    private final String module;
    private final String operation;
    private final LogLevel level;
    private final String errorClass;
    private final String errorMessage;
    private final String stackTrace;
    private final String deviceInfo;
    private final String sdkVersion;
    private final Map<String, String> extraData;

    private ErrorReport(Builder b) {
        this.timestamp = b.timestamp;
        this.module = b.module;
        this.operation = b.operation;
        this.level = b.level;
        this.errorClass = b.errorClass;
        this.errorMessage = b.errorMessage;
        this.stackTrace = b.stackTrace;
        this.deviceInfo = b.deviceInfo;
        this.sdkVersion = b.sdkVersion;
        this.extraData = b.extraData;
    }

    public LogLevel getLevel() {
        return level;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("timestamp", timestamp);
            json.put("module", module);
            json.put("operation", operation);
            json.put("level", level == null ? null : level.label);
            json.put("errorClass", errorClass);
            json.put("errorMessage", errorMessage);
            json.put("stackTrace", stackTrace);
            json.put("deviceInfo", deviceInfo);
            json.put("sdkVersion", sdkVersion);
            if (extraData != null) {
                json.put("extraData", new JSONObject(extraData));
            }
        } catch (Exception ignored) {
        }
        return json;
    }

    @Override
    public String toString() {
        return "ErrorReport{" + module + "." + operation + " " + level + ": " + errorClass + " " + errorMessage + "}";
    }

    public static class Builder {
        private long timestamp;
        private String module;
        private String operation;
        private LogLevel level;
        private String errorClass;
        private String errorMessage;
        private String stackTrace;
        private String deviceInfo;
        private String sdkVersion;
        private Map<String, String> extraData;

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setModule(String module) {
            this.module = module;
            return this;
        }

        public Builder setOperation(String operation) {
            this.operation = operation;
            return this;
        }

        public Builder setLevel(LogLevel level) {
            this.level = level;
            return this;
        }

        public Builder setErrorClass(String errorClass) {
            this.errorClass = errorClass;
            return this;
        }

        public Builder setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public Builder setStackTrace(String stackTrace) {
            this.stackTrace = stackTrace;
            return this;
        }

        public Builder setDeviceInfo(String deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder setExtraData(Map<String, String> extraData) {
            this.extraData = extraData;
            return this;
        }

        public ErrorReport build() {
            return new ErrorReport(this);
        }
    }
}
