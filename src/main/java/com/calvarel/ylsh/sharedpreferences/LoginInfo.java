package com.calvarel.ylsh.sharedpreferences;

/**
 * The stored login account and password that SharePreferenceLogin keeps as JSON.
 */
public class LoginInfo {
    private String account;
    private String password;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
