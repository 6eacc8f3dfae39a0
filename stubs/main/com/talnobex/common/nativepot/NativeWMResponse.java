/*
 * Stand-in for the "wm" ad SDK (com.talnobex.appsdkdex / com.talnobex.common), written for this
 * project: only the members the project calls. Ad networks are not rebuilt: there are no network
 * calls, and every load ends in a no-fill error on the main thread.
 */
package com.talnobex.common.nativepot;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** One loaded self-render ad. The stand-in never loads one, so nothing implements this. */
public interface NativeWMResponse {
    AdBaseInfo getBaseInfo();

    ViewGroup buildContainer();

    void bindToAdContainer(ViewGroup container, View adView);

    void registerClickableViews(List<View> views);

    void notifyAdViewShow();

    WMVideoPlayer buildVideoView(WMVideoOption option, WMVideoListener listener);
}
