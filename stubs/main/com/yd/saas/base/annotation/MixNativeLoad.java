/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.annotation.MixNativeLoad, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.annotation;

import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.base.innterNative.NativeType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a mix-native handler's load method for a native style and type. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MixNativeLoad {

    NativeStyle style() default NativeStyle.NATIVE;

    NativeType type() default NativeType.Native;
}
