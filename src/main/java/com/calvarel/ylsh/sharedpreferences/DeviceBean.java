/*
 * Holds the single bound watch, written as JSON by SharePreferenceDevice. The bind flag and the
 * upload flag change on their own; MAC and name are fixed once the bean is built.
 */
package com.calvarel.ylsh.sharedpreferences;

/**
 * 绑定的设备（SharePreferenceDevice 以 JSON 保存）。
 */
public class DeviceBean {

    /**
     * 设备 MAC 地址，例如 "AA:BB:CC:DD:EE:FF"
     */
    private String mMac;
    /**
     * 设备名称
     */
    private String mName;
    /**
     * 设备是否已绑定（设备同意绑定后为 true）
     */
    private boolean bandle;
    /**
     * 绑定信息是否已上传服务器（RequestUtils.postBindMac）
     */
    private boolean update;

    /**
     * The upload flag starts false, so a new bean counts as not yet uploaded until setUpdate(true)
     * is called.
     */
    public DeviceBean(String mac, String name, boolean bandle) {
        this.mMac = mac;
        this.mName = name;
        this.bandle = bandle;
    }

    /**
     * There are no setters for MAC or name; a different device needs a new bean.
     */
    public String getmMac() {
        return mMac;
    }

    public String getmName() {
        return mName;
    }

    public boolean isBandle() {
        return bandle;
    }

    public void setBandle(boolean bandle) {
        this.bandle = bandle;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
