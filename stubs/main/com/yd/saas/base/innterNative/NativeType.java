/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.innterNative.NativeType, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.innterNative;

/** Kind of native ad a handler loads for a position. */
public enum NativeType {
    Native,
    Draw
}
