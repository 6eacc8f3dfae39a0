/*
 * Null-safe helpers that call the given function or consumer only when obj is non-null. map
 * returns null for null input, and because its Function is raw, its result comes back as a plain
 * Object.
 */
package com.yd.saas.core;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

public abstract class ObjectUtils {
    
    public static Object map(Object obj, Function mapper) {
        return obj != null ? mapper.apply(obj) : null;
    }
    
    public static <T, U> void acceptWith(T obj, U arg, BiConsumer<? super T, ? super U> consumer) {
        if (obj != null) {
            consumer.accept(obj, arg);
        }
    }
    
    public static <T> void ifPresent(T obj, Consumer<? super T> consumer) {
        if (obj != null) {
            consumer.accept(obj);
        }
    }
}
