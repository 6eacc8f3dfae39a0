/*
 * Gson model of two money amounts, read from cash_money and use_cash_money. They are doubles, so
 * sample values like 0.29 are binary approximations; round or format them before showing or
 * comparing.
 */
package com.calvarel.ylsh.network.bean;

import com.google.gson.annotations.SerializedName;

public class MemberCashBean {

    /**
     * cash_money : 0.29
     * use_cash_money : 1234.29
     */

    @SerializedName("cash_money")
    private double cashMoney;
    @SerializedName("use_cash_money")
    private double useCashMoney;

    public double getCashMoney() {
        return cashMoney;
    }

    public void setCashMoney(double cashMoney) {
        this.cashMoney = cashMoney;
    }

    public double getUseCashMoney() {
        return useCashMoney;
    }

    public void setUseCashMoney(double useCashMoney) {
        this.useCashMoney = useCashMoney;
    }
}
