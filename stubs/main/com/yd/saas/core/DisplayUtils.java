/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.DisplayUtils, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core;

import android.content.res.Resources;

/** Screen size and dp conversions (system display metrics). */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
