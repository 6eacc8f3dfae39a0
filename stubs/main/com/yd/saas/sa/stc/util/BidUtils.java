// Stand-in for the Stars ad engine's BidUtils: answers from the ad bean it is given, does no network or tracking.
package com.yd.saas.sa.stc.util;

import android.content.Intent;
import android.net.Uri;

import com.yd.saas.core.bean.BidBean;
import com.yd.saas.open.activity.LandingDownLoadActivity;

import java.io.File;

public final class BidUtils extends AdUtils {

    public static boolean hasAds(BidBean bean) {
        return first(bean) != null;
    }

    public static Intent getInstallIntent(File apk, LandingDownLoadActivity activity) {
        return new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
    }
}
