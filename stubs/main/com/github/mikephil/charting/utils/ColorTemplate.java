/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.1 API shape), written for this
 * project; only the members the app calls plus the internals they need. A plain renderer: it keeps
 * the data it is given and draws axes, grid, lines and bars on a Canvas. Not the original library.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/** Colour constants. */
public final class ColorTemplate {

    private ColorTemplate() {
    }

    /** The Android "holo blue" colour. */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
