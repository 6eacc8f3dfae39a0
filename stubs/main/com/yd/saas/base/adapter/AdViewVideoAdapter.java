/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.adapter.AdViewVideoAdapter, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.adapter;

/** Base of a rewarded video adapter: {@code handle} loads, {@link #showRewardVideo} shows. */
public abstract class AdViewVideoAdapter extends AdViewAdapter {

    protected abstract void showRewardVideo();

    @Override
    public void onVideoCompletedEvent() {
        super.onVideoCompletedEvent();
    }

    @Override
    public void onRewardEvent() {
        super.onRewardEvent();
    }
}
