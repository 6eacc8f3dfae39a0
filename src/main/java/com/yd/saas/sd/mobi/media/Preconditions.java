/*
 * Static checks that throw NullPointerException for a null value or IllegalArgumentException for a
 * false condition, each with an optional message. When a check passes, the checked object comes
 * back unchanged.
 */
package com.yd.saas.sd.mobi.media;

public abstract class Preconditions {

    public static Object requireNonNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    public static Object requireNonNull(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Elements are checked in order, and the first null one stops the loop. An empty argument list
     * passes, while a null array makes the loop itself throw.
     */
    public static void requireNonNullElements(Object... argList) {
        for (Object obj : argList) {
            requireNonNull(obj);
        }
    }
}
