/*
 * Loads and shows a splash ad. handle initializes the SDK with the app id, and only on a TRUE
 * result builds a SplashAd and loads it sized to getWidthDP and getHeightDP. On load, the base
 * class receives a callback that shows the ad in the container it later supplies, or reports error
 * 20407 if there is no container. Listener callbacks map to the base class show, close, click and
 * error events. destroy cancels the ad unless the adapter is cached.
 */
package com.yd.saas.adhub;

import android.app.Activity;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.yd.saas.adhub.config.AdhubAdManagerHolder;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

@Advertiser(value = 15, keyClass = SplashAd.class)
public class AdhubSpreadAdapter extends AdViewSpreadAdapter implements AdMaterial {

    private SplashAd mSplashAd;

    @Override
    public void handle(final Activity activity) {
        LogcatUtil.d("YdSDK-ADHUB-Spread", "handle");
        // The splash ad is built only after init reports TRUE. A false or null result ends the
        // load with an error.
        AdhubAdManagerHolder.init(getContext(), getAdSource().app_id, aBoolean -> {
            if (aBoolean != Boolean.TRUE) {
                disposeError(YdError.create(20412, 0, "init failed"));
                return;
            }

            // mSplashAd is assigned before loadAd is called, so onAdLoaded can read its price and
            // the show callback can use it.
            mSplashAd = new SplashAd(activity, null, getAdSource().tagid, new AdListener() {
                @Override
                public void onAdLoaded() {
                    LogcatUtil.d("YdSDK-ADHUB-Spread", "onSplashScreenAdLoad");
                    if (getAdSource().isC2SBidAd) {
                        setECPM(mSplashAd.getECPM());
                    }
                    // Loading is reported together with a show callback instead of showing at
                    // once. If the container handed in is null, or a non-cached destroy has
                    // already cleared mSplashAd, the callback raises error 20407 instead of
                    // showing.
                    onSpreadLoadedEvent(null, adContainer -> {
                        if (adContainer != null && mSplashAd != null) {
                            mSplashAd.show(adContainer);
                        } else {
                            AdhubSpreadAdapter.this.onAdFailed(new YdError(20407, "Ad container is null"));
                        }
                    });
                }

                @Override
                public void onAdTick(long l) {
                }

                @Override
                public void onAdShown() {
                    LogcatUtil.d("YdSDK-ADHUB-Spread", "onShowSuccessed");
                    onShowEvent();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    LogcatUtil.d("YdSDK-ADHUB-Spread", "onAdFailedToLoad code:" + errorCode);
                    // Here 20412 is the error code and the SDK code is passed as the second value,
                    // whereas the interstitial uses the SDK code as the error's own code.
                    disposeError(new YdError(20412, errorCode, "loadSplashError:" + errorCode));
                }

                @Override
                public void onAdClosed() {
                    LogcatUtil.d("YdSDK-ADHUB-Spread", "onAdClosed");
                    onClosedEvent();
                }

                @Override
                public void onAdClicked() {
                    LogcatUtil.d("YdSDK-ADHUB-Spread", "onAdClicked");
                    onClickedEvent();
                }
            }, 5000L);

            mSplashAd.loadAd(getWidthDP(), getHeightDP());
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cancelling needs the context; a cached adapter keeps its splash ad.
        if (mSplashAd != null && !isCache()) {
            mSplashAd.cancel(getContext());
            mSplashAd = null;
        }
    }

    @Override
    public AdMaterialData getAdMaterialData() {
        // Passes the current field, which is null before a successful init or after a non-cached
        // destroy.
        return AdhubAdManagerHolder.parseAdMaterialData(mSplashAd, "a", "i", "v", "a", "c");
    }
}
