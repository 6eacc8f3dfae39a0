/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.adapter.AdViewTemplateAdapter, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.adapter;

import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** Base of a template (express) adapter; loaded views are reported with {@link #onLoadedEvent(List)}. */
public abstract class AdViewTemplateAdapter extends AdViewAdapter {

    private final List<View> views = new ArrayList<>();

    public void onLoadedEvent(List<View> loaded) {
        views.clear();
        if (loaded != null) {
            views.addAll(loaded);
        }
        onLoadedEvent();
    }

    public void onShowEvent(int index) {
        onShowEvent();
    }

    public void onClickedEvent(int index) {
        onClickedEvent();
    }

    public void onClosedEvent(FrameLayout view) {
        onClosedEvent();
    }
}
