/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.annotation.Advertiser, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an adapter with the network id(s) it serves, the vendor class that must be present for it,
 * and, for vendor custom adapters (network id -1), the custom slot type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Advertiser {

    int[] value();

    Class<?>[] keyClass() default {};

    int custom() default 0;
}
