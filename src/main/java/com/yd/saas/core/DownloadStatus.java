/*
 * Download states, each with a display label. active is true for PENDING, PREPARING and
 * DOWNLOADING, and resumable is true only for PAUSED. canRestart is true for PENDING, FAILED and
 * CANCELLED. getAll returns a new array in declaration order on every call.
 */
package com.yd.saas.core;

public enum DownloadStatus {
    PENDING("等待中", true, false),
    PREPARING("准备中", true, false),
    DOWNLOADING("下载中", true, false),
    PAUSED("已暂停", false, true),
    COMPLETED("已完成", false, false),
    FAILED("失败", false, false),
    CANCELLED("已取消", false, false);

    public final String label;
    public final boolean active;
    public final boolean resumable;

    DownloadStatus(String label, boolean active, boolean resumable) {
        this.label = label;
        this.active = active;
        this.resumable = resumable;
    }

    public static DownloadStatus[] getAll() {
        return new DownloadStatus[]{PENDING, PREPARING, DOWNLOADING, PAUSED, COMPLETED, FAILED, CANCELLED};
    }

    public boolean canRestart() {
        return this == PENDING || this == FAILED || this == CANCELLED;
    }

    public String getLabel() {
        return label;
    }
}
