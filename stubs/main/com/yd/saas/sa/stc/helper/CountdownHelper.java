/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.stc.helper.CountdownHelper, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.stc.helper;

/** Countdown state holder of StarsCountdownImageView. */
public class CountdownHelper {
}
