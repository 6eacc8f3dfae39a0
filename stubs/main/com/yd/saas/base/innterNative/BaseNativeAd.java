/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.innterNative.BaseNativeAd, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.innterNative;

import android.content.Context;
import android.view.ViewGroup;

import com.yd.saas.common.util.ViewHelper;

/**
 * A native ad whose network object was loaded before the wrapper is made (list loaders).
 */
public abstract class BaseNativeAd<T> extends BaseLoadNativeAd<T> {

    public BaseNativeAd(Context context, T ad) {
        super(context, null);
        setLoadedAd(ad);
    }

    /** Makes the network's container the content of this ad's view. */
    protected void bindContainer(ViewGroup container) {
        if (container == null || getNativeAdView() == null) {
            return;
        }
        ViewHelper.removeParent(container);
        getNativeAdView().removeAllViews();
        getNativeAdView().addView(container);
    }
}
