package com.calvarel.ylsh.viewModule.history;

/**
 * 血压历史图表的一个点：x 为横轴文字，high 为最高收缩压，low 为最低舒张压（无数据为 0）。
 */
public class HistoryBpDataBean {

    private String x;
    private int high;
    private int low;

    public HistoryBpDataBean(String x, int high, int low) {
        this.x = x;
        this.high = high;
        this.low = low;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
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
}
