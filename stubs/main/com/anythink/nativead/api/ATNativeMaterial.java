/*
 * Stand-in for the TopOn / AnyThink ad SDK (com.anythink), written for this project: only the
 * members the project calls. Ad networks are not rebuilt: there are no network calls, and every
 * load ends in a no-fill error on the main thread.
 */
package com.anythink.nativead.api;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

/** The material of a self-render ad ("1" video, "2" image). */
public interface ATNativeMaterial {
    String getAdType();

    String getTitle();

    String getDescriptionText();

    String getCallToActionText();

    String getIconImageUrl();

    String getMainImageUrl();

    List<String> getImageUrlList();

    Bitmap getAdLogo();

    /** The media view, built inside the given parent view. */
    View getAdMediaView(View parent);

    String getVideoUrl();

    double getVideoDuration();
}
