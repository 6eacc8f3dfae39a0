/*
 * Orders log levels by a numeric severity from 0 to 4 and renders each one as its lowercase label.
 */
package com.yd.saas.core;

/**
 * 日志等级
 */
public enum LogLevel {
    DEBUG("debug", 0),
    INFO("info", 1),
    WARNING("warning", 2),
    ERROR("error", 3),
    CRITICAL("critical", 4);

    public final String label;

    public final int severity;

    LogLevel(String value, int level) {
        this.label = value;
        this.severity = level;
    }

    static public LogLevel[] allLevels() {
        return new LogLevel[]{
                DEBUG,
                INFO,
                WARNING,
                ERROR,
                CRITICAL,
        };
    }

    /**
     * True for this level and anything more severe: ERROR.isAtLeast(WARNING) is true, and
     * INFO.isAtLeast(WARNING) is false.
     */
    public boolean isAtLeast(LogLevel other) {
        return severity >= other.severity;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
}
