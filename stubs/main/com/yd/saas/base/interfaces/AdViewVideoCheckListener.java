/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.interfaces.AdViewVideoCheckListener, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.interfaces;

/** Server-side reward verification callback of a rewarded video. */
public interface AdViewVideoCheckListener {

    void onVideoCheckReward(String result);
}
