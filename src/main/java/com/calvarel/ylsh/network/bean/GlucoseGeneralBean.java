/*
 * Gson model of summary figures for a glucose period: an average and a total, read from glu_avg
 * and glu_total. Unlike ChartBean, glu_total is a float here, not a String.
 */
package com.calvarel.ylsh.network.bean;

import com.google.gson.annotations.SerializedName;

public class GlucoseGeneralBean {

    /**
     * glu_avg : 0
     * glu_total : 0
     */

    @SerializedName("glu_avg")
    private float gluAvg;
    @SerializedName("glu_total")
    private float gluTotal;

    public float getGluAvg() {
        return gluAvg;
    }

    public void setGluAvg(float gluAvg) {
        this.gluAvg = gluAvg;
    }

    public float getGluTotal() {
        return gluTotal;
    }

    public void setGluTotal(float gluTotal) {
        this.gluTotal = gluTotal;
    }
}
