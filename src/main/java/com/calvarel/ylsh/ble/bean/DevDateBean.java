/*
 * Holds a device date as three raw ints and formats it; the year field keeps the offset, and 2000
 * is added only when formatting.
 */
package com.calvarel.ylsh.ble.bean;

import com.calvarel.ylsh.utils.StringUtils;

/**
 * 设备日期（2 字节：年偏移 7 位、月 4 位、日 5 位）。year 为相对 2000 年的偏移。
 */
public class DevDateBean {

    private int year;
    private int month;
    private int day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * @return yyyy-MM-dd，例如年偏移 24、5 月 17 日为 "2024-05-17"
     */
    public String getFormatDate() {
        // No range check happens here or in the setters, so the fields reach the pattern exactly
        // as set.
        return StringUtils.formatStr("%04d-%02d-%02d", year + 2000, month, day);
    }
}
