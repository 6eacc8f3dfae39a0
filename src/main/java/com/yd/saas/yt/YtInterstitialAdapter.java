/*
 * Loads and shows a muted interstitial from the YT SDK. handle initialises the SDK through
 * YtAdManagerHolder, then requests the ad with a new SAAllianceAd. On load it ties the show,
 * click, dismiss and error callbacks to the framework events, sets the bid price for C2S bids and
 * signals onLoadedEvent. The framework later calls showInterstitial, which shows through the same
 * SAAllianceAd; biddingResult and destroy also work on the objects stored here.
 */
package com.yd.saas.yt;

import android.app.Activity;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAd;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAdInteractionListener;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAdLoadListener;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.yt.config.YtAdManagerHolder;

@Advertiser(keyClass = {SAInterstitialAd.class}, value = 30)
public class YtInterstitialAdapter extends AdViewInterstitialAdapter implements BiddingResult {

    private static final String TAG = CommConstant.getClassTag("YT", YtInterstitialAdapter.class);

    // Stored only after its interaction listener is attached; destroy releases it.
    private SAInterstitialAd interstitialAd;

    // Created on each handle call and used both for showing and for reporting a bid win.
    private SAAllianceAd saAllianceAd;

    @Override
    public void handle(Activity activity) {
        // The load runs only after the YT SDK init succeeds. A failed init reports an error.
        YtAdManagerHolder.init(getContext(), getAppId(), aBoolean -> {
            if (aBoolean != Boolean.TRUE) {
                disposeError(YdError.create(20412, 0, "init failed"));
                return;
            }
            SAAllianceAdParams adParams = new SAAllianceAdParams();
            adParams.setPosId(getPosId());
            adParams.setMute(true);
            saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd(activity);
            saAllianceAd.loadSAInterstitialAd(adParams, new SAInterstitialAdLoadListener() {
                @Override
                public void onError(int i, String s) {
                    // Load errors carry the SDK's own code and message directly. The later ad
                    // errors are wrapped under code 20412 instead.
                    disposeError(YdError.create(i, s));
                }

                @Override
                public void onInterstitialAdLoad(SAInterstitialAd interstitialAd) {
                    // A success callback with a null ad is treated as an error, code 20407.
                    if (interstitialAd == null) {
                        disposeError(YdError.create(20407, "ad is null"));
                        return;
                    }
                    interstitialAd.setInterstitialAdInteractionListener(new SAInterstitialAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            LogcatUtil.d(TAG, "onAdShow");
                            onShowEvent();
                        }

                        @Override
                        public void onAdClick() {
                            LogcatUtil.d(TAG, "onAdClick");
                            onClickedEvent();
                            // After each click the adapter checks for a new request, using the
                            // activity that was passed to handle.
                            checkReRequest(activity);
                        }

                        @Override
                        public void onAdDismiss() {
                            LogcatUtil.d(TAG, "onAdDismiss");
                            onClosedEvent();
                        }

                        @Override
                        public void onAdError(int i, String s) {
                            disposeError(YdError.create(20412,
                                    i,
                                    s));
                        }

                        @Override
                        public void onSkippedVideo() {
                            // A skip is only logged and raises no framework event.
                            LogcatUtil.d(TAG, "onSkippedVideo");
                        }
                    });

                    YtInterstitialAdapter.this.interstitialAd = interstitialAd;
                    //竞价广告设置ECPM
                    try {
                        if (getAdSource().isC2SBidAd) {
                            // The string eCPM is parsed and truncated: "8.5" becomes 8. A parse
                            // failure is only logged and ECPM stays unset.
                            setECPM((int) Float.parseFloat(interstitialAd.getECPM()));
                        }
                    } catch (Throwable e) {
                        LogcatUtil.debug(e);
                    }
                    // Signals the load without any view; display waits until showInterstitial is
                    // called.
                    onLoadedEvent();
                }

                @Override
                public void onResourceLoad() {
                    LogcatUtil.d(TAG, "onResourceLoad");
                }
            });
        });
    }

    @Override
    protected void showInterstitial(Activity activity) {
        //展示
        if (saAllianceAd != null) {
            // Does nothing if no load has created saAllianceAd or if destroy has cleared it.
            saAllianceAd.showInterstitial(activity);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its ad objects; only an uncached one destroys and clears them.
        if (!isCache()) {
            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
            saAllianceAd = null;
        }
    }

    @Override
    public void biddingResult(boolean isWin, int price, int secondPrice, int advId) {
        // Only a win is reported; the prices and a loss are not passed to the SDK.
        if (saAllianceAd != null && isWin) {
            saAllianceAd.reportBiddingSucceed(true);
        }
    }
}
