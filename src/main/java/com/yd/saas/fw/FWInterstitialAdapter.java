/*
 * Adapts the SDK's interstitial express ad to the framework's interstitial adapter. handle waits
 * for the shared SDK init, loads one ad for the position id, attaches its interaction listener and
 * reports loaded at once. Showing happens later through showInterstitial. The ad held in
 * mInterstitialAd is shared by show, self-close, click handling, bid reports, material lookup and
 * destroy. A click can close the ad and start a new request, or close it when the ad source
 * enables auto close.
 */
package com.yd.saas.fw;

import android.app.Activity;
import android.util.Log;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.fw.config.FWManagerHolder;

/*
 * 类的简述 插屏适配器
 */
@Advertiser(keyClass = {PtgInteractionAd.class}, value = 42)
public class FWInterstitialAdapter extends AdViewInterstitialAdapter implements BiddingResult, AdMaterial {
    private final static String TAG = CommConstant.getClassTag("FW", FWInterstitialAdapter.class);
    // Assigned only after a non-null load and cleared by destroy on a non-cached adapter. While it
    // is null, show, self-close and bid reports do nothing.
    private PtgInteractionAd mInterstitialAd;

    @Override
    protected void showInterstitial(Activity activity) {
        // Calling show before a successful load does nothing.
        if (mInterstitialAd != null) {
            mInterstitialAd.showInteractionAd(activity);
        }
    }

    @Override
    protected void handle(final Activity activity) {
        FWManagerHolder.init(getContext(), getAppId(), getAdSource().app_key, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean ready) {
                // A false or null init result ends the request with an error.
                if (ready != Boolean.TRUE) {
                    disposeError(YdError.create(20412, 0, "init failed"));
                    return;
                }

                // The slot carries only the position id.
                AdSlot adSlot = new AdSlot.Builder().setPtgSlotId(getPosId()).build();
                PtgAdSdk.get().loadInteractionExpressAd(activity, adSlot, new PtgAdNative.InteractionExpressAdListener() {
                    @Override
                    public void onInteractionAdLoad(PtgInteractionAd interactionAd) {
                        Log.d(TAG, "onInteractionAdLoad");

                        // Unlike the banner, a null ad leaves any earlier value in the field
                        // untouched.
                        if (interactionAd == null) {
                            disposeError(YdError.create(20407, "ad is null"));
                            return;
                        }

                        mInterstitialAd = interactionAd;
                        // For client-side bidding the eCPM is set at load, and the (int) cast
                        // drops any fraction, so 8.6 becomes 8. Anything thrown is only logged.
                        try {
                            if (getAdSource().isC2SBidAd) {
                                setECPM((int) mInterstitialAd.getEcpm());
                            }
                        } catch (Throwable e) {
                            LogcatUtil.debug(e);
                        }
                        mInterstitialAd.setAdInteractionListener(new PtgInteractionAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                Log.d(TAG, "onAdClicked");
                                onClickedEvent();
                                // After the click event the ad is either closed for a re-request
                                // or closed outright. Any failure here is only logged, so the
                                // click event still counts.
                                try {
                                    if (mInterstitialAd != null) {
                                        // When changeReRequestCount returns true, the countdown
                                        // view is removed and a new request is started before the
                                        // current ad is closed.
                                        if (changeReRequestCount()) {
                                            closeTopCountDownView();
                                            reRequest();
                                            mInterstitialAd.closureInterstitialAd();
                                        } else {
                                            // Without a re-request, the ad closes on click only if
                                            // the ad source enables auto close; otherwise it stays
                                            // open.
                                            if (getAdSource().isAutoClose()) {
                                                closeTopCountDownView();
                                                mInterstitialAd.closureInterstitialAd();
                                            }
                                        }
                                    } else {
                                        // With no ad held, for example after destroy, re-request
                                        // handling falls to checkReRequest with the activity
                                        // captured by handle.
                                        checkReRequest(activity);
                                    }
                                } catch (Throwable e) {
                                    LogcatUtil.debug(e);
                                }
                            }

                            @Override
                            public void onAdShow() {
                                Log.d(TAG, "onAdShow");
                                onShowEvent();
                            }

                            @Override
                            public void onAdDismiss() {
                                Log.d(TAG, "onAdDismiss");
                                onClosedEvent();
                            }

                            @Override
                            public void onRenderError(AdError adError) {
                                Log.d(TAG, "onRenderError");
                                disposeError(YdError.create(20412, adError.getErrorCode(), adError.getMessage()));
                            }
                        });
                        // This ad type has no render step, so it counts as loaded as soon as the
                        // listener is attached. A render error reported later still goes to
                        // disposeError.
                        onLoadedEvent();
                    }

                    @Override
                    public void onError(AdError adError) {
                        disposeError(YdError.create(20412, adError.getErrorCode(), adError.getMessage()));
                    }
                });
            }
        });
    }

    @Override
    public void biddingResult(boolean success, int ecpm, int maxEcpm, int adnType) {
        // Bid results are ignored when no ad is held.
        if (mInterstitialAd != null) {
            if (success) {
                mInterstitialAd.notifyBidWin(ecpm, maxEcpm);
            } else {
                // The loss report maps adnType to the winner's id in the same way as the banner: 7
                // gives 110, and any unlisted type gives -1.
                AdBidLossReason lossReason = new AdBidLossReason();
                lossReason.setWinPrice(ecpm);
                lossReason.setLossCode("1002");
                String winAdnId;
                switch (adnType) {
                    case 6:
                        winAdnId = "104";
                        break;
                    case 2:
                        winAdnId = "102";
                        break;
                    case 3:
                        winAdnId = "103";
                        break;
                    case 1:
                        winAdnId = "101";
                        break;
                    case 10:
                        winAdnId = "112";
                        break;
                    case 7:
                        winAdnId = "110";
                        break;
                    default:
                        winAdnId = "-1";
                }
                lossReason.setWinAdnId(winAdnId);
                mInterstitialAd.notifyBidLoss(lossReason);
            }
        }
    }

    @Override
    public boolean selfCloseInterstitialAd() {
        // Returns true only when an ad was held and asked to close. The caller gets false before
        // load or after destroy.
        if (mInterstitialAd != null) {
            mInterstitialAd.closureInterstitialAd();
            return true;
        }
        return false;
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its ad; only a non-cached one destroys it and clears the field.
        if (!isCache() && mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
    }

    @Override
    public AdMaterialData getAdMaterialData() {
        // Material data uses the suffix pair _b and _d for this ad type.
        return FWManagerHolder.parseAdMaterialData(mInterstitialAd, "_b", "_d");
    }
}
