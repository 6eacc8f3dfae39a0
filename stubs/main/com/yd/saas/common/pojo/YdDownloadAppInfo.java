/*
 * Stand-in for the ad SDK's missing type com.yd.saas.common.pojo.YdDownloadAppInfo, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.common.pojo;

/** App details of a download ad, as the GDT adapter fills them. */
public class YdDownloadAppInfo extends NativeADAppMiitInfo {

    private String appName;
    private String developers;
    private String appVersion;
    private String permissionProtocolUrl;
    private String privacyProtocolUrl;
    private long appSize;
    private String functionUrl;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDevelopers(String developers) {
        this.developers = developers;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPermissionProtocolUrl(String permissionProtocolUrl) {
        this.permissionProtocolUrl = permissionProtocolUrl;
    }

    public void setPrivacyProtocolUrl(String privacyProtocolUrl) {
        this.privacyProtocolUrl = privacyProtocolUrl;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }
}
