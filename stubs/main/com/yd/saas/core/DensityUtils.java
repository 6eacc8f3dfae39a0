/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.DensityUtils, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core;

import android.content.res.Resources;

/** dp/px conversions (system display metrics). */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int pxToDp(float px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }
}
