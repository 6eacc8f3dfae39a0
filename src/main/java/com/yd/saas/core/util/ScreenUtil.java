/*
 * Gives screen size and dp/pixel conversion, read fresh from the SDK context's resources on every
 * call with no caching. The public names delegate to the C-suffixed variants. Those catch any
 * Throwable, log it and return -1, so callers must treat -1 as failure, unlike DensityUtils, which
 * reports 0.
 */
package com.yd.saas.core.util;

import com.yd.saas.core.StarsCoreSdk;
import com.yd.saas.core.logging.Timber;

public class ScreenUtil {
    public static int getScreenWidth() {
        return getScreenWidthC();
    }

    public static int getScreenHeight() {
        return getScreenHeightC();
    }

    public static int dip2px(float dpValue) {
        return dip2pxC(dpValue);
    }

    public static int dip2pxC(float dpValue) {
        try {
            // StarsCoreSdk防crash
            float scale = StarsCoreSdk.getInstance().getContext().getResources().getDisplayMetrics().density;
            // Rounds like DensityUtils.dip2px, so 16.2 dp at density 3 gives 48.6 + 0.5, which
            // truncates to 49.
            return (int) (dpValue * scale + 0.5f);
        } catch (Throwable e) {
            Timber.e(e);
            return -1;
        }
    }

    public static int px2dip(float pxValue) {
        return px2dipC(pxValue);
    }

    public static int px2dipC(float pxValue) {
        try {
            float scale = StarsCoreSdk.getInstance().getContext().getResources().getDisplayMetrics().density;
            return (int) (pxValue / scale + 0.5f);
        } catch (Throwable e) {
            Timber.e(e);
            return -1;
        }
    }

    public static int getScreenWidthC() {
        try {
            // These sizes come from the resources' display metrics, not from WindowManager as in
            // DensityUtils.
            return StarsCoreSdk.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
        } catch (Throwable e) {
            Timber.e(e);
            return -1;
        }
    }

    public static int getScreenHeightC() {
        try {
            return StarsCoreSdk.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
        } catch (Throwable e) {
            Timber.e(e);
            return -1;
        }
    }
}
