/*
 * Holds one manual_url string; Serializable, so it can travel in an Intent or Bundle.
 */
package com.calvarel.ylsh.network.bean;

import java.io.Serializable;

public class GeneralBean implements Serializable {


    private String manual_url;

    public String getManual_url() {
        return manual_url;
    }

    public void setManual_url(String manual_url) {
        this.manual_url = manual_url;
    }
}
