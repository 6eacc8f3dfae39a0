/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.stc.util.AdDataUtils, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.stc.util;

import android.content.Context;

/** Size conversion of the Stars widgets. */
public final class AdDataUtils {

    private AdDataUtils() {
    }

    public static int dip2px(Context context, int dp) {
        return CommonUtil.dip2px(context, dp);
    }
}
