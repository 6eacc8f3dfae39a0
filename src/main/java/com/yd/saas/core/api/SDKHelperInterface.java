/*
 * Contract for a provider of device and app details, including package, brand, app and OS
 * versions, OS, device type, getM0r, getM1r, getM2r and user agent, plus a setter for an
 * important-app list.
 */
package com.yd.saas.core.api;

public interface SDKHelperInterface {
    /**
     * 获取包名
     */
    String getPackageName();

    /**
     * 品牌
     */
    String getBrand();

    /**
     * 获取app版本号
     */
    String getAppVersion();

    /**
     * 操作系统
     */
    int getOs();

    /**
     * 操作系统版本
     */
    String getOsv();

    /**
     * 设备类型
     */
    int getDevice_type();

    /**
     * 设备标识
     */
    String getM0r();

    /**
     * 设备标识
     */
    String getM1r();

    /**
     * 设备标识
     */
    String getM2r();

    /**
     * 获取 ua
     */
    String getUa();

    /**
     * 设置重要程序列表
     */
    void setImportantAppList(String[] importantAppList);
}
