/*
 * Converts between dp and pixels and reports screen size, density and status bar height from
 * display data. Measurements are cached in static fields where zero means not yet read, so a zero
 * or failed reading is tried again on the next call. Errors in the cached getters are logged
 * through Timber and returned as 0 rather than thrown. dip2px and px2dip have no such catch.
 */
package com.yd.saas.core.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.yd.saas.core.StarsCoreSdk;
import com.yd.saas.core.logging.Timber;

public class DensityUtils {

    /**
     * These caches are shared by all callers, and once a non-zero value is stored it is never
     * refreshed.
     */
    private static int densityDpi;
    private static int widthPixels;
    private static int heightPixels;
    private static int statusBarHeight;
    private static int densityPpi;

    public static int dip2px(float dipValue) {
        float scale = StarsCoreSdk.getInstance().getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for non-negative input, so 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int getDPI() {
        try {
            if (densityDpi == 0) {
                WindowManager wm = (WindowManager) StarsCoreSdk.getInstance().getContext()
                        .getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                densityDpi = dm.densityDpi;
            }
        } catch (Exception e) {
            Timber.e(e);
            densityDpi = 0;
        }
        return densityDpi;
    }

    /**
     * The ppi is diagonal pixels divided by diagonal inches. For example, 1080x1920 with xdpi =
     * ydpi = 400 gives sqrt(2.7² + 4.8²) ≈ 5.51 inches and sqrt(1080² + 1920²) ≈ 2203 pixels, so
     * the ppi is about 400.
     */
    public static int getDensityPpi() {
        try {
            if (densityPpi == 0) {
                WindowManager wm = (WindowManager) StarsCoreSdk.getInstance().getContext()
                        .getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);

                double x = Math.pow((double) dm.widthPixels / (double) dm.xdpi, 2);
                double y = Math.pow((double) dm.heightPixels / (double) dm.ydpi, 2);

                double c = Math.pow(dm.widthPixels, 2) + Math.pow(dm.heightPixels, 2);
                double screenInches = Math.sqrt(x + y); // 屏幕尺寸
                // The negated test also rejects NaN, so the division below runs only on a positive
                // size. This early return leaves densityPpi uncached.
                if (!(screenInches > 0)) {
                    return 0;
                }
                densityPpi = (int) (Math.sqrt(c) / screenInches);
            }
        } catch (Exception e) {
            Timber.e(e);
            densityPpi = 0;
        }
        return densityPpi;
    }

    public static int getScreenHeight() {
        try {
            if (heightPixels == 0) {
                WindowManager wm = (WindowManager) StarsCoreSdk.getInstance().getContext()
                        .getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                heightPixels = dm.heightPixels;
            }
        } catch (Exception e) {
            Timber.e(e);
            heightPixels = 0;
        }
        return heightPixels;
    }

    public static int getScreenWidth() {
        try {
            if (widthPixels == 0) {
                WindowManager wm = (WindowManager) StarsCoreSdk.getInstance().getContext()
                        .getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                widthPixels = dm.widthPixels;
            }
        } catch (Exception e) {
            Timber.e(e);
            widthPixels = 0;
        }
        return widthPixels;
    }

    /**
     * This method uses the caller's context, not the SDK context. getIdentifier returns 0 when the
     * platform dimen is absent, which leaves the cache at 0.
     */
    public static int getStatusBarHeight(Context context) {
        try {
            if (statusBarHeight == 0) {
                int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                }
            }
        } catch (Exception e) {
            Timber.e(e);
            statusBarHeight = 0;
        }
        return statusBarHeight;
    }

    public static int px2dip(float pxValue) {
        float scale = StarsCoreSdk.getInstance().getContext().getResources().getDisplayMetrics().density;
        // 100 px at density 2.75 gives 36.36 + 0.5, which truncates to 36.
        return (int) (pxValue / scale + 0.5f);
    }
}
