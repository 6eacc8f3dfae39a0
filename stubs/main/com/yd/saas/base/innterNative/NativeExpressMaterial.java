/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.innterNative.NativeExpressMaterial, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.innterNative;

/** The material of an express (template) native ad. */
public abstract class NativeExpressMaterial implements com.yd.saas.api.mixNative.NativeMaterial {
}
