/*
 * Connects the FlowNet interstitial ad to the host adapter framework. handle first initializes the
 * SDK through SDAdManagerHolder, then creates and loads the ad. The load listener turns each SDK
 * callback into the base class's click, close, load, show or error event. The ad object lives in
 * one field that showInterstitial, biddingResult and destroy all read, so those calls have no
 * effect until a successful init has assigned it. Bid outcomes go back to the SDK with the price,
 * and destroy keeps a cached ad alive.
 */
package com.yd.saas.core;

import android.app.Activity;

import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.sd.api.ad.FlowNetInterstitialAd;
import com.yd.saas.sd.api.enums.FlowNetError;
import com.yd.saas.sd.api.listener.FLNInterstitialAdListener;
import com.yd.saas.sd.config.SDAdManagerHolder;

import java.util.HashMap;
import java.util.Map;

@Advertiser(keyClass = FlowNetInterstitialAd.class, value = 58)
public class SDInterstitialAdapter extends AdViewInterstitialAdapter implements BiddingResult {

    /**
     * Assigned only inside the init callback; it stays null if init fails, and destroy clears it.
     */
    private FlowNetInterstitialAd interstitialAdLoader;

    private final static String TAG = CommConstant.getClassTag("SAIDIAN", SDInterstitialAdapter.class);

    @Override
    public void biddingResult(boolean isWin, int price, int loss_reason, int competitive_bid_price) {
        // Does nothing while no ad exists. Only the price is passed on, as a decimal string under
        // winner_price: a price of 350 puts winner_price=350 in the map. loss_reason and
        // competitive_bid_price are dropped.
        Optional.ofNullable(interstitialAdLoader).ifPresent(FlowNetInterstitialAd -> {
            Map info = new HashMap<>();
            info.put("winner_price", "" + price);
            if (isWin) {
                FlowNetInterstitialAd.notifyBidWin(info);
            } else {
                FlowNetInterstitialAd.notifyBidLoss(info);
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // An ad held in cache must outlive the adapter, so it is released and the field cleared
        // only when isCache() is false.
        if (interstitialAdLoader != null && !isCache()){
            interstitialAdLoader.destroy();
            interstitialAdLoader = null;
        }
    }

    @Override
    public void handle(final Activity activity) {
        SDAdManagerHolder.init(getContext(), getAppId(), new Consumer<Boolean>() {
            @Override
            public void accept(Boolean success) {
                // Any value other than Boolean.TRUE, including null, counts as failure and is
                // reported before an ad is created.
                if (success != Boolean.TRUE) {
                    disposeError(YdError.create(20412, 0, "init failed"));
                    return;
                }
                interstitialAdLoader = new FlowNetInterstitialAd(activity, getPosId());
                interstitialAdLoader.loadAd(new FLNInterstitialAdListener() {
                    @Override
                    public void onInterstitialAdClicked() {
                        LogcatUtil.d(TAG, "onInterstitialAdClicked");
                        onClickedEvent();
                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        LogcatUtil.d(TAG, "onInterstitialAdClosed");
                        onClosedEvent();
                    }

                    @Override
                    public void onInterstitialAdLoadFailed(FlowNetError adError) {
                        LogcatUtil.d(TAG, "onInterstitialAdLoadFailed");
                        // A null error is ignored, so in that case no failure event reaches the
                        // base class.
                        if (adError != null) {
                            disposeError(YdError.create(20412,adError.getCode(),adError.getDescription()));
                        }
                    }

                    @Override
                    public void onInterstitialAdLoaded() {
                        LogcatUtil.d(TAG, "onInterstitialAdLoaded");
                        // The loaded callback alone is not enough: if the ad was released in the
                        // meantime or is not ready, the load becomes a no-fill error.
                        if (interstitialAdLoader == null || !interstitialAdLoader.isReady()) {
                            disposeError(YdError.create(20407, "ad no fill"));
                            return;
                        }
                        // Only client-side bidding sources record the SDK's eCPM; the int cast
                        // drops any fraction, so 12.9 becomes 12.
                        if (getAdSource().isC2SBidAd) {
                            setECPM((int) interstitialAdLoader.getECPM());
                        }
                        onLoadedEvent();
                    }

                    @Override
                    public void onInterstitialAdShow() {
                        LogcatUtil.d(TAG, "onInterstitialAdShow");
                        onShowEvent();
                    }

                    @Override
                    public void onInterstitialAdShowFailed(FlowNetError flowNetError) {
                        LogcatUtil.d(TAG, "onInterstitialAdShowFailed");
                        if (flowNetError != null) {
                            disposeError(YdError.create(20412,flowNetError.getCode(),flowNetError.getDescription()));
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void showInterstitial(final Activity activity) {
        // If the ad was never created or was already released, nothing is shown and no event
        // follows.
        if (interstitialAdLoader != null) {
            interstitialAdLoader.showAd(activity);
        }
    }
}
