/*
 * Turns a seven-bit weekday mask into display text, with separate words for no days and for all
 * seven.
 */
package com.calvarel.ylsh.ble.utils;

import android.content.Context;

import com.calvarel.ylsh.R;

/**
 * 提醒重复周期的显示文字。重复值为星期位：bit0 周一 … bit6 周日。
 */
public class ReportUtils {

    /**
     * Index i matches bit i of the repeat value, with Monday first.
     */
    private static final int[] WEEK_DAYS = {R.string.text_monday_abbr, R.string.text_tuesday_abbr,
            R.string.text_wednesday_abbr, R.string.text_thursday_abbr, R.string.text_friday_abbr,
            R.string.text_saturday_abbr, R.string.text_sunday_abbr};

    /**
     * @return 0 为"只响一次"，0x7F 为"每天"，其它为选中的星期缩写，以空格分隔
     */
    public static String getReport(Context context, int repeat) {
        // Bits above the seventh are ignored, so 0xFF counts as every day.
        repeat &= 0x7F;
        if (repeat == 0) {
            return context.getString(R.string.text_repeat_once);
        }
        if (repeat == 0x7F) {
            return context.getString(R.string.text_repeat_every_day);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < WEEK_DAYS.length; i++) {
            // Example: 0x05 sets bits 0 and 2, giving the Monday and Wednesday abbreviations
            // separated by one space.
            if ((repeat & (1 << i)) != 0) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(context.getString(WEEK_DAYS[i]));
            }
        }
        return sb.toString();
    }
}
