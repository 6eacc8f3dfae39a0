/*
 * Float counterpart of MaxAvgMinBean for temperatures, so an average such as 36.45 keeps its
 * decimals; all three values start at 0 until set.
 */
package com.calvarel.ylsh.databaseMoudle.temp;

/**
 * 一段时间内体温的最大、平均、最小值（摄氏度）。
 */
public class MaxAvgMinTempBean {

    private float max;
    private float avg;
    private float min;

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public float getAvg() {
        return avg;
    }

    public void setAvg(float avg) {
        this.avg = avg;
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
    }
}
