/*
 * Stand-in for the ad SDK's missing type com.yd.saas.common.util.feature.Consumer, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.common.util.feature;

/** Takes a value (java.util.function.Consumer for all API levels). */
public interface Consumer<T> {

    void accept(T t);
}
