/*
 * Immutable EventBus message carrying one upgrade-reply status code.
 */
package com.calvarel.ylsh.event;

/**
 * 固件升级状态EventBus：设备对开始升级请求（0x13/0x02）的应答。
 * 2 = 设备同意开始升级，3 = 设备拒绝（如电量不足），4 = 设备忙/已在升级。
 */
public class OtaStatusEvent {

    private final int status;

    public OtaStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
