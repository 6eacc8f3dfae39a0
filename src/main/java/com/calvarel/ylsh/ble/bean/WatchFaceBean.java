/*
 * Plain holder for watch face information with no logic. The array is stored and returned by
 * reference, so changing an element of the array returned by getWatchFaceCodeArr also changes this
 * bean.
 */
package com.calvarel.ylsh.ble.bean;

/**
 * 设备表盘信息（0x0F 上报，保存在 SP key_watch_face_setting）：表盘数量、当前表盘编码、
 * 表盘编码列表（十六进制字符串，2 或 8 字节编码）以及默认表盘、壁纸文件大小（字节）。
 */
public class WatchFaceBean {

    /**
     * Stored separately from the array and not checked against its length.
     */
    private int num;
    private String currentCode;
    private String[] watchFaceCodeArr;
    /**
     * Both sizes are long byte counts and default to 0.
     */
    private long defaultDialSize;
    private long defaultPaperSize;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getCurrentCode() {
        return currentCode;
    }

    public void setCurrentCode(String currentCode) {
        this.currentCode = currentCode;
    }

    public String[] getWatchFaceCodeArr() {
        return watchFaceCodeArr;
    }

    public void setWatchFaceCodeArr(String[] watchFaceCodeArr) {
        this.watchFaceCodeArr = watchFaceCodeArr;
    }

    public long getDefaultDialSize() {
        return defaultDialSize;
    }

    public void setDefaultDialSize(long defaultDialSize) {
        this.defaultDialSize = defaultDialSize;
    }

    public long getDefaultPaperSize() {
        return defaultPaperSize;
    }

    public void setDefaultPaperSize(long defaultPaperSize) {
        this.defaultPaperSize = defaultPaperSize;
    }
}
