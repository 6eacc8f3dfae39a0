/*
 * Wraps a third-party interstitial ad for the adapter base class. handle initializes the SDK
 * through AdhubAdManagerHolder with the app id, and only on a TRUE result builds and loads an
 * InterstitialAd whose listener forwards load, show, close and click callbacks to the base class
 * events. showInterstitial displays the ad only once the SDK reports it loaded. destroy releases
 * the ad unless the adapter is cached. The one mInterstitialAd field is shared by the load
 * callback, show, material lookup and destroy.
 */
package com.yd.saas.adhub;

import android.app.Activity;

import com.beizi.fusion.InterstitialAd;
import com.beizi.fusion.InterstitialAdListener;
import com.yd.saas.adhub.config.AdhubAdManagerHolder;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

@Advertiser(value = 15, keyClass = InterstitialAd.class)
public class AdhubInterstitialAdapter extends AdViewInterstitialAdapter implements AdMaterial {

    /**
     * Assigned only inside the init callback, so it is null until init succeeds, and again after a
     * non-cached destroy.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its SDK ad; only a non-cached one destroys it and clears the
        // field.
        if (!isCache()) {
            if (mInterstitialAd != null) {
                mInterstitialAd.destroy();
                mInterstitialAd = null;
            }
        }
    }

    @Override
    public void handle(final Activity activity) {
        AdhubAdManagerHolder.init(getContext(), getAdSource().app_id, aBoolean -> {
            // Anything but an explicit TRUE, including null, ends the load here with an error and
            // without creating an ad.
            if (aBoolean != Boolean.TRUE) {
                disposeError(YdError.create(20412, 0, "init failed"));
                return;
            }

            // mInterstitialAd is assigned before loadAd runs, so onAdLoaded can read the price
            // from it.
            mInterstitialAd = new InterstitialAd(activity, getAdSource().tagid, new InterstitialAdListener() {
                @Override
                public void onAdFailed(int i) {
                    LogcatUtil.d("YdSDK-ADHUB-Interstitial", "onAdFailed errorCode:" + i);
                    disposeError(new YdError(i, "InterstitialAd onAdFailed"));
                }

                @Override
                public void onAdLoaded() {
                    // The price is read only for client-side bid sources, and before
                    // onLoadedEvent, so it is already set when the load is reported.
                    if (getAdSource().isC2SBidAd) {
                        setECPM(mInterstitialAd.getECPM());
                    }
                    onLoadedEvent();
                }

                @Override
                public void onAdShown() {
                    LogcatUtil.d("YdSDK-ADHUB-Interstitial", "onAdShow");
                    onShowEvent();
                }

                @Override
                public void onAdClosed() {
                    LogcatUtil.d("YdSDK-ADHUB-Interstitial", "onPageDismiss");
                    onClosedEvent();
                }

                @Override
                public void onAdClick() {
                    LogcatUtil.d("YdSDK-ADHUB-Interstitial", "onAdClicked");
                    onClickedEvent();
                    checkReRequest(activity);
                }
            }, 5000L);
            mInterstitialAd.setAdVersion(1);
            mInterstitialAd.loadAd();
        });
    }

    @Override
    protected void showInterstitial(Activity activity) {
        LogcatUtil.d("YdSDK-ADHUB-Interstitial", "showInterstitialAd activity");
        // When the ad is missing or not yet loaded, nothing is shown and no error is reported.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.showAd(activity);
            LogcatUtil.d("YdSDK-ADHUB-Interstitial", "showAd");
        }
    }

    @Override
    public AdMaterialData getAdMaterialData() {
        // Passes the current field, which is null before a successful init.
        return AdhubAdManagerHolder.parseAdMaterialData(mInterstitialAd, "a", "i", "s", "a", "c");
    }
}
