/*
 * Gathers unrelated Android helpers. They cover number formatting, login expiry, screen metrics,
 * byte-to-hex conversion, date lists, service and process checks, asset caching, ad-code
 * filtering, call hang-up, barometric math and RGB565 packing. The three DecimalFormat getters
 * mutate and return one shared instance, so its pattern and rounding mode carry over between
 * calls. The date-list builders format each entry with StringUtils.yyyy_MM_dd.
 */
package com.calvarel.ylsh.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.ys.module.log.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class Utils {

    /**
     * en-US symbols keep '.' as the decimal separator whatever the device locale; rounding starts
     * as HALF_EVEN until a getter below changes it.
     */
    private static final DecimalFormat decimalFormat =
            (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "US"));

    /**
     * 获取数字格式化工具,只申请一个
     *
     * @param pattern 模板
     * @return DecimalFormat
     */
    public static DecimalFormat getDecimalFormat(String pattern) {
        // Leaves the rounding mode as the last getter set it: after getDecimalFormatDown,
        // getDecimalFormat("0.0").format(1.29) still gives "1.2".
        decimalFormat.applyPattern(pattern);
        return decimalFormat;
    }

    /**
     * 获取数字格式化工具,只申请一个
     *
     * @param pattern 模板
     * @return DecimalFormat
     */
    public static DecimalFormat getDecimalFormatDown(String pattern) {
        // With "0.0", 1.29 formats as "1.2", and the mode stays set for later users of the shared
        // instance.
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        decimalFormat.applyPattern(pattern);
        return decimalFormat;
    }

    /**
     * 获取数字格式化工具,只申请一个
     *
     * @param pattern 模板
     * @return DecimalFormat
     */
    public static DecimalFormat getDecimalFormatHalfUp(String pattern) {
        // With "0.0", 1.25 formats as "1.3", where HALF_EVEN would give "1.2".
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        decimalFormat.applyPattern(pattern);
        return decimalFormat;
    }

    /**
     * 登录是否已经过期
     *
     * @return true 已过期，需要重新登录，false没过期
     */
    public static boolean isLoginExpire() {
        long sysTimer = System.currentTimeMillis();
        // The types of the defaults decide the casts: the login time is read as a long compared
        // with milliseconds, and the expiry as an int in seconds.
        long lastLoginTime = (long) SpUtils.getData("key_last_login_time", 0L);
        int expTime = (int) SpUtils.getData("key_login_expire_time", 0);
        // Multiplying by 1000L widens to long first, so a large second count cannot overflow int.
        // With nothing stored, both values are 0 and the login counts as expired. A login at
        // 1,000,000 ms with 3600 s expires after 4,600,000 ms.
        return sysTimer > ((lastLoginTime + expTime * 1000L));
    }

    /**
     * 获得屏幕宽度
     *
     * @param context 上下文
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 获取状态栏高度
     *
     * @return 高度，单位px
     */
    public static int getStatusBarHeight() {
        int x = 0, sbar = 0;
        try {
            // Reads the status_bar_height id from the platform's internal dimen class by
            // reflection and resolves it to pixels; any failure leaves 0.
            Class<?> c2 = Class.forName("com.android.internal.R$dimen");
            Object obj = c2.newInstance();
            Field field = c2.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = MyApp.getApplication().getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }


    public static byte[] subBytes(byte[] source, int start, int endIndex, int length) {
        // A negative length throws here, outside the try.
        byte[] result = new byte[length];
        try {
            // endIndex is the write offset into result, so for a non-zero length only 0 fits; an
            // out-of-range copy is caught and a one-byte zero array is returned instead.
            System.arraycopy(source, start, result, endIndex, length);
        } catch (Exception e) {
            return new byte[1];
        }
        return result;
    }

    /**
     * 判断定位服务是否开启
     *
     * @return true:已开启
     */
    public static boolean isLocationOn(Context context) {
        // Only the GPS provider is checked, so network-based location alone reports false.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 判断服务是否开启
     *
     * @param context     上下文
     * @param serviceName 服务类名
     * @return 服务正在运行时为true
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at no more than 30 running services and matches the full class name exactly.
        List<ActivityManager.RunningServiceInfo> lists = activityManager.getRunningServices(30);
        if (lists.size() <= 0) {
            return false;
        }
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).service.getClassName().equals(serviceName)) {
                isRunning = true;
                break;
            }
        }

        return isRunning;
    }


    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        // Each byte becomes two hex digits followed by ':', and the trailing colon is cut
        // afterwards, so {0x0A, 0xFF} gives "0A:FF".
        for (int i = 0; i < b.length; i++) {
            sb.append(toHexString(b[i]));
            sb.append(":");
        }
        // Upper-casing here also covers the lowercase single-digit results of the byte overload;
        // an empty array makes substring(0, -1) throw.
        String substring = sb.toString().toUpperCase();
        substring = substring.substring(0, substring.length() - 1);
        return substring;
    }


    public static String toHexString(byte b) {
        // Masking with 0xFF stops sign extension, so byte -1 gives "ff" rather than "ffffffff";
        // single-digit results are padded but not upper-cased, so 0x0A returns "0a".
        String s = Integer.toHexString(b & 0xFF);
        if (s.length() == 1) {
            return "0" + s;
        } else {
            return s.toUpperCase();
        }
    }

    /**
     * 获取从今天往前约四周的日期
     *
     * @return 日期列表，格式yyyy-MM-dd
     */
    public static List<String> getLast4WeekDate() {
        List<String> dateList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Today is the first entry, and earlier days follow newest first.
        dateList.add(StringUtils.yyyy_MM_dd.format(calendar.getTime()));
        //获取该日期是星期几
        int weekOfDay = calendar.get(GregorianCalendar.DAY_OF_WEEK);
        // Maps Monday to Sunday onto 1 to 7, which is the number of days since this week's Monday
        // plus one.
        if (weekOfDay == GregorianCalendar.SUNDAY) {
            weekOfDay = 7;
        } else {
            weekOfDay -= 1;
        }
        // Going back weekOfDay + 20 days ends on the Monday three weeks before this week's Monday:
        // on a Monday, 21 steps give 22 dates; on a Sunday, 27 steps give 28.
        int nums = weekOfDay + 20;
        for (int i = 0; i < nums; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            dateList.add(StringUtils.yyyy_MM_dd.format(calendar.getTime()));
        }
        return dateList;
    }

    /**
     * 获取偏移后日期所在的一周（周一到周日）
     *
     * @param week 相对今天偏移的天数
     * @return 日期列表
     */
    public static List<String> getWeekDate(int week) {
        List<String> dateList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // The argument is a day offset, not a week count: 7 moves to the same weekday next week.
        calendar.add(Calendar.DAY_OF_MONTH, week);
        //获取该日期是星期几
        int weekOfDay = calendar.get(GregorianCalendar.DAY_OF_WEEK);
        // Converts to days since Monday, giving Monday 0, Wednesday 2, Saturday 5 and Sunday 6, so
        // a Sunday belongs to the week that began six days earlier.
        if (weekOfDay == GregorianCalendar.SUNDAY) {
            weekOfDay = 6;
        } else {
            weekOfDay = weekOfDay - 2;
        }
        calendar.add(Calendar.DAY_OF_MONTH, -weekOfDay);
        dateList.add(StringUtils.yyyy_MM_dd.format(calendar.getTime()));
        // Monday plus six more days gives exactly seven dates, Monday first.
        for (int i = 0; i < 6; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            dateList.add(StringUtils.yyyy_MM_dd.format(calendar.getTime()));
        }
        return dateList;
    }

    /**
     * 获取相对本月偏移若干个月的那个月的全部日期
     *
     * @param month 偏移的月数
     * @return 日期
     */
    public static List<String> getMonthDate(int month) {
        List<String> dateList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, month);
        // Day 1 is set after the month shift, so the list starts on the first whatever today's day
        // number is.
        calendar.set(Calendar.DATE, 1);
        dateList.add(StringUtils.yyyy_MM_dd.format(calendar.getTime()));
        // Uses one less than the month length because day 1 is already in the list; February of a
        // leap year yields 29 entries.
        int monthNum = getMonthDayNum(calendar) - 1;
        for (int i = 0; i < monthNum; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            dateList.add(StringUtils.yyyy_MM_dd.format(calendar.getTime()));
        }
        return dateList;
    }

    public static int getMonthDayNum(Calendar cal) {
        Calendar calendar = Calendar.getInstance();
        // Works on a copy, so the caller's calendar is not moved.
        calendar.setTime(cal.getTime());
        calendar.set(Calendar.DATE, 1);//把日期设置为当月第一天
        // roll changes only the day field, so from day 1 it wraps to the month's last day without
        // changing month; February of a non-leap year gives 28.
        calendar.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 获取年份
     *
     * @param year 相对当前年的偏移，0为当前年；负数为当前年之前；正数为当前年之后
     * @return 年份，格式yyyy
     */
    public static String getYear(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, year);
        // Uses the shared StringUtils yyyy formatter; -1 gives the previous year.
        return StringUtils.yyyy.format(calendar.getTime());
    }

    public static void removeSelfFromParent(View view) {
        if (view != null) {
            // The parent is cast to ViewGroup, and a view with no parent is left alone.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
    }

    public static float fitWithScreenHeight(Context context) {
        // Returns the smaller of two ratios against a 1080×1920 reference, with the width ratio
        // scaled by 1.3. A 1080×2400 screen gives 1.25 from height and 1.3 from width, so the
        // result is 1.25.
        float scaleHeight = QMUIDisplayHelper.getScreenHeight(context) / 1920f;
        float scaleWidth = QMUIDisplayHelper.getScreenWidth(context) / 1080f * 1.3f;
        return scaleHeight > scaleWidth ? scaleWidth : scaleHeight;
    }

    public static String getAssetsCacheFile(Context context, String fileName) {
        File cacheFile = new File(context.getCacheDir(), fileName);
        try {
            // fileName may include subdirectories, which mkdirs creates inside the cache
            // directory.
            File dir = cacheFile.getParentFile();
            if (!dir.exists())
                dir.mkdirs();
            // An asset is copied only when the cache file is missing; an I/O error after
            // createNewFile deletes the partial file so a later call copies again. Streams are
            // not closed here.
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
                InputStream inputStream = context.getAssets().open(fileName);
                FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);
                int len = -1;
                byte[] buffer = new byte[1024];
                while ((len = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, len);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            cacheFile.delete();
        }
        // The path is returned even when copying failed and the file was deleted, so it may not
        // exist.
        return cacheFile.getAbsolutePath();
    }

    public static boolean canLoadAd(String adId) {
        // Matches by substring, so an id containing any of these codes anywhere is refused.
        boolean canLoad = !(adId.contains("100133") || adId.contains("100135") ||
                adId.contains("102006") || adId.contains("109506")
                || adId.contains("109507") || adId.contains("109511") || adId.contains("112001"));
        return canLoad;
    }

    public static boolean isRunning(Context context, String processName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null)
            return false;
        // Compares process names exactly.
        for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
            if (processInfo.processName.equals(processName)) {
                return true;
            }
        }
        return false;
    }

    public static String getSysCode() {
        // Manufacturer names compare case-insensitively, and anything unmatched maps to "others".
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            return "miui";
        } else if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            return "emui";
        } else if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
            return "coloros";
        } else if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
            return "funtouch";
        } else if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            return "samsung";
        } else if (Build.MANUFACTURER.equalsIgnoreCase("oneplus")) {
            return "oneplus";
        } else if (Build.MANUFACTURER.equalsIgnoreCase("realme")) {
            return "realme";
        } else {
            return "others";
        }
    }


    /**
     * 挂断电话
     *
     * @param context 上下文
     * @return 挂断成功时为true
     */
    public static boolean killPhoneCall(Context context) {
        boolean telecomEnded = false;
        try {
            // TelecomManager.endCall is tried first, then reflection on the telephony stub; if the
            // reflective path fails, the telecom result is returned.
            telecomEnded = tryEndCall(context);
            TelephonyManager telMag = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Class<?> c = Class.forName(telMag.getClass().getName());
            Method getITelephonyMethod = c.getDeclaredMethod("getITelephony");
            getITelephonyMethod.setAccessible(true);
            Object ITelephonyStub = getITelephonyMethod.invoke(telMag);
            Class telMagClass = Class.forName(ITelephonyStub.getClass().getName());
            Method endCallMethod = telMagClass.getDeclaredMethod("endCall");
            endCallMethod.invoke(ITelephonyStub);
            // Reached only when the reflective endCall returns without throwing, so it reports
            // true whatever the telecom result was.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("hangupPhoneCall: " + e.toString());
            return telecomEnded;
        }
    }

    private static boolean tryEndCall(Context context) {
        try {
            TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            if (telecomManager != null) {
                // Any exception is logged and yields false, as does a missing TelecomManager.
                boolean ended = telecomManager.endCall();
                LogUtils.d("tryEndCall: " + ended);
                return ended;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static final double STANDARD_SEA_LEVEL_PRESSURE = 1013.25; // 标准海平面气压（单位：百帕）
    private static final double PRESSURE_ALTITUDE_COEFFICIENT = 44330; // 气压高度系数（单位：米）
    private static final double PRESSURE_ALTITUDE_POWER = 0.190263;

    public static double calculateAltitude(double pressure) {
        // Takes pressure in hectopascals: 1013.25 gives 0 m and about 899 hPa gives about 998 m.
        // Zero pressure returns 0 instead of the formula's 44330 m.
        return pressure != 0.0 ?
                PRESSURE_ALTITUDE_COEFFICIENT * (1 - Math.pow(pressure / STANDARD_SEA_LEVEL_PRESSURE, PRESSURE_ALTITUDE_POWER)) : 0.0;
    }

    public static double calculatePressure(double altitude) {
        // Drops linearly by 10 hPa per 1000 m, so it is not the exact inverse of
        // calculateAltitude; 1000 m gives 1003.25 hPa.
        return STANDARD_SEA_LEVEL_PRESSURE - (altitude / 1000) * 10;
    }

    public static boolean canLoadAd(int adCode) {
        // Only these four codes are refused; any other code may load.
        boolean canLoad = !(adCode == 5004 || adCode == 5005 || adCode == 5013 || adCode == 5009);
        return canLoad;
    }

    public static int getRGB565(int pixel) {
        // Keeps the top 5 red, 6 green and 5 blue bits and drops alpha: 0xFF8040 gives red 31,
        // green 32 and blue 8, packed as 0xFC08.
        int red = (((pixel) & 0xff0000) >> 16) >> 3;
        int green = (((pixel) & 0x00ff00) >> 8) >> 2;
        int blue = (((pixel) & 0x0000ff) >> 0) >> 3;
        return (red << 11) + (green << 5) + blue;
    }
}
