/*
 * Stand-in for the Octopus ad SDK (com.octopus.ad), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in a
 * no-fill error on the main thread.
 */
package com.octopus.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.octopus.ad.internal.nativead.NativeAdEventListener;
import com.octopus.ad.model.ComplianceInfo;

import java.util.List;

/** One loaded native or banner ad. The stand-in never loads one, so nothing implements this. */
public interface NativeAdResponse {
    String getTitle();

    String getDescription();

    String getIconUrl();

    String getImageUrl();

    List<String> getImageUrls();

    List<String> getVideoUrls();

    int getPictureWidth();

    int getPictureHeight();

    String getLogoUrl();

    Bitmap getLogo(Context context);

    boolean isVideo();

    /** 2 = download (app) ad. */
    int getInteractionType();

    ComplianceInfo getComplianceInfo();

    int getPrice();

    void setAdWidth(int widthPx);

    View getNativeView();

    View getVideoView(Context context);

    void setNativeAdEventListener(NativeAdEventListener listener);

    /** Renders an express ad into the container. */
    void bindView(FrameLayout container, NativeAdEventListener listener);

    /** Binds a self-render ad to the host's container and click views. */
    void bindUnifiedView(ViewGroup container, List<View> clickViews, NativeAdEventListener listener);

    void destroy();
}
