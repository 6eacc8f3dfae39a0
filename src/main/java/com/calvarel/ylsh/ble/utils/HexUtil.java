/*
 * Converts between bytes and hex strings in several formats, and packs big-endian bytes into an
 * int. Every formatter splits each byte into its high and low nibble and looks both up in one of
 * the two digit tables.
 */
package com.calvarel.ylsh.ble.utils;

/**
 * 十六进制与字节转换工具。
 */
public class HexUtil {

    private static final char[] DIGITS_LOWER = "0123456789abcdef".toCharArray();
    private static final char[] DIGITS_UPPER = "0123456789ABCDEF".toCharArray();

    /**
     * 字节按大端（高位在前）拼成整数，每个字节按无符号处理。例如 0x01,0x2C 为 300。
     */
    public static int byte2IntLR(byte... bytes) {
        // Null gives 0; each byte shifts the earlier ones up 8 bits, so with more than four bytes
        // only the last four remain.
        int value = 0;
        if (bytes == null) {
            return value;
        }
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }

    /**
     * 小写十六进制，无分隔符。例如 {0x0A, 0x1B} 为 "0a1b"。
     */
    public static String encodeHexStr(byte[] data) {
        return encodeHexStr(data, true);
    }

    /**
     * @param toLowerCase true 小写，false 大写
     */
    public static String encodeHexStr(byte[] data, boolean toLowerCase) {
        // Null gives an empty string, and an empty array also ends as an empty string through the
        // zero-length buffer.
        if (data == null) {
            return "";
        }
        char[] digits = toLowerCase ? DIGITS_LOWER : DIGITS_UPPER;
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Masking after the shift drops the sign bits of negative bytes, so 0xF0 gives "f0"
            // rather than a negative index.
            out[i * 2] = digits[(data[i] >> 4) & 0x0F];
            out[i * 2 + 1] = digits[data[i] & 0x0F];
        }
        return new String(out);
    }

    /**
     * 同 encodeHexStr(byte[])，用于把指令以字符串保存。
     */
    public static String encodeHex(byte[] data) {
        return encodeHexStr(data, true);
    }

    /**
     * 小写十六进制，无分隔符。
     */
    public static String formatHexString(byte[] data) {
        return formatHexString(data, false);
    }

    /**
     * @param addSpace true 时每个字节之间加一个空格
     */
    public static String formatHexString(byte[] data, boolean addSpace) {
        // Null and empty arrays both give an empty string.
        if (data == null || data.length < 1) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (addSpace && i > 0) {
                sb.append(' ');
            }
            sb.append(DIGITS_LOWER[(data[i] >> 4) & 0x0F]).append(DIGITS_LOWER[data[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * 一个字节（取低 8 位，负数也按无符号）的两位小写十六进制。例如 -1 为 "ff"，0x47 为 "47"。
     */
    public static String formatHexString(int value) {
        // Only the low byte is used, so 0x1234 gives "34".
        return new String(new char[]{DIGITS_LOWER[(value >> 4) & 0x0F], DIGITS_LOWER[value & 0x0F]});
    }

    /**
     * 十六进制字符串转字节，大小写均可。空字符串或 null 返回 null。
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.isEmpty()) {
            return null;
        }
        // Trimming happens after the empty check, so a blank string gives an empty array rather
        // than null.
        String hex = hexString.trim().toUpperCase();
        // An odd number of digits drops the last one, so "ABC" becomes the single byte 0xAB.
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            // Each pair supplies the high nibble first and then the low nibble.
            bytes[i] = (byte) ((Character.digit(hex.charAt(i * 2), 16) << 4) | Character.digit(hex.charAt(i * 2 + 1), 16));
        }
        return bytes;
    }

    /**
     * 大写十六进制，字节间以 ":" 分隔。例如 {0xAA, 0x01} 为 "AA:01"。
     */
    public static String toHexString(byte[] data) {
        // Null or empty input gives an empty string.
        if (data == null || data.length < 1) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(DIGITS_UPPER[(data[i] >> 4) & 0x0F]).append(DIGITS_UPPER[data[i] & 0x0F]);
        }
        return sb.toString();
    }
}
