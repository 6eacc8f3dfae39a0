/*
 * Single callback that hands a request's typed response to the caller.
 */
package com.calvarel.ylsh.network.request.listener;

public interface RequestCallbackListener<T> {
    void success(T response);
}
