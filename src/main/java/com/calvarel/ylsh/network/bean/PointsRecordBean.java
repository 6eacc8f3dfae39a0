/*
 * Holds one page of the points history. Gson fills lastPage and data from the annotated keys, and
 * each DataBean is one entry with a title, a signed amount and a time. A caller keeps loading
 * pages until its page number reaches lastPage.
 */
package com.calvarel.ylsh.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the account's points records (predeposit/get_list): earnings are positive, spending
 * negative.
 */
public class PointsRecordBean {

    /**
     * last_page : 1
     * data : [{"title":"签到","cash_money":5,"add_time":1765700000}]
     */

    @SerializedName("last_page")
    private int lastPage;
    /**
     * Null if the answer lacks a data key.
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
        @SerializedName("title")
        private String title;
        /**
         * A double, so the sample's 5 parses as 5.0; the sign alone gives the direction, for
         * example -200 for a spend.
         */
        @SerializedName("cash_money")
        private double cashMoney;
        /**
         * Seconds since the epoch.
         */
        @SerializedName("add_time")
        private long addTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public double getCashMoney() {
            return cashMoney;
        }

        public void setCashMoney(double cashMoney) {
            this.cashMoney = cashMoney;
        }

        /**
         * Seconds, so multiply by 1000 before building a java.util.Date or formatting it.
         */
        public long getAddTime() {
            return addTime;
        }

        public void setAddTime(long addTime) {
            this.addTime = addTime;
        }
    }
}
