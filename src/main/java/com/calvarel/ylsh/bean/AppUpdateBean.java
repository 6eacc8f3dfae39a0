package com.calvarel.ylsh.bean;

/**
 * The newest app version found by the update check, saved under "key_update_info": its version
 * code, the APK address to download it from, and how many times the download was tried.
 */
public class AppUpdateBean {
    private int base_version;
    private String url;
    private int downloadTimes;

    public int getBase_version() {
        return base_version;
    }

    public void setBase_version(int base_version) {
        this.base_version = base_version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDownloadTimes() {
        return downloadTimes;
    }

    public void setDownloadTimes(int downloadTimes) {
        this.downloadTimes = downloadTimes;
    }
}
