/*
 * Maps a battery level to one of five battery icons and sets it on an ImageView.
 */
package com.calvarel.ylsh.function.device.utils;

import android.widget.ImageView;

import com.calvarel.ylsh.R;

/**
 * 设备电量图标。
 */
public class BatteryUtils {

    /**
     * 按电量（0-100）显示五档图标：低于 10、低于 35、低于 60、低于 85、其余。
     */
    public static void setBattery(ImageView imageView, int battery) {
        // A null view does nothing.
        if (imageView == null) {
            return;
        }
        int resId;
        // Thresholds are checked from low to high, and the first that fits wins. For example, 34
        // gets the 25 icon and 85 or more gets the full one; any value below 0 counts as empty.
        if (battery < 10) {
            resId = R.mipmap.icon_battery_0;
        } else if (battery < 35) {
            resId = R.mipmap.icon_battery_25;
        } else if (battery < 60) {
            resId = R.mipmap.icon_battery_50;
        } else if (battery < 85) {
            resId = R.mipmap.icon_battery_75;
        } else {
            resId = R.mipmap.icon_battery_100;
        }
        imageView.setImageResource(resId);
    }
}
