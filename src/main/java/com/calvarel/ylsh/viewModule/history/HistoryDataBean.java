package com.calvarel.ylsh.viewModule.history;

/**
 * One point of a week, month or year history chart: its x label (MM-dd for days, yyyy-MM or
 * yyyy-MM-dd for months) and its value as text (steps, hours of sleep, average heart rate or
 * temperature).
 */
public class HistoryDataBean {
    private String date;
    private String value;

    public HistoryDataBean() {
    }

    public HistoryDataBean(String date, String value) {
        this.date = date;
        this.value = value;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The value as a number; text that is empty or not a number counts as 0.
     */
    public float getFloatValue() {
        if (value == null || value.isEmpty()) {
            return 0;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String toString() {
        return "HistoryDataBean{" +
                "date='" + date + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
