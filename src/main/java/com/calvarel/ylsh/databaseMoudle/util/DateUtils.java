package com.calvarel.ylsh.databaseMoudle.util;

import java.text.SimpleDateFormat;

/**
 * 日期格式（与数据库 dateStr 相同的 yyyy-MM-dd）。
 * SimpleDateFormat 不是线程安全的，只在主线程使用。
 */
public class DateUtils {

    public static final SimpleDateFormat yyyyMMddSmp = new SimpleDateFormat("yyyy-MM-dd");
}
