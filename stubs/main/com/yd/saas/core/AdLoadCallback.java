/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.AdLoadCallback, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core;

/** Result of a FlowNet load step: the loaded value, or an error code and message. */
public interface AdLoadCallback<T> {

    void onSuccess(T result);

    void onFailure(int code, String message);
}
