/*
 * Holds one blood oxygen reading as two date strings and an integer percent, with plain getters
 * and setters and no check on format or range.
 */
package com.calvarel.ylsh.databaseMoudle.bo;

/**
 * 血氧数据（0x05/0x0E），只保存当天最后一次（SP key_blood_oxygen_today），不入库。
 */
public class DayBoEntity {

    /**
     * 日期 yyyy-MM-dd
     */
    private String dateStr;
    /**
     * 测量时间 yyyy-MM-dd HH:mm:ss
     */
    private String time;
    /**
     * 血氧饱和度（%）
     */
    private int bo;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getBo() {
        return bo;
    }

    public void setBo(int bo) {
        this.bo = bo;
    }
}
