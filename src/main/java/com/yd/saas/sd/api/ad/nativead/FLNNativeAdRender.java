package com.yd.saas.sd.api.ad.nativead;

import android.content.Context;
import android.view.View;

import com.yd.saas.sd.api.enums.AdMediaType;

/**
 * Used only by the deprecated connectAdToView: createView runs first, then renderAdView fills that
 * same view.
 */
public interface FLNNativeAdRender {
    /** Creates the style container for the media type */
    View createView(Context context, AdMediaType mediaType);

    /** Fills the ad materials into the style container */
    void renderAdView(View view, FLNNativeAdData ad);
}
