/*
 * Stand-in for the ad SDK's missing type com.yd.saas.common.util.feature.BiConsumer, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.common.util.feature;

/** Takes two values (java.util.function.BiConsumer for all API levels). */
public interface BiConsumer<T, U> {

    void accept(T t, U u);
}
