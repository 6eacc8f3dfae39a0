package com.calvarel.ylsh.network.bean;

/**
 * Link state of the account (member/get_bind_union). An empty or missing value means that kind of
 * login is not bound.
 */
public class BindInfoBean {

    /**
     * wechat : the WeChat name or id when bound, else empty
     * qq : the QQ name or id when bound, else empty
     * email : the bound address, else empty
     */

    private String wechat;
    private String qq;
    private String email;

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
