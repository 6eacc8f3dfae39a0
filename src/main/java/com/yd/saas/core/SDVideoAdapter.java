/*
 * Connects the FlowNet rewarded video ad to the host video adapter. handle initializes the SDK,
 * then creates and loads the ad, and the listener turns SDK callbacks into click, close, load,
 * reward, show, completion and error events. Playback start counts as the show event and playback
 * end as video completion. The reward callback raises the reward event without looking at the
 * reward details. showRewardVideo needs both the loaded ad and a valid activity and fails the ad
 * otherwise. Bidding results and destroy act on the same single ad field.
 */
package com.yd.saas.core;

import android.app.Activity;

import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.sd.api.ad.FlowNetRewardAd;
import com.yd.saas.sd.api.bean.FLNRewardInfo;
import com.yd.saas.sd.api.enums.FlowNetError;
import com.yd.saas.sd.api.listener.FLNRewardAdListener;
import com.yd.saas.sd.config.SDAdManagerHolder;

import java.util.HashMap;
import java.util.Map;

@Advertiser(keyClass = FlowNetRewardAd.class, value = 58)
public class SDVideoAdapter extends AdViewVideoAdapter implements BiddingResult {

    /**
     * Null until init succeeds; showRewardVideo, biddingResult and destroy each check it before
     * use.
     */
    private FlowNetRewardAd mRewardVideoAd;

    private final static String TAG = CommConstant.getClassTag("SAIDIAN", SDVideoAdapter.class);

    @Override
    public void biddingResult(boolean isWin, int price, int loss_reason, int competitive_bid_price) {
        // Has no effect before an ad exists. Only the price is forwarded, as a string under
        // winner_price, so 80 becomes "80"; the loss reason and competing price are ignored.
        Optional.ofNullable(mRewardVideoAd).ifPresent(flowNetRewardAd -> {
            Map info = new HashMap<>();
            info.put("winner_price", "" + price);
            if (isWin) {
                flowNetRewardAd.notifyBidWin(info);
            } else {
                flowNetRewardAd.notifyBidLoss(info);
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached ad must outlive the adapter, so it is destroyed and cleared only when isCache()
        // is false.
        if (mRewardVideoAd != null && !isCache()) {
            mRewardVideoAd.destroy();
            mRewardVideoAd = null;
        }
    }

    @Override
    public void handle(final Activity activity) {
        SDAdManagerHolder.init(getContext(), getAppId(), new Consumer<Boolean>() {
            @Override
            public void accept(Boolean success) {
                // Only Boolean.TRUE counts as success; false or null reports an init failure and
                // skips creating the ad.
                if (success != Boolean.TRUE) {
                    disposeError(YdError.create(20412, 0, "init failed"));
                    return;
                }
                mRewardVideoAd = new FlowNetRewardAd(activity, getPosId());
                mRewardVideoAd.loadAd(new FLNRewardAdListener() {
                    @Override
                    public void onRewardAdClicked() {
                        LogcatUtil.d(TAG, "onRewardAdClicked");
                        onClickedEvent();
                    }

                    @Override
                    public void onRewardAdClosed() {
                        LogcatUtil.d(TAG, "onRewardAdClosed");
                        onClosedEvent();
                    }

                    @Override
                    public void onRewardAdLoadFailed(FlowNetError adError) {
                        LogcatUtil.d(TAG, "onRewardAdLoadFailed");
                        // Without an error object nothing is reported, so the base class gets no
                        // failure event.
                        if (adError != null) {
                            disposeError(YdError.create(20412,adError.getCode(),adError.getDescription()));
                        }
                    }

                    @Override
                    public void onRewardAdLoaded() {
                        LogcatUtil.d(TAG, "onRewardAdLoaded");
                        // If the ad was released before this callback or the SDK says it is not
                        // ready, the load becomes a no-fill error instead.
                        if (mRewardVideoAd == null || !mRewardVideoAd.isReady()) {
                            disposeError(YdError.create(20407, "ad no fill"));
                            return;
                        }
                        // Only client-side bidding sources set the eCPM from the SDK, and the int
                        // cast drops any fractional part.
                        if (getAdSource().isC2SBidAd) {
                            setECPM((int) mRewardVideoAd.getECPM());
                        }
                        onLoadedEvent();
                    }

                    // The reward info is never read; every reward callback raises the same reward
                    // event.
                    @Override
                    public void onRewardAdRewarded(FLNRewardInfo flowNetRewardInfo) {
                        LogcatUtil.d(TAG, "onRewardAdRewarded");
                        onRewardEvent();
                    }

                    @Override
                    public void onRewardPlayError(FlowNetError flowNetError) {
                        LogcatUtil.d(TAG, "onRewardPlayError");
                        // Play errors are reported with the same code as load failures, carrying
                        // the SDK's own code and description; a null error is ignored.
                        if (flowNetError != null) {
                            disposeError(YdError.create(20412,flowNetError.getCode(),flowNetError.getDescription()));
                        }
                    }

                    @Override
                    public void onRewardPlayStart() {
                        LogcatUtil.d(TAG, "onRewardPlayStart");
                        onShowEvent();
                    }

                    @Override
                    public void onRewardPlayEnd() {
                        LogcatUtil.d(TAG, "onRewardPlayEnd");
                        onVideoCompletedEvent();
                    }
                });
            }
        });
    }

    @Override
    protected void showRewardVideo() {
        // An absent activity becomes null, so one check covers both a missing ad and a missing
        // activity.
        Activity activity = (Activity) getActivityValid().orElse(null);
        if (mRewardVideoAd != null && activity != null) {
            mRewardVideoAd.showAd(activity);
        } else {
            // Either gap is reported through onAdFailed with code 400 and nothing is shown.
            onAdFailed(new YdError(400, "show error"));
        }
    }
}
