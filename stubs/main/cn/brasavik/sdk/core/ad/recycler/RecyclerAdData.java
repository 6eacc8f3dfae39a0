/*
 * Stand-in for the "hy" ad SDK (cn.brasavik.sdk), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in
 * a no-fill error on the main thread.
 */
package cn.brasavik.sdk.core.ad.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brasavik.sdk.core.loader.AdData;

import java.util.List;

/** One loaded feed ad. The stand-in never loads one, so nothing implements this. */
public interface RecyclerAdData {
    AdData getData();

    /** 2 = video. */
    int getAdPatternType();

    /** 1 = download (app) ad. */
    int getInteractionType();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String[] getImgUrls();

    String getFromLogo();

    /** Video length in seconds. */
    double getDuration();

    View getAdView();

    String getAppName();

    String getDeveloper();

    String getAppVersion();

    String getPrivacyAgreement();

    String getAppPremissionUrl();

    String getAppIntroUrl();

    void bindAdToView(Context context, ViewGroup container, List<View> clickViews,
                      RecylcerAdInteractionListener listener);

    void bindMediaView(FrameLayout container, RecyclerAdMediaListener listener);
}
