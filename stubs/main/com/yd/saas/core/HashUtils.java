/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.HashUtils, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core;

import java.security.MessageDigest;

/** Hex digests. */
public final class HashUtils {

    private HashUtils() {
    }

    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
