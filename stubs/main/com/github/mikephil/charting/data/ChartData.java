/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.1 API shape), written for this
 * project; only the members the app calls plus the internals they need. A plain renderer: it keeps
 * the data it is given and draws axes, grid, lines and bars on a Canvas. Not the original library.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets of one chart and their combined ranges (invisible sets count too). */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    protected List<T> mDataSets;

    @SafeVarargs
    public ChartData(T... dataSets) {
        this.mDataSets = new ArrayList<>(Arrays.asList(dataSets));
        notifyDataChanged();
    }

    public ChartData(List<T> dataSets) {
        this.mDataSets = dataSets == null ? new ArrayList<>() : dataSets;
        notifyDataChanged();
    }

    /** Recomputes the ranges after entries were changed. */
    public void notifyDataChanged() {
        for (T set : mDataSets) {
            if (set != null) set.calcMinMax();
        }
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public void addDataSet(T set) {
        if (set != null) {
            mDataSets.add(set);
            set.calcMinMax();
        }
    }

    /** Sets value drawing for all data sets. */
    public void setDrawValues(boolean enabled) {
        for (T set : mDataSets) {
            if (set != null) set.setDrawValues(enabled);
        }
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            if (set != null) count += set.getEntryCount();
        }
        return count;
    }

    private boolean hasEntries(T set) {
        return set != null && set.getEntryCount() > 0;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T set : mDataSets) if (hasEntries(set)) min = Math.min(min, set.getXMin());
        return min == Float.MAX_VALUE ? 0f : min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T set : mDataSets) if (hasEntries(set)) max = Math.max(max, set.getXMax());
        return max == -Float.MAX_VALUE ? 0f : max;
    }

    /** True if some data set with entries is plotted against axis. */
    public boolean hasDataFor(YAxis.AxisDependency axis) {
        for (T set : mDataSets) if (hasEntries(set) && set.getAxisDependency() == axis) return true;
        return false;
    }

    /** Smallest y of the data sets on axis (all sets if none is on axis). */
    public float getYMin(YAxis.AxisDependency axis) {
        boolean any = hasDataFor(axis);
        float min = Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (hasEntries(set) && (!any || set.getAxisDependency() == axis)) min = Math.min(min, set.getYMin());
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    /** Largest y of the data sets on axis (all sets if none is on axis). */
    public float getYMax(YAxis.AxisDependency axis) {
        boolean any = hasDataFor(axis);
        float max = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (hasEntries(set) && (!any || set.getAxisDependency() == axis)) max = Math.max(max, set.getYMax());
        }
        return max == -Float.MAX_VALUE ? 0f : max;
    }
}
