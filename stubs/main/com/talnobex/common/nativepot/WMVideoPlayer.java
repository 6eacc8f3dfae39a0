/*
 * Stand-in for the "wm" ad SDK (com.talnobex.appsdkdex / com.talnobex.common), written for this
 * project: only the members the project calls. Ad networks are not rebuilt: there are no network
 * calls, and every load ends in a no-fill error on the main thread.
 */
package com.talnobex.common.nativepot;

import android.view.View;

/** The player of a native video ad. */
public interface WMVideoPlayer {
    View getVideoView();
}
