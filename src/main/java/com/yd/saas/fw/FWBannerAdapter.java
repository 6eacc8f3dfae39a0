/*
 * Adapts the SDK's express banner to the framework's banner adapter. handle waits for the shared
 * SDK init, loads one express ad for the position id, renders it, and reports the rendered view
 * through onLoadedEvent. The loaded ad is kept in mBanner, which later serves bid win or loss
 * reports, material data lookup and destroy. Load errors, render errors and a null ad all end in
 * disposeError instead of a loaded event.
 */
package com.yd.saas.fw;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;
import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.fw.config.FWManagerHolder;

/*
 * 类的简述 Banner适配器
 */
@Advertiser(keyClass = {PtgNativeExpressAd.class}, value = 42)
public class FWBannerAdapter extends AdViewBannerAdapter implements BiddingResult, AdMaterial {
    private final static String TAG = CommConstant.getClassTag("FW", FWBannerAdapter.class);
    // Set by the load callback, even to null when the SDK returns no ad. It is cleared only by
    // destroy on a non-cached adapter, so bid reports and material lookups after that see null.
    private PtgNativeExpressAd mBanner;

    @Override
    public void handle(Activity activity) {
        // Nothing is requested until the shared SDK init reports ready; a false or null result
        // ends the request through disposeError.
        FWManagerHolder.init(getContext(), getAppId(), getAdSource().app_key, ready -> {
            if (ready != Boolean.TRUE) {
                disposeError(YdError.create(20412, 0, "init failed"));
                return;
            }

            // The slot carries only the position id; the builder is given no size here.
            AdSlot adSlot = new AdSlot.Builder().setPtgSlotId(getPosId()).build();
            PtgAdSdk.get().loadBannerExpressAd(activity, adSlot, new PtgAdNative.NativeExpressAdListener() {
                @Override
                public void onNativeExpressAdLoad(PtgNativeExpressAd nativeExpressAd) {
                    // Stored before the null check, so a null result also clears any ad the field
                    // held earlier.
                    mBanner = nativeExpressAd;
                    if (mBanner == null) {
                        disposeError(YdError.create(20407, "ad is null"));
                        return;
                    }

                    // For client-side bidding the eCPM is taken at load, and the (int) cast drops
                    // any fraction, so 12.9 becomes 12. Anything thrown is only logged, so loading
                    // goes on without a price.
                    try {
                        if (getAdSource().isC2SBidAd) {
                            setECPM((int) mBanner.getEcpm());
                        }
                    } catch (Throwable e) {
                        LogcatUtil.debug(e);
                    }

                    Log.d(TAG, "onNativeExpressAdLoad");
                    // The listener must be in place before render() is called, because the outcome
                    // of rendering is reported only through it.
                    nativeExpressAd.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {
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

                        @Override
                        public void onAdDismiss() {
                            Log.d(TAG, "onAdDismiss");
                            onClosedEvent();
                        }

                        @Override
                        public void onRenderSuccess(View view) {
                            Log.d(TAG, "onRenderSuccess");
                            // The eCPM is read again just before the loaded event, so a value that
                            // changed after the load callback is still picked up.
                            try {
                                if (getAdSource().isC2SBidAd) {
                                    setECPM((int) mBanner.getEcpm());
                                }
                            } catch (Throwable e) {
                                LogcatUtil.debug(e);
                            }
                            // Success is reported only here, with the rendered view, and not in
                            // the load callback.
                            onLoadedEvent(view);
                        }

                        @Override
                        public void onRenderFail(AdError adError) {
                            disposeError(YdError.create(20412, adError.getErrorCode(), adError.getMessage()));
                        }
                    });
                    // Rendering starts here, and the loaded event waits for onRenderSuccess.
                    nativeExpressAd.render();
                }

                @Override
                public void onError(AdError adError) {
                    disposeError(YdError.create(20412, adError.getErrorCode(), adError.getMessage()));
                }
            });
        });
    }

    @Override
    public void biddingResult(boolean success, int ecpm, int maxEcpm, int adnType) {
        // Does nothing when no ad is held, such as after a null load or after destroy.
        if (mBanner != null) {
            if (success) {
                mBanner.notifyBidWin(ecpm, maxEcpm);
            } else {
                // A lost bid reports the winning price, a fixed loss code and the winner's network
                // id. The switch maps the framework's adnType to that id, so adnType 2 gives 102
                // and any unlisted type, say 5, gives -1.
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
                mBanner.notifyBidLoss(lossReason);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its ad for later use; only a non-cached one releases the ad and
        // clears the field.
        if (!isCache() && mBanner != null) {
            mBanner.destroy();
            mBanner = null;
        }
    }

    @Override
    public AdMaterialData getAdMaterialData() {
        // Material data is read from the held ad with the suffix pair _b and _e, whereas the
        // interstitial adapter passes _d as the second suffix.
        return FWManagerHolder.parseAdMaterialData(mBanner, "_b", "_e");
    }
}
