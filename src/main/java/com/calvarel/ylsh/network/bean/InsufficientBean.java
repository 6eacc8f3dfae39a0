package com.calvarel.ylsh.network.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Detail of the "insufficient" error of pay_predeposit/pay_order, parsed from the error's detail
 * text: the points the user has and the points the order costs.
 */
public class InsufficientBean {

    /**
     * data : {"balance":"20","pay_fee":"200"}
     */

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both are text, shown as they come.
         */
        @SerializedName("balance")
        private String balance;
        @SerializedName("pay_fee")
        private String payFee;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getPayFee() {
            return payFee;
        }

        public void setPayFee(String payFee) {
            this.payFee = payFee;
        }
    }
}
