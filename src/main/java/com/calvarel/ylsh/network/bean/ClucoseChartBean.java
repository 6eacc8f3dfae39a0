/*
 * Gson model of a glucose statistics response: two summary objects and two chart series, each
 * mapped from its JSON key through @SerializedName. In the sample, each series holds twelve
 * monthly points. Gson leaves any key missing from the JSON at its Java default, which is null for
 * these objects and lists.
 */
package com.calvarel.ylsh.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClucoseChartBean {

    /**
     * general1 : {"glu_avg":0,"glu_total":0}
     * general2 : {"glu_avg":0,"glu_total":0}
     * chart1 : [{"categories":"01月","glu_total":"0","glu_count":0,"glu_avg":0},{"categories":"02月","glu_total":"0","glu_count":0,"glu_avg":0},{"categories":"03月","glu_total":"0","glu_count":0,"glu_avg":0},{"categories":"04月","glu_total":"0","glu_count":0,"glu_avg":0},{"categories":"05月","glu_total":"0","glu_count":0,"glu_avg":0},{"categories":"06月","glu_total":"0","glu_count":0,"glu_avg":0},{"categories":"07月","glu_total":"5000","glu_count":10,"glu_avg":500},{"categories":"08月","glu_total":"5000","glu_count":10,"glu_avg":500},{"categories":"09月","glu_total":"5000","glu_count":10,"glu_avg":500},{"categories":"10月","glu_total":"5000","glu_count":10,"glu_avg":500},{"categories":"11月","glu_total":"5000","glu_count":10,"glu_avg":500},{"categories":"12月","glu_total":"5000","glu_count":10,"glu_avg":500}]
     * chart2 : [{"categories":"01月","glu_total":"0","glu_count":0,"glu_avg":0},{"categories":"02月","glu_total":"0","glu_count":0,"glu_avg":0},{"categories":"03月","glu_total":"0","glu_count":0,"glu_avg":0},{"categories":"04月","glu_total":"0","glu_count":0,"glu_avg":0},{"categories":"05月","glu_total":"0","glu_count":0,"glu_avg":0},{"categories":"06月","glu_total":"0","glu_count":0,"glu_avg":0},{"categories":"07月","glu_total":"5000","glu_count":10,"glu_avg":500},{"categories":"08月","glu_total":"5000","glu_count":10,"glu_avg":500},{"categories":"09月","glu_total":"5000","glu_count":10,"glu_avg":500},{"categories":"10月","glu_total":"5000","glu_count":10,"glu_avg":500},{"categories":"11月","glu_total":"5000","glu_count":10,"glu_avg":500},{"categories":"12月","glu_total":"5000","glu_count":10,"glu_avg":500}]
     */

    @SerializedName("general1")
    private GlucoseGeneralBean general1;
    /**
     * Same GlucoseGeneralBean shape as general1; nothing in this class separates the two except
     * the JSON key.
     */
    @SerializedName("general2")
    private GlucoseGeneralBean general2;
    /**
     * Null when the response omits the key, so code that iterates the series must check for null
     * first.
     */
    @SerializedName("chart1")
    private List<ChartBean> chart1;
    @SerializedName("chart2")
    private List<ChartBean> chart2;


    public GlucoseGeneralBean getGeneral1() {
        return general1;
    }

    public void setGeneral1(GlucoseGeneralBean general1) {
        this.general1 = general1;
    }

    public GlucoseGeneralBean getGeneral2() {
        return general2;
    }

    public void setGeneral2(GlucoseGeneralBean general2) {
        this.general2 = general2;
    }

    /**
     * Returns the deserialized list itself, so changes made by the caller show up in this bean.
     */
    public List<ChartBean> getChart1() {
        return chart1;
    }

    public void setChart1(List<ChartBean> chart1) {
        this.chart1 = chart1;
    }

    public List<ChartBean> getChart2() {
        return chart2;
    }

    public void setChart2(List<ChartBean> chart2) {
        this.chart2 = chart2;
    }

    /**
     * One point of a chart series, mapped by Gson with the same key-to-field rules as the outer
     * class.
     */
    public static class ChartBean {
        /**
         * categories : 01月
         * glu_total : 0
         * glu_count : 0
         * glu_avg : 0
         */

        @SerializedName("categories")
        private String categories;
        /**
         * A String while the count and average are numbers, matching the sample, where glu_total
         * arrives quoted, e.g. "5000"; parse it before doing arithmetic.
         */
        @SerializedName("glu_total")
        private String gluTotal;
        /**
         * In the sample, total 5000 over count 10 gives avg 500, so the average comes precomputed
         * from the server; this class computes nothing.
         */
        @SerializedName("glu_count")
        private int gluCount;
        /**
         * A float, so fractional averages survive; a missing key leaves 0.
         */
        @SerializedName("glu_avg")
        private float gluAvg;

        /**
         * The point's label, e.g. "07月" in the sample.
         */
        public String getCategories() {
            return categories;
        }

        public void setCategories(String categories) {
            this.categories = categories;
        }

        public String getGluTotal() {
            return gluTotal;
        }

        public void setGluTotal(String gluTotal) {
            this.gluTotal = gluTotal;
        }

        public int getGluCount() {
            return gluCount;
        }

        public void setGluCount(int gluCount) {
            this.gluCount = gluCount;
        }

        public float getGluAvg() {
            return gluAvg;
        }

        public void setGluAvg(float gluAvg) {
            this.gluAvg = gluAvg;
        }
    }
}
