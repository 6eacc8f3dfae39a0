/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.stu.info.AppInfo, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.stu.info;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.yd.saas.core.StarsCoreSdk;

/** The host app's package and version, and the app packages the Stars SDK watches for. */
public final class AppInfo {

    private static final AppInfo INSTANCE = new AppInfo();

    public String[] importantAppList = new String[0];

    private AppInfo() {
    }

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getPackageName() {
        Context context = StarsCoreSdk.getInstance().getContext();
        return context == null ? "" : context.getPackageName();
    }

    public String getAppVersion() {
        Context context = StarsCoreSdk.getInstance().getContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
