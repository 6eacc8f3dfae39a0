/*
 * Model of an order record, where each field name is also its JSON key. order_id is a String: the
 * sample id has sixteen digits, which would not fit in an int.
 */
package com.calvarel.ylsh.network.bean;

public class OrderBean {

    /**
     * order_id : 2019070211360221
     * order_status_id : 1
     * pay_fee : 8
     * order_subject : 会员充值订单
     * buy_type : 3
     */

    private String order_id;
    /**
     * The status and buy type are plain int codes, and nothing in this class checks their range.
     */
    private int order_status_id;
    private float pay_fee;
    private String order_subject;
    private int buy_type;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getOrder_status_id() {
        return order_status_id;
    }

    public void setOrder_status_id(int order_status_id) {
        this.order_status_id = order_status_id;
    }

    public float getPay_fee() {
        return pay_fee;
    }

    public void setPay_fee(float pay_fee) {
        this.pay_fee = pay_fee;
    }

    public String getOrder_subject() {
        return order_subject;
    }

    public void setOrder_subject(String order_subject) {
        this.order_subject = order_subject;
    }

    public int getBuy_type() {
        return buy_type;
    }

    public void setBuy_type(int buy_type) {
        this.buy_type = buy_type;
    }
}
