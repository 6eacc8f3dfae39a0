package com.brirolor.blelib.util;

public final class HexUtil {
    private HexUtil() {
    }

    /**
     * Upper-case hex, two digits a byte, separated by spaces ("0A 1B"); "" for null.
     */
    public static String formatHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(data.length * 3);
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(String.format("%02X", data[i] & 0xFF));
        }
        return builder.toString();
    }
}
