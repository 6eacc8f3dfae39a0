package com.calvarel.ylsh.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Per-firmware switches (firmware/get_configs). The off list names features the server turns off
 * for this watch; "1" switches the adverts off.
 */
public class FirmwareConfigBean {

    /**
     * off_list : ["1"]
     */

    @SerializedName("off_list")
    private List<String> offList;

    public List<String> getOffList() {
        return offList;
    }

    public void setOffList(List<String> offList) {
        this.offList = offList;
    }
}
