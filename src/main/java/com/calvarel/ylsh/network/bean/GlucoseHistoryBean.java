/*
 * Holds one page of glucose history. Gson fills lastPage and data from the annotated keys, and
 * each DataBean carries a record id, the reading as text and its time. A caller pages until its
 * page number reaches lastPage, so the sample's last_page 1 means a single page. Because the
 * reading is text, a caller must parse it before comparing values.
 */
package com.calvarel.ylsh.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of blood-glucose records (health_glucose/get_history), newest first.
 */
public class GlucoseHistoryBean {

    /**
     * last_page : 1
     * data : [{"id":3,"glu_value":"5.6","insert_time":1765700000}]
     */

    @SerializedName("last_page")
    private int lastPage;
    /**
     * Null when the answer has no data key.
     */
    @SerializedName("data")
    private List<DataBean> data;

    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The record id that health_glucose/del_record takes.
         */
        @SerializedName("id")
        private long id;
        /**
         * mmol/L as text, e.g. "5.6".
         */
        @SerializedName("glu_value")
        private String gluValue;
        /**
         * Seconds since the epoch.
         */
        @SerializedName("insert_time")
        private long insertTime;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getGluValue() {
            return gluValue;
        }

        public void setGluValue(String gluValue) {
            this.gluValue = gluValue;
        }

        /**
         * Multiply by 1000 for Java millisecond APIs: 1765700000 seconds becomes 1765700000000 ms.
         */
        public long getInsertTime() {
            return insertTime;
        }

        public void setInsertTime(long insertTime) {
            this.insertTime = insertTime;
        }
    }
}
