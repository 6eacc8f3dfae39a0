/*
 * Holds three strings, ipid, ip and api_url. With no @SerializedName, the field names must equal
 * the JSON keys. The package-private fields can also be reached directly inside the bean package.
 */
package com.calvarel.ylsh.network.bean;

public class NetIpBean {

    /**
     * ipid : 123456
     * ip :
     */

    String ipid;
    String ip;
    String api_url;

    public String getIpid() {
        return ipid;
    }

    public void setIpid(String ipid) {
        this.ipid = ipid;
    }

    public String getApi_url() {
        return api_url;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
