/*
 * Connects the FlowNet splash ad to the host spread adapter. handle initializes the SDK, creates
 * and loads the splash, and maps each SDK callback onto a base-class event. There is no separate
 * show method: on load the adapter gives onSpreadLoadedEvent a callback that later shows the ad in
 * the target it receives. Skip and time-over both end as a close event. The single splashAd field
 * is shared by bidding, destroy and that deferred show.
 */
package com.yd.saas.core;

import android.app.Activity;

import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.sd.api.ad.FlowNetSplashAd;
import com.yd.saas.sd.api.enums.FlowNetError;
import com.yd.saas.sd.api.listener.FLNSplashAdListener;
import com.yd.saas.sd.config.SDAdManagerHolder;

import java.util.HashMap;
import java.util.Map;

@Advertiser(keyClass = FlowNetSplashAd.class, value = 58)
public class SDSpreadAdapter extends AdViewSpreadAdapter implements BiddingResult {

    /**
     * Set only after a successful init. The deferred show callback reads it later and reports no
     * fill if it has been cleared by then.
     */
    private FlowNetSplashAd splashAd;

    private final static String TAG = CommConstant.getClassTag("SAIDIAN", SDSpreadAdapter.class);

    @Override
    public void biddingResult(boolean isWin, int price, int loss_reason, int competitive_bid_price) {
        // Skipped while no splash exists. The price is sent as a string, so 120 becomes "120", and
        // the loss details are not passed on.
        Optional.ofNullable(splashAd).ifPresent(flowNetSplashAd -> {
            Map info = new HashMap<>();
            info.put("winner_price",""+price);
            if (isWin){
                flowNetSplashAd.notifyBidWin(info);
            }else {
                flowNetSplashAd.notifyBidLoss(info);
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached splash must survive teardown, so it is destroyed and cleared only when
        // isCache() is false.
        if (splashAd != null && !isCache()) {
            splashAd.destroy();
            splashAd = null;
        }
    }

    @Override
    public void handle(final Activity activity) {
        LogcatUtil.d(TAG,"handle");
        SDAdManagerHolder.init(getContext(), getAppId(), new Consumer<Boolean>() {
            @Override
            public void accept(Boolean success) {

                // Anything other than Boolean.TRUE, null included, is reported as an init failure
                // and no splash is created.
                if (success != Boolean.TRUE) {
                    disposeError(YdError.create(20412, 0, "init failed"));
                    return;
                }
                splashAd = new FlowNetSplashAd(activity, getPosId());
                splashAd.loadAd(new FLNSplashAdListener() {
                    @Override
                    public void onSplashAdClicked() {
                        LogcatUtil.d(TAG,"onSplashAdClicked");
                        onClickedEvent();
                    }

                    @Override
                    public void onSplashAdLoadFailed(FlowNetError adError) {
                        LogcatUtil.d(TAG,"onSplashAdLoadFailed");
                        // A null error is dropped without raising any event.
                        if (adError != null) {
                            disposeError(YdError.create(20412,adError.getCode(),adError.getDescription()));
                        }
                    }

                    @Override
                    public void onSplashAdLoaded() {
                        LogcatUtil.d(TAG,"onSplashAdLoaded");
                        // If the splash was released before this callback or the SDK says it is
                        // not ready, no fill is reported instead of a load.
                        if (splashAd == null || !splashAd.isReady()) {
                            disposeError(YdError.create(20407, "ad no fill"));
                            return;
                        }
                        // Client-side bidding sources take the SDK eCPM, and the int cast cuts off
                        // any fraction.
                        if (getAdSource().isC2SBidAd) {
                            setECPM((int) splashAd.getECPM());
                        }
                        // Loading and showing are split: the base class decides when and where to
                        // display and runs this lambda with its target at that time. splashAd may
                        // have been destroyed in between, which is why it is checked for null
                        // again.
                        onSpreadLoadedEvent(null, target -> {
                            if (splashAd != null) {
                                splashAd.showAd(target);
                            }else {
                                disposeError(YdError.create(20407, "ad no fill"));
                            }
                        });
                    }

                    @Override
                    public void onSplashAdShow() {
                        LogcatUtil.d(TAG,"onSplashAdShow");
                        onShowEvent();
                    }

                    @Override
                    public void onSplashAdShowFailed(FlowNetError flowNetError) {
                        LogcatUtil.d(TAG,"onSplashAdShowFailed");
                        if (flowNetError != null) {
                            disposeError(YdError.create(20412,flowNetError.getCode(),flowNetError.getDescription()));
                        }
                    }

                    // A user skip and the end of the countdown both end the ad the same way, as a
                    // close.
                    @Override
                    public void onSplashAdSkip() {
                        LogcatUtil.d(TAG,"onSplashAdSkip");
                        onClosedEvent();
                    }

                    @Override
                    public void onSplashAdTimeOver() {
                        LogcatUtil.d(TAG,"onSplashAdTimeOver");
                        onClosedEvent();
                    }
                });
            }
        });
    }
}
