package com.calvarel.ylsh.network.bean;

/**
 * Region of the caller's IP address (ip_addr/get_ip_home). A country id other than "CN" marks an
 * overseas user.
 */
public class IpHomeBean {

    /**
     * country_id : CN
     */

    private String country_id;

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }
}
