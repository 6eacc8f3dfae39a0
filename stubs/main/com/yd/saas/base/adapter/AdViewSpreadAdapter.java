/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.adapter.AdViewSpreadAdapter, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.common.util.feature.Consumer;

/**
 * Base of a splash adapter. The adapter reports a loaded ad with {@link #onSpreadLoadedEvent},
 * giving the code that shows it in a container; {@link #showIn} runs that code.
 */
public abstract class AdViewSpreadAdapter extends AdViewAdapter {

    private Consumer<ViewGroup> showAction;
    private View adView;
    private float screenPercentage = 1f;

    public void setScreenPercentage(float screenPercentage) {
        this.screenPercentage = screenPercentage;
    }

    public void setSpreadCountdown(int countdown) {
    }

    /** The ad is loaded; {@code show} puts it into a container. */
    public void onSpreadLoadedEvent(View view, Consumer<ViewGroup> show) {
        this.adView = view;
        this.showAction = show;
        onLoadedEvent();
    }

    /** Shows the loaded ad in the container. */
    public void showIn(ViewGroup container) {
        if (container == null) {
            return;
        }
        if (adView != null) {
            container.addView(adView);
        }
        if (showAction != null) {
            showAction.accept(container);
        }
    }

    private DisplayMetrics metrics() {
        Context context = getContext();
        return context != null ? context.getResources().getDisplayMetrics() : null;
    }

    public int getWidthPX() {
        DisplayMetrics m = metrics();
        return m != null ? m.widthPixels : 0;
    }

    public int getHeightPX() {
        DisplayMetrics m = metrics();
        return m != null ? (int) (m.heightPixels * screenPercentage) : 0;
    }

    public int getWidthDP() {
        DisplayMetrics m = metrics();
        return m != null ? (int) (getWidthPX() / m.density) : 0;
    }

    public int getHeightDP() {
        DisplayMetrics m = metrics();
        return m != null ? (int) (getHeightPX() / m.density) : 0;
    }

    public String getMaterialJson() {
        return null;
    }
}
