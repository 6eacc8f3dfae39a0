package com.calvarel.ylsh.network.bean;

/**
 * Answer of the session renewal (login_renew/login): a fresh token, its lifetime in seconds and the
 * user id. Gson maps the fields by name.
 */
public class LoginBean {

    /**
     * authcode : session token
     * expires_in : 7200
     * uid : 1
     */

    private String authcode;
    private int expires_in;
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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
