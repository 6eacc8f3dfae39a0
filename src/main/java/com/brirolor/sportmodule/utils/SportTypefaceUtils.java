/*
 * Applies the typefaces that SportConfigure holds to each TextView passed, reading the typeface
 * again for every view; with no arguments nothing happens.
 */
package com.brirolor.sportmodule.utils;

import android.widget.TextView;

import com.brirolor.sportmodule.SportConfigure;

/**
 * 把宿主 app 交给 SportConfigure 的字体设置到控件上。
 */
public class SportTypefaceUtils {

    /**
     * 数字字体
     */
    @SafeVarargs
    public static <T extends TextView> void setNumTypeface(T... tvs) {
        for (T tv : tvs) {
            // A null element in the array throws here, before the remaining views are set.
            tv.setTypeface(SportConfigure.getInstance().getNumberTypeface());
        }
    }

    /**
     * 苹方粗体
     */
    @SafeVarargs
    public static <T extends TextView> void setPingFangBold(T... tvs) {
        for (T tv : tvs) {
            tv.setTypeface(SportConfigure.getInstance().getPingFangBoldTypeface());
        }
    }
}
