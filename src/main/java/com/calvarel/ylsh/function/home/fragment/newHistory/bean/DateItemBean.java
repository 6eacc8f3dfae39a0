/*
 * Mutable holder for one date entry: a display string, a long timestamp and three boolean flags
 * that callers set and read through JavaBean-style accessors.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory.bean;

public class DateItemBean {
    private String date;//本页显示的时间
    private long insertTime;//当天的时间戳
    /**
     * Defaults to false; neither constructor sets it, so only setData changes it.
     */
    private boolean isData;
    private boolean isNowMonth=false;
    private boolean isSelect=false;

    /**
     * Leaves date null, insertTime 0 and all three flags false.
     */
    public DateItemBean() {
    }

    /**
     * isData and isSelect keep their false defaults here.
     */
    public DateItemBean(String date, long insertTime, boolean isNowMonth) {
        this.date = date;
        this.insertTime = insertTime;
        this.isNowMonth = isNowMonth;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public boolean isData() {
        return isData;
    }

    public void setData(boolean data) {
        isData = data;
    }

    public boolean isNowMonth() {
        return isNowMonth;
    }

    public void setNowMonth(boolean nowMonth) {
        isNowMonth = nowMonth;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
