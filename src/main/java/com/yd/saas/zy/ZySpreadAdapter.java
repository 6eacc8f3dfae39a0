/*
 * Loads a splash ad through the octopus SDK after ZyAdManagerHolder init succeeds, passing
 * application contexts rather than the activity. On load it records the price for client-side bids
 * and calls onSpreadLoadedEvent with a callback, so the ad is drawn only when the base class later
 * supplies a container. The SplashAd field is shared by that deferred callback, the bidding
 * notices, material parsing and destroy.
 */
package com.yd.saas.zy;

import android.app.Activity;

import com.octopus.ad.SplashAd;
import com.octopus.ad.SplashAdListener;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.zy.config.ZyAdManagerHolder;

@Advertiser(keyClass = SplashAd.class, value = 24)
public class ZySpreadAdapter extends AdViewSpreadAdapter implements BiddingResult, AdMaterial {

    private SplashAd splashAd;

    /**
     * A fixed tag kept as an instance field, unlike the other adapters, which build theirs through
     * CommConstant.getClassTag.
     */
    private final String TAG = "YdSDK-ZY-Spread";

    @Override
    public void handle(Activity activity) {
        LogcatUtil.d(TAG, "handle");
        // Init and the SplashAd both receive application contexts, so the activity itself is not
        // handed to the SDK here.
        ZyAdManagerHolder.init(getContext().getApplicationContext(), getAppId(), isInit -> {
            if (isInit != Boolean.TRUE) {
                disposeError(YdError.create(20412, 0, "init failed"));
                return;
            }
            splashAd = new SplashAd(activity.getApplicationContext(), getPosId(), new SplashAdListener() {
                @Override
                public void onAdLoaded() {
                    LogcatUtil.d(TAG, "onAdReceive");
                    // Success needs both a live loader and isLoaded. Any other case falls through
                    // to the no-fill error below.
                    if (splashAd != null && splashAd.isLoaded()) {
                        if (getAdSource().isC2SBidAd) {
                            setECPM(splashAd.getPrice());
                        }
                        // The first argument is null. The ad is shown only when the base class
                        // invokes this callback with a container.
                        onSpreadLoadedEvent(null, adContainer -> {
                            // The loader may be destroyed between load and show, so it is checked
                            // again, and a missing loader is reported as no fill.
                            if (splashAd != null) {
                                splashAd.showAd(adContainer);
                            } else {
                                disposeError(YdError.create(20407, "ad no fill"));
                            }
                        });
                        return;
                    }
                    disposeError(YdError.create(20407, "ad no fill"));
                }

                @Override
                public void onAdTick(long l) {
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
                }
            });
            // The ad is requested once the browser option is set.
            splashAd.openAdInNativeBrowser(true);
            splashAd.loadAd();
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cached instances keep the splash loader. Only non-cached ones destroy and clear it.
        if (splashAd != null && !isCache()) {
            splashAd.destroy();
            splashAd = null;
        }
    }

    @Override
    public void biddingResult(boolean isWinner, int price, int secondPrice, int advId) {
        // No notice is sent without a loader. On a loss, an advId with no entry, such as 9, sends
        // "OTHER".
        Optional.ofNullable(splashAd).ifPresent(data -> {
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
    public AdMaterialData getAdMaterialData() {
        // Hands the loader, which may be null, to the shared parser with its fixed string
        // arguments.
        return ZyAdManagerHolder.parseAdMaterialData(splashAd, "a", "A", "b");
    }
}
