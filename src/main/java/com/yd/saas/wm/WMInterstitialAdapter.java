/*
 * Loads and shows a WM interstitial ad through the SDK's AdViewInterstitialAdapter flow. handle
 * initialises the WM SDK, then builds a muted slot for the position and loads it, and the load
 * listener turns SDK callbacks into loaded, shown, clicked, closed and error events.
 * showInterstitial, the bidding notifications and the material lookup all work on the loader that
 * handle creates.
 */
package com.yd.saas.wm;

import android.app.Activity;

import com.talnobex.appsdkdex.ads.WMAdInterstitial;
import com.talnobex.common.Ilistener.XAdInterstitialListener;
import com.talnobex.common.bean.WMAdSlot;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.wm.config.WmAdManagerHolder;

@Advertiser(value = 26, keyClass = WMAdInterstitial.class)
public class WMInterstitialAdapter extends AdViewInterstitialAdapter implements BiddingResult, AdMaterial {
    private static final String TAG = CommConstant.getClassTag("WM", WMInterstitialAdapter.class);
    /**
     * This field is assigned only inside the init callback, so it stays null until init succeeds.
     */
    private WMAdInterstitial interstitialAdLoader;


    @Override
    public void handle(Activity activity) {
        // Loading starts only after SDK init reports TRUE; a false or null result skips the load
        // and reports an error.
        WmAdManagerHolder.init(getContext(), getAppId(), getAdSource().app_key, b -> {
            if (b != Boolean.TRUE) {
                disposeError(YdError.create(20412, 0, "init failed"));
                return;
            }
            LogcatUtil.d(TAG, "handle");
            WMAdSlot slot = new WMAdSlot.Builder()
                    .setSlotId(getPosId())
                    //设置是否静音
                    .setMuted(true)
                    .builder();
            interstitialAdLoader = new WMAdInterstitial(slot);
            // The listener's onAdRequest is treated as the load-success signal.
            interstitialAdLoader.load(new XAdInterstitialListener() {
                @Override
                public void onAdRequest() {
                    LogcatUtil.d(TAG, "onAdRequest");
                    // The eCPM is copied from the loader only for C2S bid sources, before the
                    // loaded event is raised.
                    if (getAdSource().isC2SBidAd) {
                        setECPM(interstitialAdLoader.getECPM());
                    }
                    onLoadedEvent();
                }

                @Override
                public void onExposure() {
                    LogcatUtil.d(TAG, "onExposure");
                    onShowEvent();
                }

                @Override
                public void onClick() {
                    LogcatUtil.d(TAG, "onClick");
                    onClickedEvent();
                }

                @Override
                public void onAdClose() {
                    LogcatUtil.d(TAG, "onAdClose");
                    onClosedEvent();
                }


                @Override
                public void onNoAd(String s) {
                    LogcatUtil.d(TAG, "onNoAd");
                    // The no-ad and exposure-failure callbacks both surface as error 20412
                    // carrying the SDK's message.
                    disposeError(YdError.create(20412, s));
                }

                @Override
                public void onExposureFailed(String s) {
                    LogcatUtil.d(TAG, "onExposureFailed");
                    disposeError(YdError.create(20412, s));
                }

                // Download success and failure callbacks raise no events.
                @Override
                public void onAdDownloadSuccess() {

                }

                @Override
                public void onAdDownloadFail(String s) {

                }
            });
        });
    }

    @Override
    protected void showInterstitial(Activity activity) {
        // Calling show before a successful load does nothing.
        if (interstitialAdLoader != null) {
            interstitialAdLoader.show(activity);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its loader so the ad can still be shown later.
        if (interstitialAdLoader != null && !isCache()) {
            interstitialAdLoader.destroy();
            interstitialAdLoader = null;
        }
    }

    @Override
    public void biddingResult(boolean isWinner, int price, int secondPrice, int advId) {
        // The notification sent depends only on isWinner and passes null info; nothing is sent if
        // no loader exists yet.
        Optional.ofNullable(interstitialAdLoader).ifPresent(interstitial -> {
            if (isWinner) {
                interstitialAdLoader.sendWinNotificationWithInfo(null);
            } else {
                interstitialAdLoader.sendLossNotificationWithInfo(null);
            }
        });
    }

    @Override
    public AdMaterialData getAdMaterialData() {
        // Material data is taken from WmAdManagerHolder using the loader and two fixed string
        // arguments; what it returns is decided there.
        return WmAdManagerHolder.parseAdMaterialData(interstitialAdLoader, "a", "a");
    }
}
