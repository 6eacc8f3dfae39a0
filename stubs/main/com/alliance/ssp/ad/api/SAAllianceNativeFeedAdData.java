/*
 * Stand-in for the Alliance SSP ad SDK (com.alliance.ssp), written for this project: only the
 * members the project calls. Ad networks are not rebuilt: there are no network calls, and every
 * load ends in a no-fill error on the main thread.
 */
package com.alliance.ssp.ad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** One loaded self-render feed ad. The stand-in never loads one, so nothing implements this. */
public interface SAAllianceNativeFeedAdData extends BaseAllianceAd {
    String getTitle();

    String getDesc();

    List<String> getImgUrl();

    String getVideoUrl();

    View getNmApAdVideo(Context context);

    Bitmap getLogoBitmap(Context context);

    String getApkName();

    String getVersionName();

    String getPrivacyUrl();

    String getPermissionUrl();

    void registerPACAViews(Activity activity, ViewGroup container, ArrayList<View> clickViews,
                           NMNativeADEventListener listener);
}
