/*
 * Callback that receives a single result as an untyped Object.
 */
package com.yd.saas.core;

public interface ResultCallback {
    void accept(Object value);
}
