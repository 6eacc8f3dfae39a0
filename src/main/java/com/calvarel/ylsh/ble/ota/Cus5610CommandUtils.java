package com.calvarel.ylsh.ble.ota;

/**
 * 5610 DFU 通道（BleConstants.OTAServerUuid5610）的指令组包。
 * <pre>
 * AB CMD FLAG NUM_H NUM_L TOTAL_H TOTAL_L LEN_H LEN_L data CS
 * </pre>
 * FLAG 1 为请求，NUM/TOTAL 为分包序号和总包数（单包为 0/0），LEN 为数据长度，
 * CS 为前面所有字节之和的低 8 位。设备应答使用相同格式（FLAG 0）。
 */
public class Cus5610CommandUtils {

    public static final byte HEADER = (byte) 0xAB;
    //查询固件信息
    public static final byte CMD_OTA_INFO = 0x01;
    public static final int HEAD_LENGTH = 9;

    public static byte[] generalSendBytes(byte command, int flag, int packageNum, int packageTotal, byte[] data) {
        if (data == null) {
            data = new byte[0];
        }
        byte[] bytes = new byte[HEAD_LENGTH + data.length + 1];
        bytes[0] = HEADER;
        bytes[1] = command;
        bytes[2] = (byte) flag;
        bytes[3] = (byte) (packageNum >> 8);
        bytes[4] = (byte) packageNum;
        bytes[5] = (byte) (packageTotal >> 8);
        bytes[6] = (byte) packageTotal;
        bytes[7] = (byte) (data.length >> 8);
        bytes[8] = (byte) data.length;
        System.arraycopy(data, 0, bytes, HEAD_LENGTH, data.length);
        bytes[bytes.length - 1] = checkSum(bytes, bytes.length - 1);
        return bytes;
    }

    /**
     * 前 length 个字节之和的低 8 位
     */
    public static byte checkSum(byte[] bytes, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += bytes[i];
        }
        return (byte) (sum & 0xff);
    }
}
