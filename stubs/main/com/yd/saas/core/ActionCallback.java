/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.ActionCallback, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core;

/** Receives one value (an OAID, a broadcast intent, a sensor snapshot). */
public interface ActionCallback {

    void accept(Object value);
}
