/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.CollectionUtils, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core;

import java.util.function.Consumer;
import java.util.function.Function;

/** Null-safe helpers. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** Runs the action with the value when the value is not null. */
    public static <T> void ifPresent(T value, Consumer<T> action) {
        if (value != null && action != null) {
            action.accept(value);
        }
    }

    /** Applies the function when the value is not null, else gives null. */
    public static <T, R> R map(T value, Function<T, R> function) {
        return value != null && function != null ? function.apply(value) : null;
    }
}
