/*
 * Stand-in for the ad SDK's missing type com.yd.saas.api.mixNative.NativeMaterial, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.api.mixNative;

import android.graphics.Bitmap;
import android.view.View;

import com.yd.saas.common.util.feature.Size;

import java.util.List;

/** The material of a native ad; every part is optional. */
public interface NativeMaterial {

    default String getTitle() {
        return null;
    }

    default String getDescription() {
        return null;
    }

    default String getIconUrl() {
        return null;
    }

    default String getMainImageUrl() {
        return null;
    }

    default List<String> getImageUrlList() {
        return null;
    }

    /** 1 image, 3 video, 0 unknown/express (as the adapters map it). */
    default int getAdType() {
        return 0;
    }

    default boolean isNativeAppAd() {
        return false;
    }

    default Bitmap getAdLogo() {
        return null;
    }

    default Bitmap getAdLogoBitmap() {
        return null;
    }

    default String getAdLogoUrl() {
        return null;
    }

    default String getCallToAction() {
        return null;
    }

    default Size getSize() {
        return null;
    }

    default double getVideoDuration() {
        return 0;
    }

    default String getVideoUrl() {
        return null;
    }

    default View getAdMediaView() {
        return null;
    }

    default NativeAdAppInfo getAdAppInfo() {
        return null;
    }
}
