package com.calvarel.ylsh.viewModule.history;

/**
 * One point of the blood pressure history chart: its x label and the highest systolic and lowest
 * diastolic value of that day or month (0 and 0 without readings).
 */
public class HistoryBpDataBean {
    private String date;
    private int high;
    private int low;

    public HistoryBpDataBean() {
    }

    public HistoryBpDataBean(String date, int high, int low) {
        this.date = date;
        this.high = high;
        this.low = low;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getHigh() {
        return high;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public int getLow() {
        return low;
    }

    public void setLow(int low) {
        this.low = low;
    }

    @Override
    public String toString() {
        return "HistoryBpDataBean{" +
                "date='" + date + '\'' +
                ", high=" + high +
                ", low=" + low +
                '}';
    }
}
