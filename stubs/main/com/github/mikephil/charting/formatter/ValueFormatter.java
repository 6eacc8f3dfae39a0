/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.1 API shape), written for this
 * project; only the members the app calls plus the internals they need. A plain renderer: it keeps
 * the data it is given and draws axes, grid, lines and bars on a Canvas. Not the original library.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

/** Turns values into label text; subclasses override getFormattedValue. */
public abstract class ValueFormatter {

    /** Axis label text; defaults to {@link #getFormattedValue(float)}. */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }

    /** Text of a data point's value label; defaults to {@link #getFormattedValue(float)}. */
    public String getPointLabel(Entry entry) {
        return getFormattedValue(entry.getY());
    }

    /** Plain number with up to one decimal. */
    public String getFormattedValue(float value) {
        return new DecimalFormat("#.#").format(value);
    }
}
