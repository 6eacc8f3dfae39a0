package com.ys.module.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Shared date patterns and day, month and age arithmetic.
 * The *_DATA patterns are the keys stored in the database ("dateStr"). YYYY_MM_DD_SHOW is the
 * day shown in the history screens; it is the same yyyy-MM-dd text that the calendar view hands
 * back, which those screens parse again. The *Smp patterns are the slash-separated forms.
 */
public class DateUtils {

    /** Database day key, for example 2024-05-17. */
    public static final SimpleDateFormat YYYY_MM_DD_DATA = new SimpleDateFormat("yyyy-MM-dd");
    /** Month, for example 2024-05. */
    public static final SimpleDateFormat YYYY_MM_DATA = new SimpleDateFormat("yyyy-MM");
    /** Chart label of a day, for example 05-17. */
    public static final SimpleDateFormat MM_DD_DATA = new SimpleDateFormat("MM-dd");
    /** Day as shown in the history screens, for example 2024-05-17. */
    public static final SimpleDateFormat YYYY_MM_DD_SHOW = new SimpleDateFormat("yyyy-MM-dd");

    public static final SimpleDateFormat yyyySmp = new SimpleDateFormat("yyyy");
    public static final SimpleDateFormat yyyyMMSmp = new SimpleDateFormat("yyyy/MM");
    public static final SimpleDateFormat MMddSmp = new SimpleDateFormat("MM/dd");
    public static final SimpleDateFormat yyyyMMddSmp = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * Current time in whole seconds since the epoch.
     */
    public static long getCurrentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Start of tomorrow (00:00:00 local time) in seconds since the epoch.
     */
    public static long getNextDayTimeSeconds() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * The date moved by the given number of days; a negative count goes back.
     */
    public static Date getTheDayAfterDate(Date date, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return calendar.getTime();
    }

    /**
     * The date moved by the given number of months; a negative count goes back.
     */
    public static Date getTheMonthAfterDate(Date date, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, month);
        return calendar.getTime();
    }

    /**
     * Day of the week with Monday as 1 and Sunday as 7.
     */
    public static int getWhatDay(Calendar calendar) {
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        return dayOfWeek == Calendar.SUNDAY ? 7 : dayOfWeek - 1;
    }

    /**
     * True when the day of calendar is the same day as, or a later day than, the day of other.
     * Times of day are ignored.
     */
    public static boolean isAfterOrSame(Calendar calendar, Calendar other) {
        int year = calendar.get(Calendar.YEAR);
        int otherYear = other.get(Calendar.YEAR);
        if (year != otherYear) {
            return year > otherYear;
        }
        return calendar.get(Calendar.DAY_OF_YEAR) >= other.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * True when the month of calendar is the same month as, or a later month than, the month of
     * other.
     */
    public static boolean isAfterOrSameMonth(Calendar calendar, Calendar other) {
        int month = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
        int otherMonth = other.get(Calendar.YEAR) * 12 + other.get(Calendar.MONTH);
        return month >= otherMonth;
    }

    /**
     * Age in whole years of a yyyy-MM-dd birthday, as text; "0" if it cannot be read.
     */
    public static String getAge(String birthday) {
        return String.valueOf(getAge(birthday, "yyyy-MM-dd"));
    }

    /**
     * Age in whole years of a birthday written in the given pattern; 0 if it cannot be read or
     * lies in the future.
     */
    public static int getAge(String birthday, String pattern) {
        if (TextUtils.isEmpty(birthday)) {
            return 0;
        }
        Date birthDate;
        try {
            birthDate = new SimpleDateFormat(pattern).parse(birthday);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        if (birthDate == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDate);
        if (birth.after(now)) {
            return 0;
        }
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year less while this year's birthday has not come yet.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}
