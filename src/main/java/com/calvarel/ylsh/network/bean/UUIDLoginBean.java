package com.calvarel.ylsh.network.bean;

/**
 * Login answer shared by guest (uuid), e-mail, WeChat and QQ login, e-mail registration and the
 * bind endpoints. Gson maps the fields by name, so the field names are the JSON keys.
 */
public class UUIDLoginBean {

    /**
     * authcode : session token sent back on signed requests
     * expires_in : 7200
     * account : 10000001
     * password : only set when the server has just created the account
     * uid : 1
     */

    private String authcode;
    /**
     * Lifetime of the session in seconds; callers store it as an int.
     */
    private int expires_in;
    private String account;
    /**
     * Plain text password of a newly created guest account. Empty for existing accounts, which
     * callers use to decide whether the credentials screen is shown.
     */
    private String password;
    private String uid;

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
