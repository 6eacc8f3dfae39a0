/*
 * Adapts the SDK's splash ad to the framework's splash adapter. handle waits for the shared SDK
 * init, loads one splash ad for the position id, and reports loaded through onSpreadLoadedEvent.
 * Showing is deferred until the framework supplies a container, at which point the listener is
 * attached and the ad is shown there. The ad is kept in mSplashAd for bid reports, material lookup
 * and destroy. Load errors, timeouts, render errors and a null ad end in disposeError.
 */
package com.yd.saas.fw;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.fw.config.FWManagerHolder;

/*
 * 类的简述 开屏广告适配器
 */
@Advertiser(keyClass = {PtgSplashAd.class}, value = 42)
public class FWSpreadAdapter extends AdViewSpreadAdapter implements BiddingResult, AdMaterial {
    private final static String TAG = CommConstant.getClassTag("FW", FWSpreadAdapter.class);
    // Set by the load callback, even to null when no ad arrives, and cleared by destroy on a
    // non-cached adapter.
    private PtgSplashAd mSplashAd;

    @Override
    protected void handle(Activity activity) {
        // Splash loading waits for SDK init; a false or null result ends with an error.
        FWManagerHolder.init(getContext(), getAppId(), getAdSource().app_key, ready -> {
            if (ready != Boolean.TRUE) {
                disposeError(YdError.create(20412, 0, "init failed"));
                return;
            }

            AdSlot adSlot = new AdSlot.Builder().setPtgSlotId(getPosId()).build();
            PtgAdSdk.get().loadSplashAd(activity, adSlot, new PtgAdNative.SplashAdListener() {
                @Override
                public void onSplashAdLoad(PtgSplashAd advert) {
                    // Stored before the null check, so a null result also clears any earlier ad.
                    mSplashAd = advert;
                    if (advert == null) {
                        disposeError(YdError.create(20407, "ad is null"));
                        return;
                    }

                    // For client-side bidding the eCPM is set at load, and the (int) cast drops
                    // any fraction, so 20.4 becomes 20. Anything thrown is only logged.
                    try {
                        if (getAdSource().isC2SBidAd) {
                            setECPM((int) mSplashAd.getEcpm());
                        }
                    } catch (Throwable e) {
                        LogcatUtil.debug(e);
                    }

                    // Loading is reported with no view. The lambda runs later with the container
                    // to show in, and only then is the listener attached and the ad shown in that
                    // group.
                    onSpreadLoadedEvent(null, (ViewGroup group) -> {
                        advert.setSplashInteractionListener(new PtgSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                Log.d(TAG, "onAdClicked");
                                onClickedEvent();
                            }

                            @Override
                            public void onAdShow() {
                                Log.d(TAG, "onAdShow");
                                onShowEvent();
                            }

                            // Time over, skip and dismiss all map to the same close event, and the
                            // dismiss reason is not used.
                            @Override
                            public void onAdTimeOver() {
                                Log.d(TAG, "onAdTimeOver");
                                onClosedEvent();
                            }

                            @Override
                            public void onAdSkip() {
                                Log.d(TAG, "onAdSkip");
                                onClosedEvent();
                            }

                            @Override
                            public void onDismiss(int reason) {
                                Log.d(TAG, "onDismiss");
                                onClosedEvent();
                            }

                            // Render success only logs, because the loaded event was already sent
                            // before showing.
                            @Override
                            public void onRenderSuccess() {
                                Log.d(TAG, "onRenderSuccess");
                            }

                            // A render failure arrives after the loaded event has been sent and
                            // still goes through disposeError.
                            @Override
                            public void onRenderError(AdError adError) {
                                disposeError(YdError.create(20412, adError.getErrorCode(), adError.getMessage()));
                            }
                        });
                        advert.showAd(group);
                    });
                }

                @Override
                public void onError(AdError adError) {
                    disposeError(YdError.create(20412, adError.getErrorCode(), adError.getMessage()));
                }

                // A load timeout is reported with the same outer code as the other errors and
                // 20408 as the inner code.
                @Override
                public void onTimeout() {
                    disposeError(YdError.create(20412, 20408, "onTimeout"));
                }
            });
        });
    }

    @Override
    public void biddingResult(boolean success, int ecpm, int maxEcpm, int adnType) {
        // Bid results are ignored when no ad is held.
        if (mSplashAd != null) {

            if (success) {
                mSplashAd.notifyBidWin(ecpm, maxEcpm);
            } else {
                // The loss report carries the winning price, a fixed loss code and the winner's id
                // mapped from adnType, as in the banner. For example, 10 gives 112, and any
                // unlisted type gives -1.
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
                mSplashAd.notifyBidLoss(lossReason);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its splash ad; only a non-cached one destroys it and clears the
        // field.
        if (!isCache() && mSplashAd != null) {
            mSplashAd.destroy();
            mSplashAd = null;
        }
    }

    @Override
    public AdMaterialData getAdMaterialData() {
        // Material data uses the same suffix pair as the banner, _b and _e.
        return FWManagerHolder.parseAdMaterialData(mSplashAd, "_b", "_e");
    }

}
