/*
 * Stand-in for the ad SDK's missing type com.yd.saas.s2s.videocache.ProxyCacheUtils, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.s2s.videocache;

import java.security.MessageDigest;

/** Helpers of the video cache. */
public final class ProxyCacheUtils {

    private ProxyCacheUtils() {
    }

    /** Lower-case hex MD5 of the text. */
    public static String computeMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
