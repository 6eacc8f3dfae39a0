/*
 * Provides calendar arithmetic on the default Calendar. Instance methods answer leap-year,
 * month-length and first-weekday questions. Static helpers parse yyyy-MM-dd strings into weekdays,
 * convert Dates to epoch seconds and shift Dates by days or months. A caller passes isLeapYear's
 * answer into getDaysOfMonth, which takes the leap flag rather than a year. The two instance
 * fields only keep the last value those methods computed, so they carry state from one call to the
 * next.
 */
package com.calvarel.ylsh.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 获得月份年份等
 *
 */
public class SpecialCalendar {

    private int daysOfMonth = 0;      //某月的天数
    private int dayOfWeek = 0;        //具体某一天是星期几


    //判断是否为闰年
    public boolean isLeapYear(int year) {
        // Century years must divide by 400 and other years by 4: 2000 gives true, 1900 false, 2024
        // true, 2023 false.
        if (year % 100 == 0 && year % 400 == 0) {
            return true;
        } else if (year % 100 != 0 && year % 4 == 0) {
            return true;
        }
        return false;
    }

    //返回某月具有多少天
    public int getDaysOfMonth(boolean isLeapYear, int month) {
        // Months are 1-based here; a value outside 1 to 12 matches no case, so the field keeps the
        // previous result, which is 0 on a fresh instance.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysOfMonth = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysOfMonth = 30;
                break;
            case 2:
                if (isLeapYear) {
                    daysOfMonth = 29;
                } else {
                    daysOfMonth = 28;
                }

        }
        return daysOfMonth;
    }

    //获取月份的第一天是星期几
    public int getWeekdayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, so month 3 is set as 2; the current time of day is kept,
        // which does not change the weekday.
        calendar.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 to 6; a
        // Wednesday, DAY_OF_WEEK 4, yields 3.
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return dayOfWeek;
    }

    /**
     * 检查该日期是否是该年最后一天，是的话，年份加0（日期保持不变）。
     *
     * @param calendar 日历
     */
    public static void checkLastDayOfYear(Calendar calendar) {
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        // The actual maximum is 366 in a leap year and 365 otherwise.
        int maxDayofYear = calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
        if (dayOfYear == maxDayofYear) {
            calendar.add(Calendar.YEAR, 0);
        }
    }

    /**
     * 获取一个日期是星期几
     *
     * @param dateStr 日期，格式yyyy-MM-dd
     * @return 0为星期日，1~6为星期一到星期六；解析失败返回0
     */
    public static int getWeekDays(String dateStr) {
        // SimpleDateFormat is lenient by default, so an out-of-range day such as 02-30 rolls into
        // the next month instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        int weekDays = 0;
        try {
            Date date = sdf.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            weekDays = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return weekDays;
    }


    public static boolean isSaturday(String dateStr) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date date = sdf.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int dayForWeek = calendar.get(GregorianCalendar.DAY_OF_WEEK);
            if (dayForWeek == GregorianCalendar.SATURDAY) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isSunday(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date date = sdf.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int dayForWeek = calendar.get(GregorianCalendar.DAY_OF_WEEK);
            if (dayForWeek == GregorianCalendar.SUNDAY) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


    public static Date stringToDate(String dateStr, String formatStr) throws ParseException {
        // Uses the default locale and, unlike the helpers above, lets ParseException reach the
        // caller.
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        Date date = format.parse(dateStr);
        return date;
    }

    /**
     * 将Date转为秒数
     *
     * @param date 日期
     * @return 秒数
     */
    public static long dateToSeconds(Date date) {
        // Integer division drops the milliseconds, so 1500 ms becomes 1 s.
        return date.getTime() / 1000;
    }


    /**
     * 两个日期的秒数之差
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     * @return 结束日期减开始日期的秒数
     */
    public static long dateToSeconds(Date startDate, Date endDate) {
        long startSeconds = dateToSeconds(startDate);
        long endSeconds = dateToSeconds(endDate);
        // Each date is truncated to whole seconds first, so the result can differ by one from the
        // raw gap: 999 ms and 1001 ms give 1, not 0. The result is negative when endDate comes
        // first.
        return endSeconds - startSeconds;
    }

    public static long fiveDateToSeconds(Date date, int interval) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adds calendar days rather than fixed 86400-second blocks, so the wall-clock time is kept
        // across a daylight-saving change.
        calendar.add(Calendar.DAY_OF_MONTH, interval);
        return calendar.getTimeInMillis() / 1000;
    }


    /**
     * 获取传入日期前后n天的日期
     *
     * @param date       日期
     * @param beforeDays n天，负数为之前，正数为之后
     * @return 偏移后的日期
     */
    public static Date getAroundDate(Date date, int beforeDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, beforeDays);
        return calendar.getTime();
    }

    /**
     * 获取传入日期的上个月的15号
     *
     * @param date 日期
     * @return 上个月的15号
     */
    public static Date getLastMonth15thDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The month is stepped before day 15 is set, so a month-end input cannot overflow: a 31st
        // clamps to the previous month's last day and then becomes its 15th. The time of day is
        // kept.
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DATE, 15);
        return calendar.getTime();
    }

    /**
     * 获取下个月的15号
     *
     * @param date 日期
     * @return 下个月的15号
     */
    public static Date getNextMonth15thDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DATE, 15);
        return calendar.getTime();
    }
}
