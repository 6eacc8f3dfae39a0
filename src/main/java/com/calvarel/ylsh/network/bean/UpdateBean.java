package com.calvarel.ylsh.network.bean;

/**
 * Latest app version (app_version/get_update_v2 and get_update_v3). Version numbers are version
 * codes, compared with the installed one.
 */
public class UpdateBean {

    /**
     * base_version : 120
     * base_url : APK download address
     * compel_version : 100, installs below it must update
     * is_compel : 1 forces the update
     * upgrade_type : 0 in-app download, otherwise app store
     */

    private int base_version;
    private String base_url;
    private int compel_version;
    private int is_compel;
    private int upgrade_type;

    public int getBase_version() {
        return base_version;
    }

    public void setBase_version(int base_version) {
        this.base_version = base_version;
    }

    public String getBase_url() {
        return base_url;
    }

    public void setBase_url(String base_url) {
        this.base_url = base_url;
    }

    public int getCompel_version() {
        return compel_version;
    }

    public void setCompel_version(int compel_version) {
        this.compel_version = compel_version;
    }

    public int getIs_compel() {
        return is_compel;
    }

    public void setIs_compel(int is_compel) {
        this.is_compel = is_compel;
    }

    public int getUpgrade_type() {
        return upgrade_type;
    }

    public void setUpgrade_type(int upgrade_type) {
        this.upgrade_type = upgrade_type;
    }
}
