package com.calvarel.ylsh.ble.utils;

import com.calvarel.ylsh.ble.IssuedUtil;

/**
 * 应答包（0xFD）组包工具。应答包格式与设备的应答相同：
 * <pre>
 * FD 00 05 CS CMD KEY CODE_H CODE_L STATUS
 * </pre>
 * 长度固定为 5（第 4 字节起的字节数），CS 为除第 3 字节外所有字节之和的低 8 位，
 * CODE 为错误码（0 无错误，3 校验和错误），STATUS 为 1 成功、0 失败。
 * 返回的是完整的包（已含校验和），直接写入，不再经 addSumCheck。
 */
public class AckPackageConfigUtils {

    public static byte[] configAck(byte commandId, byte commandKey, int errorCode, int status) {
        byte[] ack = new byte[9];
        ack[0] = IssuedUtil.ACK_RESPONSE_HEADER;
        ack[1] = 0x00;
        ack[2] = 0x05;
        ack[4] = commandId;
        ack[5] = commandKey;
        ack[6] = (byte) (errorCode >> 8);
        ack[7] = (byte) (errorCode & 0xff);
        ack[8] = (byte) status;
        int sum = 0;
        for (int i = 0; i < ack.length; i++) {
            if (i != 3) {
                sum += ack[i];
            }
        }
        ack[3] = (byte) (sum & 0xff);
        return ack;
    }
}
