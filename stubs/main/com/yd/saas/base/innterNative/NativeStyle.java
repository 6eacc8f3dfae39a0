/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.innterNative.NativeStyle, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.innterNative;

/** Native rendering style: self-rendered or an express (template) view. */
public enum NativeStyle {
    NATIVE,
    EXPRESS
}
