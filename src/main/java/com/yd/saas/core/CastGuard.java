/*
 * Static check that throws ClassCastException whenever the given object is non-null.
 */
package com.yd.saas.core;

public abstract class CastGuard {
    public static void  assertNull( Object obj) {
        if (null != obj) {
            throw new ClassCastException ();
        }
    }
}
