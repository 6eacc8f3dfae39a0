/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.adapter.AdViewFullVideoAdapter, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.adapter;

/** Base of a full-screen video adapter: {@code handle} loads, {@link #showRewardVideo} shows. */
public abstract class AdViewFullVideoAdapter extends AdViewAdapter {

    /** Shows the loaded video; adapters override it (and may call it first). */
    protected void showRewardVideo() {
    }
}
