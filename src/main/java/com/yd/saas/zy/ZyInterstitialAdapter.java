/*
 * Loads an interstitial through the octopus SDK once ZyAdManagerHolder init succeeds. It maps the
 * SDK callbacks onto the AdViewInterstitialAdapter base events and displays the ad when the base
 * class calls showInterstitial. The InterstitialAd loader is the only state. Show, bidding
 * notices, self-close and destroy all skip their work when it is null.
 */
package com.yd.saas.zy;

import android.app.Activity;

import com.octopus.ad.InterstitialAd;
import com.octopus.ad.InterstitialAdListener;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.zy.config.ZyAdManagerHolder;

@Advertiser(keyClass = InterstitialAd.class, value = 24)
public class ZyInterstitialAdapter extends AdViewInterstitialAdapter implements BiddingResult, AdMaterial {

    /**
     * Set inside the init callback, so it stays null if init fails or has not yet called back.
     */
    private InterstitialAd interstitialAdLoader;

    private static final String TAG = CommConstant.getClassTag("ZY", ZyInterstitialAdapter.class);

    @Override
    public void handle(Activity activity) {
        ZyAdManagerHolder.init(getContext(), getAppId(), isInit -> {
            if (isInit != Boolean.TRUE) {
                disposeError(YdError.create(20412, 0, "init failed"));
                return;
            }
            interstitialAdLoader = new InterstitialAd(activity, getPosId(), new InterstitialAdListener() {

                @Override
                public void onAdLoaded() {
                    // A load callback alone is not taken as success. The loader must still exist
                    // and report isLoaded, otherwise the failure is reported as no fill with code
                    // 20407 rather than 20412.
                    if (interstitialAdLoader == null || !interstitialAdLoader.isLoaded()) {
                        disposeError(YdError.create(20407, "ad no fill"));
                        return;
                    }
                    LogcatUtil.d(TAG, "onAdReceive");
                    // eCPM comes from the SDK price only for client-side bid sources.
                    if (getAdSource().isC2SBidAd) {
                        setECPM(interstitialAdLoader.getPrice());
                    }
                    onLoadedEvent();
                }

                @Override
                public void onAdCacheLoaded(boolean isCached) {
                    LogcatUtil.d(TAG, "onAdCacheLoaded");
                }

                @Override
                public void onAdShown() {
                    LogcatUtil.d(TAG, "onAdShown");
                    onShowEvent();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    LogcatUtil.d(TAG, "onAdFailedToLoad");
                    disposeError(YdError.create(20412, i, "onAdFailedToLoad"));
                }

                @Override
                public void onAdClosed() {
                    LogcatUtil.d(TAG, "onAdClose");
                    onClosedEvent();
                }

                @Override
                public void onAdClicked() {
                    LogcatUtil.d(TAG, "onAdClick");
                    onClickedEvent();
                    // checkReRequest receives the activity that was captured when handle ran.
                    checkReRequest(activity);
                }
            });
            interstitialAdLoader.openAdInNativeBrowser(true);
            interstitialAdLoader.loadAd();
        });
    }

    @Override
    protected void showInterstitial(Activity activity) {
        // Does nothing if the loader was never built, or was already destroyed or self-closed.
        if (interstitialAdLoader != null) {
            interstitialAdLoader.show(activity);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cached instances keep the loader. Only non-cached ones destroy and clear it.
        if (interstitialAdLoader != null && !isCache()) {
            interstitialAdLoader.destroy();
            interstitialAdLoader = null;
        }
    }

    @Override
    public void biddingResult(boolean isWinner, int price, int secondPrice, int advId) {
        // The loss branch maps advId to a channel string with the same chain as the other
        // adapters. An unmatched id such as 8 sends "OTHER".
        Optional.ofNullable(interstitialAdLoader).ifPresent(data -> {
            if (isWinner) {
                data.sendWinNotice(price);
            } else {
                // report the winning advertiser's channel name
                data.sendLossNotice(price, "1002",
                        advId != 1
                        ? advId != 2
                        ? advId != 3
                        ? advId != 4 ? advId != 6 ? advId != 7 ? advId != 10 ? "OTHER" : "QM" : "SIGMOB" : "BAIDU"
                        : "JD" : "KUAISHOU" : "GDT" : "CSJ");
            }
        });
    }

    @Override
    public boolean selfCloseInterstitialAd() {
        // Returns true only when there was a loader to destroy, so a second call returns false.
        if (interstitialAdLoader != null) {
            interstitialAdLoader.destroy();
            interstitialAdLoader = null;
            return true;
        }
        return false;
    }

    @Override
    public AdMaterialData getAdMaterialData() {
        // Passes the loader, which may be null, to the shared parser with fixed string arguments.
        return ZyAdManagerHolder.parseAdMaterialData(interstitialAdLoader, "a", "E", "c", "b");
    }
}
