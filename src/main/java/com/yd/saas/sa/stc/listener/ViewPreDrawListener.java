/*
 * Runs once before the video container's next draw, when its layout is done. It updates the
 * floating bar's visibility from the scroll element text.
 */
package com.yd.saas.sa.stc.listener;

import android.view.ViewTreeObserver;

import com.yd.saas.open.activity.LandingDownLoadActivity;

public class ViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private final LandingDownLoadActivity activity;

    public ViewPreDrawListener(LandingDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first keeps this to a single call, and returning true lets the draw go
        // ahead.
        activity.videoContainer.getViewTreeObserver().removeOnPreDrawListener(this);
        LandingDownLoadActivity.updateFloatVisibility(activity, activity.scrollElementText);
        return true;
    }
}
