package com.calvarel.ylsh.viewModule.history;

/**
 * 历史图表的一个点：x 为横轴文字（如 "05-17"），y 为数值文字（如步数 "5000"）。
 */
public class HistoryDataBean {

    private String x;
    private String y;

    public HistoryDataBean(String x, String y) {
        this.x = x;
        this.y = y;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }
}
