/*
 * Plain mutable holder for six descriptive strings about an app. The fields are public and each
 * also has a matching getter and setter, so direct access and the accessors read and write the
 * same value.
 */
package com.yd.saas.sd.api.bean;

public class AppSixElement {
    /**
     * Every field starts as null until set, and no setter checks, trims or rejects its argument.
     */
    public String appName; // 应用名称。
    public String appVersion; // 应用版本号。
    public String appPublish; // 功能开发商。
    /**
     * The three URL fields are kept as given strings; nothing here checks that they are
     * well-formed addresses.
     */
    public String appIntroUrl; // 应用介绍页面地址。
    public String appPermissionUrl; // 权限列表页面地址。
    public String appPrivacyUrl; // 隐私政策页面地址。

    public String getAppIntroUrl() {
        return appIntroUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPermissionUrl() {
        return appPermissionUrl;
    }

    public String getAppPrivacyUrl() {
        return appPrivacyUrl;
    }

    public String getAppPublish() {
        return appPublish;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppIntroUrl(String appIntroUrl) {
        this.appIntroUrl = appIntroUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPermissionUrl(String appPermissionUrl) {
        this.appPermissionUrl = appPermissionUrl;
    }

    public void setAppPrivacyUrl(String appPrivacyUrl) {
        this.appPrivacyUrl = appPrivacyUrl;
    }

    public void setAppPublish(String appPublish) {
        this.appPublish = appPublish;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
