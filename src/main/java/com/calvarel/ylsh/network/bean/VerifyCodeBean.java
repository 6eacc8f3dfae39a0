package com.calvarel.ylsh.network.bean;

/**
 * Answer of verify_code/send_mail_code. The client id names the code that was sent and must be
 * passed back as client_id together with the code the user types.
 */
public class VerifyCodeBean {

    /**
     * client_id : 3f2a...
     */

    private String client_id;

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }
}
