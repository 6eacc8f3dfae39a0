/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.stc.util.DensityUtils, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.stc.util;

import android.content.Context;

/** Size conversion of the Stars video view. */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, int dp) {
        return CommonUtil.dip2px(context, dp);
    }
}
