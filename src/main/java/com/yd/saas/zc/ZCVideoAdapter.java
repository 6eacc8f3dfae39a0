/*
 * Rewarded-video adapter that waits for the shared ZC manager to initialise, then creates and
 * loads an SA reward video whose listener maps SDK callbacks to the base adapter's loaded, shown,
 * clicked, completed, reward, closed and error events. Showing is separate: showRewardVideo plays
 * the stored ad on the current valid activity. biddingResult forwards win or loss and price to the
 * SDK object, and destroy releases it when the adapter is not cached.
 */
package com.yd.saas.zc;

import android.app.Activity;
import android.util.Log;

import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.core.bean.StarsAdError;
import com.yd.saas.sa.api.SAAdManager;
import com.yd.saas.sa.api.SAAdRewardVideo;
import com.yd.saas.sa.bean.SARewardServerCallBackInf;
import com.yd.saas.zc.config.ZCManagerHolder;

@Advertiser(keyClass = SAAdRewardVideo.class, value = 50)
public class ZCVideoAdapter extends AdViewVideoAdapter implements BiddingResult {
    private static final String TAG = CommConstant.getClassTag("ZC", ZCVideoAdapter.class);

    /**
     * Holds the SDK ad from its creation in handle until a non-cached destroy; null otherwise, and
     * each use checks for that.
     */
    private SAAdRewardVideo mRewardAd;

    @Override
    public void handle(final Activity activity) {
        ZCManagerHolder.init(getContext(), getAppId(), getAdSource().app_key, success -> {
            // Only an explicit true continues; false or null stops with an error.
            if(success != Boolean.TRUE) {
                disposeError(YdError.create(20412, 0, "init failed"));
                return;
            }
            mRewardAd = SAAdManager.createRewardVideoAd(activity, getPosId());
            SAAdRewardVideo.SARewardVideoListener adsRewardVideoListener = new SAAdRewardVideo.SARewardVideoListener() {

                @Override
                public void onAdSucceed() {
                    Log.d(TAG, "onAdSucceed");
                    if (mRewardAd != null) {
                        // The SDK price is stored only for client-side bid sources, and before
                        // onLoadedEvent so the event sees it.
                        if(getAdSource().isC2SBidAd) {
                            setECPM(mRewardAd.getECPM());
                        }
                        onLoadedEvent();
                    }
                }

                @Override
                public void onAdExposure() {
                    Log.d(TAG, "onAdExposure");
                    onShowEvent();
                }

                @Override
                public void onAdFailed(StarsAdError error) {
                    // Failure is reported only with a non-null error; its code and message are
                    // concatenated, e.g. code 3 with message no fill gives 3no fill.
                    if(error != null) {
                        disposeError(YdError.create(20412,error.getCode() + error.getMsg()));
                    }
                }

                @Override
                public void onAdClicked() {
                    Log.d(TAG, "onAdClicked");
                    onClickedEvent();
                }

                // Video caching only logs; readiness is signalled through onAdSucceed alone.
                @Override
                public void onVideoCached() {
                    Log.d(TAG, "onVideoCached");

                }

                @Override
                public void onVideoComplete() {
                    Log.d(TAG, "onVideoComplete");
                    onVideoCompletedEvent();
                }

                // A skip only logs; it raises no completion or close event.
                @Override
                public void onVideoSkip() {
                    Log.d(TAG, "onVideoSkip");
                }

                @Override
                public void onAdClose() {
                    Log.d(TAG, "onAdClose");
                    onClosedEvent();
                }

                @Override
                public void onAdReward() {
                    Log.d(TAG, "onAdReward");
                    onRewardEvent();
                }

                // Reward server information is logged and otherwise ignored; rewards reach the
                // base class only through onAdReward.
                @Override
                public void onRewardServerInf(SARewardServerCallBackInf sARewardServerCallBackInf) {
                    Log.d(TAG, "onRewardServerInf");

                }

            };
            mRewardAd.setADListener(adsRewardVideoListener);
            mRewardAd.load();
        });

    }

    @Override
    protected void showRewardVideo() {
        // An absent valid activity becomes null, which, like a missing ad, turns the show into a
        // no-op.
        final Activity activity = getActivityValid().orElse(null);
        if (this.mRewardAd != null && activity != null) {
            mRewardAd.show(activity);
        }
    }

    @Override
    public void biddingResult(boolean isWin, int price, int type, int useNewCallback) {
        if(mRewardAd != null) {
            mRewardAd.doBiding(isWin, price);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (!isCache()) {
            if (mRewardAd != null) {
                mRewardAd.destroy();
                mRewardAd = null;
            }
        }
    }
}
