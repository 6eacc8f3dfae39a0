/*
 * Stand-in for the ad SDK's missing type com.yd.saas.common.util.feature.Optional, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.common.util.feature;

import java.util.function.Function;

/** A value that may be absent (java.util.Optional for all API levels). */
public final class Optional<T> {

    private static final Optional<?> EMPTY = new Optional<>(null);

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    public static <T> Optional<T> ofNullable(T value) {
        return value == null ? empty() : new Optional<>(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }

    public void ifPresentOrElse(Consumer<? super T> consumer, Runnable orElse) {
        if (value != null) {
            consumer.accept(value);
        } else {
            orElse.run();
        }
    }

    public <U> Optional<U> map(Function<? super T, ? extends U> mapper) {
        return value == null ? empty() : ofNullable(mapper.apply(value));
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }
}
