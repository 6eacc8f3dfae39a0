package com.ys.module.utils;

/**
 * String helpers for request parameters and empty checks.
 */
public class StringUtils {

    /**
     * True for null, "" and text of only blanks.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Turns null into "", so it can be put into a "key=value" pair.
     */
    public static String nullTanst(String str) {
        return str == null ? "" : str;
    }
}
