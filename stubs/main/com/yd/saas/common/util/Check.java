/*
 * Stand-in for the ad SDK's missing type com.yd.saas.common.util.Check, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.common.util;

import java.util.List;

/** Small checks. */
public final class Check {

    private Check() {
    }

    /** The first non-null element, or null. */
    public static <T> T findFirstNonNull(List<T> list) {
        if (list != null) {
            for (T t : list) {
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
