/*
 * Stand-in for the BeiZi fusion ad SDK (com.beizi.fusion), written for this project: only the
 * members the project calls. Ad networks are not rebuilt: there are no network calls, and every
 * load ends in a no-fill error on the main thread.
 */
package com.beizi.fusion;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** One loaded self-render ad. The stand-in never loads one, so nothing implements this. */
public interface NativeUnifiedAdResponse {
    ViewGroup getViewContainer();

    void registerViewForInteraction(List<View> clickViews);

    boolean isVideo();

    String getTitle();

    String getDescription();

    View getVideoView();

    String getIconUrl();

    List<String> getImgList();

    String getImageUrl();

    int getECPM();
}
