/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.adapter.AdViewBannerAdapter, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.adapter;

import android.view.View;

/** Base of a banner adapter; a loaded banner view is reported with {@link #onLoadedEvent(View)}. */
public abstract class AdViewBannerAdapter extends AdViewAdapter {

    private int width;
    private int height;
    private View bannerView;

    /** Banner size in dp. */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void onLoadedEvent(View view) {
        this.bannerView = view;
        onLoadedEvent();
    }

    public View getBannerView() {
        return bannerView;
    }
}
