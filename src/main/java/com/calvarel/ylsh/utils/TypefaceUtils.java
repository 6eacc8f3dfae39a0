/*
 * Applies shared typefaces to any number of TextViews; each view gets the number or bold typeface
 * returned by the application object, fetched again for every view.
 */
package com.calvarel.ylsh.utils;

import android.widget.TextView;

import com.calvarel.ylsh.MyApp;

public class TypefaceUtils {

    /**
     * 设置TextView字体为数字字体
     *
     * @param tvs 要设置的TextView
     * @param <T> TextView类型
     */
    @SafeVarargs
    public static <T extends TextView> void setNumTypeface(T... tvs) {
        for (T tv : tvs) {
            tv.setTypeface(MyApp.getApplication().getNumberTypeface());
        }
    }


    @SafeVarargs
    public static <T extends TextView> void setPingFangBold(T... tvs) {
        for (T tv : tvs) {
            tv.setTypeface(MyApp.getApplication().getPingFangBoldTypeface());
        }
    }

}
