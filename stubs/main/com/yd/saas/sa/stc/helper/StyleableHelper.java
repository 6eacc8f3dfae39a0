/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.stc.helper.StyleableHelper, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.stc.helper;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds styleable arrays from attribute names at run time (the SDK ships without an R class for
 * its attributes). The array is sorted by id, as obtainStyledAttributes needs;
 * {@link #getStyleableIndex} gives a name's index in the last array built.
 */
public final class StyleableHelper {

    private static final StyleableHelper INSTANCE = new StyleableHelper();
    private final Map<String, Integer> indexes = new HashMap<>();

    private StyleableHelper() {
    }

    public static StyleableHelper getInstance() {
        return INSTANCE;
    }

    public synchronized int[] getStyleable(Context context, ArrayList<String> names) {
        indexes.clear();
        if (context == null || names == null) {
            return new int[0];
        }
        long[] pairs = new long[names.size()];
        for (int i = 0; i < names.size(); i++) {
            int id = context.getResources().getIdentifier(names.get(i), "attr", context.getPackageName());
            pairs[i] = ((long) id << 32) | i;
        }
        Arrays.sort(pairs);
        int[] attrs = new int[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            attrs[i] = (int) (pairs[i] >>> 32);
            indexes.put(names.get((int) (pairs[i] & 0xffffffffL)), i);
        }
        return attrs;
    }

    public int[] getStyleableAttrs(Context context, ArrayList<String> names) {
        return getStyleable(context, names);
    }

    /** Index of the attribute in the last array built; -1 when it was not in it. */
    public synchronized int getStyleableIndex(String name) {
        Integer index = indexes.get(name);
        return index == null ? -1 : index;
    }
}
