/*
 * Carries the three heart-rate statistics that HrServiceImpl.getMaxAvgMin fills; every field stays
 * 0 when there is no data or the query fails early.
 */
package com.calvarel.ylsh.databaseMoudle.hr;

/**
 * 一段时间内数据的最大、平均、最小值（整数）。
 */
public class MaxAvgMinBean {

    private int max;
    private int avg;
    private int min;

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getAvg() {
        return avg;
    }

    public void setAvg(int avg) {
        this.avg = avg;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }
}
