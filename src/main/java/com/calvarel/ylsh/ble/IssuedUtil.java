/*
 * Assembles outgoing frames: an 8-byte header of marker, total length, command, protocol version,
 * sub-command and payload length, followed by the payload itself.
 */
package com.calvarel.ylsh.ble;

public class IssuedUtil {
    // 包头
    public final static byte ACK_HEADER = (byte) 0xdf;
    // 回复包头
    public final static byte ACK_RESPONSE_HEADER = (byte) 0xfd;

    public static byte PROTOCOL_VERSION = 0x01;

    public static byte[] getSendByte(byte command, byte subCmd, byte[] buffer) {
        byte[] sendByte = new byte[8 + buffer.length];
        sendByte[0] = ACK_HEADER;
        // Both length fields are big-endian, and the first counts 5 more than the payload; for
        // example, a 3-byte payload gives 00 08 and then 00 03 in an 11-byte frame.
        sendByte[1] = (byte) ((5 + buffer.length) >> 8);
        sendByte[2] = (byte) ((5 + buffer.length) & 0x00FF);
        sendByte[3] = command;
        sendByte[4] = PROTOCOL_VERSION;
        sendByte[5] = subCmd;
        sendByte[6] = (byte) (buffer.length >> 8);
        sendByte[7] = (byte) (buffer.length & 0x00FF);
        System.arraycopy(buffer, 0, sendByte, 8, buffer.length);
        return sendByte;
    }

    /**
     * Yields the same bytes as the three-argument form with an empty payload: length field 5 and
     * payload length 0.
     */
    public static byte[] getSendByte(byte command, byte subCmd) {
        byte[] sendByte = new byte[8];
        sendByte[0] = ACK_HEADER;
        sendByte[1] = 0;
        sendByte[2] = 5;
        sendByte[3] = command;
        sendByte[4] = PROTOCOL_VERSION;
        sendByte[5] = subCmd;
        sendByte[6] = 0;
        sendByte[7] = 0;
        return sendByte;
    }

}
