/*
 * Stand-in for the ad SDK's missing type com.yd.saas.api.mixNative.NativeLoadListener, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.api.mixNative;

/** Receives the native ads a loader produces (implemented by the mix-native handlers). */
public interface NativeLoadListener {
}
