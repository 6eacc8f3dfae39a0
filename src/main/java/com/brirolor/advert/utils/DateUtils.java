/*
 * Gives the current wall-clock time in whole seconds, dropping milliseconds.
 */
package com.brirolor.advert.utils;

public class DateUtils {
    //获取当前的时间（秒）
    public static long getCurrentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}
