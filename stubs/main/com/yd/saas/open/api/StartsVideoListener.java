/*
 * Stand-in for the ad SDK's missing type com.yd.saas.open.api.StartsVideoListener, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.open.api;

/** Video events of a Stars native ad. */
public interface StartsVideoListener {
}
