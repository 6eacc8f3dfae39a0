package com.calvarel.ylsh.ble.utils;

import android.content.Context;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.utils.StringUtils;

/**
 * 时间显示工具（24 小时制、12 小时制）。
 */
public class DateShowUtils {

    /**
     * 24 小时制的小时转为 12 小时制显示的两位小时：0 为 12，13-23 减 12，24 为 12。
     * 例如 0 为 "12"，9 为 "09"，15 为 "03"。
     */
    public static String hourValue(int hour24) {
        int hour = hour24 % 12;
        return StringUtils.formatStr("%02d", hour == 0 ? 12 : hour);
    }

    /**
     * @return HH:mm，例如 7 时 5 分为 "07:05"
     */
    public static String show24Time(Context context, int hour, int minute) {
        return StringUtils.formatStr("%02d:%02d", hour, minute);
    }

    /**
     * @param hour   0-23 时
     * @param amOrPm 0 上午，1 下午
     * @return hh:mm 加上午/下午，例如 15 时 5 分为 "03:05 PM"
     */
    public static String show12Time(Context context, int hour, int minute, int amOrPm) {
        return hourValue(hour) + StringUtils.formatStr(":%02d ", minute)
                + context.getString(amOrPm == 0 ? R.string.text_am : R.string.text_pm);
    }
}
