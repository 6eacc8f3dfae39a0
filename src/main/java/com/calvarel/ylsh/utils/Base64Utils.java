/*
 * Converts between UTF-8 text and Android Base64, using the DEFAULT flag in both directions.
 */
package com.calvarel.ylsh.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utils {

    public static String encodeToString(String text) {
        // DEFAULT output wraps long results across lines and ends with a newline, so the result is
        // not a single-line token.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    public static byte[] decodeToBytes(String base64) {
        return Base64.decode(base64.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }
}
