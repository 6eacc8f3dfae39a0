/*
 * Holds one download task as a mutable, serializable record: its id and app details, where the
 * file goes, its state and its byte counters. It also has helpers that turn these into a progress
 * percentage, a readable size and a full file path. Most setters call touch so updateTime follows
 * the latest change. Direct writes to the public fields, and the checksum, priority, speed and
 * time setters, leave updateTime as it was. A new instance gets a random UUID task id, PENDING
 * state, and an updateTime equal to its createTime.
 */
package com.yd.saas.core;

import java.io.Serializable;
import java.util.UUID;

/**
 * 下载信息
 */
public class DownloadInfo implements Serializable {

    // ==================== 基础信息 ====================

    /**
     * 任务ID
     */
    public String taskId = UUID.randomUUID().toString();

    /**
     * 文件名
     */
    public String fileName;

    /**
     * 下载地址
     */
    public String url;

    /**
     * 应用名称
     */
    public String appName;

    /**
     * 包名
     */
    public String packageName;

    /**
     * 图标地址
     */
    public String iconUrl;

    // ==================== 文件信息 ====================

    /**
     * 保存目录
     */
    public String directory;

    /**
     * 保存路径（完整路径）
     */
    public String filePath;

    /**
     * MIME类型
     */
    public String mimeType;

    /**
     * 文件校验码
     */
    public String checksum;

    // ==================== 下载状态 ====================

    /**
     * 下载状态
     */
    public DownloadStatus state = DownloadStatus.PENDING;

    /**
     * 优先级（可选）
     */
    public int priority;

    // ==================== 进度信息 ====================

    /**
     * 总大小（字节）
     */
    public long totalBytes = 0;

    /**
     * 已下载大小（字节）
     */
    public long downloadedBytes = 0;

    /**
     * 下载速度
     */
    public long speed;

    // ==================== 时间信息 ====================

    /**
     * 创建时间
     */
    public long createTime = System.currentTimeMillis();

    /**
     * 更新时间（每次修改进度/状态时自动刷新）
     */
    public long updateTime = createTime;

    // ==================== 构造方法 ====================

    public DownloadInfo() {
    }

    /**
     * Replaces the random UUID from field initialisation with the caller's id; state, times and
     * counters keep their defaults, and updateTime is not refreshed here.
     */
    public DownloadInfo(String taskId, String url) {
        this.taskId = taskId;
        this.url = url;
    }

    // ==================== 计算方法 ====================

    /**
     * 获取下载进度（0-100）
     */
    public int getProgress() {
        // A zero or unknown total would divide by zero, so progress reports 0 until totalBytes
        // holds a positive value.
        if (totalBytes <= 0) return 0;
        // Multiplies before dividing so integer division keeps precision, e.g. 512 of 2048 bytes
        // gives 51200 / 2048 = 25; the fraction is truncated, so 2047 of 2048 reports 99.
        return (int) (downloadedBytes * 100 / totalBytes);
    }

    /**
     * 格式化文件大小显示
     */
    public static String formatSize(long bytes) {
        // Zero and negative sizes both render as "0 B".
        if (bytes <= 0) return "0 B";

        // Units are binary multiples of 1024, so 1536 bytes gives 1536 / 1024 = 1.50 and prints
        // "1.50 KB", while anything under 1024 prints as whole bytes, e.g. "1023 B".
        final long KB = 1024;
        final long MB = KB * 1024;
        final long GB = MB * 1024;

        if (bytes < KB) {
            return bytes + " B";
        } else if (bytes < MB) {
            return String.format("%.2f KB", bytes / (double) KB);
        } else if (bytes < GB) {
            return String.format("%.2f MB", bytes / (double) MB);
        } else {
            return String.format("%.2f GB", bytes / (double) GB);
        }
    }

    /**
     * 是否已完成
     */
    public boolean isCompleted() {
        return state == DownloadStatus.COMPLETED;
    }

    /**
     * 是否正在下载
     */
    public boolean isActive() {
        // PREPARING counts as active as well as DOWNLOADING, so a task in either state reports
        // true.
        return state == DownloadStatus.DOWNLOADING || state == DownloadStatus.PREPARING;
    }

    /**
     * 构建完整文件路径
     */
    public void buildFilePath() {
        // Leaves filePath untouched when either part is null, so a path set earlier survives; the
        // parts are joined with a forward slash, e.g. "dl" and "a.apk" give "dl/a.apk".
        if (directory != null && fileName != null) {
            this.filePath = directory + "/" + fileName;
        }
    }

    /**
     * 刷新更新时间（setter 中自动调用）
     */
    public final void touch() {
        // Final, so subclasses cannot change how the setters stamp the modification time.
        this.updateTime = System.currentTimeMillis();
    }

    // ==================== Getter/Setter ====================

    public String getTaskId() {
        return taskId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
        touch();
    }

    public String getUrl() {
        return url;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
        touch();
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
        touch();
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        touch();
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
        touch();
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
        touch();
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
        touch();
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public DownloadStatus getState() {
        return state;
    }

    public void setState(DownloadStatus state) {
        this.state = state;
        touch();
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
        touch();
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
        touch();
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    /**
     * After construction createTime is no longer tied to updateTime; setting it here does not move
     * updateTime.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Lets a caller restore a stored timestamp; the next call to any setter that touches
     * overwrites it.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }


    // ==================== toString ====================

    @Override
    public String toString() {
        // Guards against a null state so logging a partly filled record does not throw; 512 of
        // 2048 bytes prints progress=25%, downloaded=512 B, total=2.00 KB.
        return "DownloadInfo{" +
                "taskId='" + taskId + '\'' +
                ", fileName='" + fileName + '\'' +
                ", url='" + url + '\'' +
                ", state=" + (state != null ? state.getLabel() : "null") +
                ", progress=" + getProgress() + "%" +
                ", downloaded=" + formatSize(downloadedBytes) +
                ", total=" + formatSize(totalBytes) +
                '}';
    }
}
