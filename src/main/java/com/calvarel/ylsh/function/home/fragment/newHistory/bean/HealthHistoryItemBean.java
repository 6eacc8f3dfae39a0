/*
 * Mutable holder for one history row: a time string, two int counts, a long time value, up to
 * three value strings and a unit string. Its ten constructors each fill a different subset, and
 * any field a constructor skips keeps its Java default (null for strings, 0 for numbers). Readers
 * therefore get null from getTime, getValueStr2, getValueStr3 or getUnit depending on which
 * constructor built the item.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory.bean;

public class HealthHistoryItemBean {
    private String time;
    private int count;
    private int count1;
    private long timeSeconds;
    private String valueStr;
    private String valueStr2;
    private String valueStr3;
    private String unit;

    /**
     * Leaves every field at its default; values arrive only through setters.
     */
    public HealthHistoryItemBean() {
    }

    public HealthHistoryItemBean(String time, int count) {
        this.time = time;
        this.count = count;
    }

    /**
     * Sets only the three strings; count and timeSeconds stay 0.
     */
    public HealthHistoryItemBean(String time, String valueStr, String unit) {
        this.time = time;
        this.valueStr = valueStr;
        this.unit = unit;
    }

    public HealthHistoryItemBean(String time, int count, String valueStr, String valueStr2, String unit) {
        this.time = time;
        this.count = count;
        this.valueStr = valueStr;
        this.valueStr2 = valueStr2;
        this.unit = unit;
    }

    /**
     * Same as the five-argument string form above but without unit, which stays null.
     */
    public HealthHistoryItemBean(String time, int count, String valueStr, String valueStr2) {
        this.time = time;
        this.count = count;
        this.valueStr = valueStr;
        this.valueStr2 = valueStr2;
    }

    public HealthHistoryItemBean(String time, int count, long timeSeconds, String valueStr, String unit) {
        this.time = time;
        this.count = count;
        this.timeSeconds = timeSeconds;
        this.valueStr = valueStr;
        this.unit = unit;
    }

    public HealthHistoryItemBean(String time, int count, long timeSeconds, String valueStr, String valueStr2, String unit) {
        this.time = time;
        this.count = count;
        this.timeSeconds = timeSeconds;
        this.valueStr = valueStr;
        this.valueStr2 = valueStr2;
        this.unit = unit;
    }

    /**
     * The six-parameter overloads are told apart by the fourth argument: ("t", 1, 2, 3L, "a", "b")
     * lands here with count1 = 2. By contrast ("t", 1, 2, "a", "b", "c") cannot match here and
     * goes to the form above, where 2 widens into timeSeconds.
     */
    public HealthHistoryItemBean(String time, int count, int count1, long timeSeconds, String valueStr, String unit) {
        this.time = time;
        this.count = count;
        this.count1 = count1;
        this.timeSeconds = timeSeconds;
        this.valueStr = valueStr;
        this.unit = unit;
    }

    /**
     * Only constructor that sets valueStr3; setValueStr3 is the other way to fill it.
     */
    public HealthHistoryItemBean(String time, int count, int count1, long timeSeconds, String valueStr, String valueStr2, String valueStr3, String unit) {
        this.time = time;
        this.count = count;
        this.count1 = count1;
        this.timeSeconds = timeSeconds;
        this.valueStr = valueStr;
        this.valueStr2 = valueStr2;
        this.valueStr3 = valueStr3;
        this.unit = unit;
    }

    /**
     * Example: ("08:00", 5, 100L) gives count 5 and timeSeconds 100, with count1 0 and every
     * string field null.
     */
    public HealthHistoryItemBean(String time, int count, long timeSeconds) {
        this.time = time;
        this.count = count;
        this.timeSeconds = timeSeconds;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTimeSeconds() {
        return timeSeconds;
    }

    public void setTimeSeconds(long timeSeconds) {
        this.timeSeconds = timeSeconds;
    }

    public String getValueStr() {
        return valueStr;
    }

    public void setValueStr(String valueStr) {
        this.valueStr = valueStr;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getValueStr2() {
        return valueStr2;
    }

    public void setValueStr2(String valueStr2) {
        this.valueStr2 = valueStr2;
    }

    public String getValueStr3() {
        return valueStr3;
    }

    public void setValueStr3(String valueStr3) {
        this.valueStr3 = valueStr3;
    }
}
