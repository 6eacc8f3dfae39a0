/*
 * Wraps the exchange feed. Gson fills data from the data key, and each DataBean holds one
 * payer_name, an account number such as 10000001 in the sample. data is null if the key is absent.
 */
package com.calvarel.ylsh.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Recent points exchanges of all users (predeposit/get_exchange), shown masked in a banner.
 */
public class ExchangeBean {

    /**
     * data : [{"payer_name":"10000001"}]
     */

    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName("payer_name")
        private String payerName;

        public String getPayerName() {
            return payerName;
        }

        public void setPayerName(String payerName) {
            this.payerName = payerName;
        }
    }
}
