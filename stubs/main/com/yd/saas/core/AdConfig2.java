/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.AdConfig2, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core;

/** View options of a FlowNet ad view. */
public class AdConfig2 extends AdViewOptions {
}
