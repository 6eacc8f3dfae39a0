/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.base.SAVideoListener, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.base;

/** Video events of a Stars self-rendered ad. */
public interface SAVideoListener {
}
