/*
 * Stand-in for the ad SDK's missing type com.yd.saas.common.util.ReflectUtils, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.common.util;

import java.lang.reflect.Field;

/** Reads fields by name, walking the class hierarchy. Any failure gives null. */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    public static Object getFieldValue(Object target, String name) {
        if (target == null || name == null) {
            return null;
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }

    /** Follows a chain of field names, e.g. ("nativeAd", "adSlot") reads target.nativeAd.adSlot. */
    public static Object getFieldRecursionValue(Object target, String... names) {
        Object current = target;
        if (names == null) {
            return current;
        }
        for (String name : names) {
            current = getFieldValue(current, name);
            if (current == null) {
                return null;
            }
        }
        return current;
    }
}
