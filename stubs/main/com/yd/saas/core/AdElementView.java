/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.AdElementView, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core;

import android.view.View;

import com.yd.saas.core.ErrorLogger;

/** A view element of an ad (e.g. its video), and the report of an element being shown. */
public class AdElementView {

    private final View view;

    public AdElementView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /** Records that the element of ad {@code adId} was shown (logged; no ad service). */
    public static void report(Object adId) {
        ErrorLogger.logDebug("AdElementView", "shown " + adId);
    }
}
