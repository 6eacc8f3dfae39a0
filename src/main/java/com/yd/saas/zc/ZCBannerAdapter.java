/*
 * Banner adapter that loads a ZC banner through the SA factory once the shared ZC manager has
 * initialised with the app id and key. It turns the SDK's callbacks into the base adapter's
 * loaded, shown, clicked, closed and error events. handle starts the load, biddingResult forwards
 * auction outcomes to the created banner, and destroy releases it. The mBanner field links these
 * steps, so bidding and destroy act only after init has succeeded.
 */
package com.yd.saas.zc;

import android.app.Activity;
import android.util.Log;

import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.core.bean.StarsAdError;
import com.yd.saas.sa.api.SAAdBanner;
import com.yd.saas.sa.api.SAAdManager;
import com.yd.saas.zc.config.ZCManagerHolder;

@Advertiser(keyClass = SAAdBanner.class, value = 50)
public class ZCBannerAdapter extends AdViewBannerAdapter implements BiddingResult {
    private static final String TAG = CommConstant.getClassTag("ZC", ZCBannerAdapter.class);

    /**
     * Null until init succeeds in handle and again after a non-cached destroy; the callbacks and
     * other methods check it before use.
     */
    private SAAdBanner mBanner;

    @Override
    public void handle(Activity activity) {
        // The banner is built only after the ZC manager reports successful init; a false or null
        // result ends the load with an error.
        ZCManagerHolder.init(getContext(), getAppId(), getAdSource().app_key, success -> {
            if (success != Boolean.TRUE) {
                disposeError(YdError.create(20412, 0, "init failed"));
                return;
            }
            // No container is passed; the view is taken from getBannerAdView when the load
            // succeeds.
            mBanner = SAAdManager.createBannerAd(activity,null, getPosId());
            SAAdBanner.SABannerListener adsBannerListener = new SAAdBanner.SABannerListener() {

                @Override
                public void onAdClose() {
                    Log.d(TAG, "onAdClose");
                    onClosedEvent();
                }

                @Override
                public void onAdExposure() {
                    Log.d(TAG, "onAdExposure");
                    onShowEvent();
                }

                @Override
                public void onAdFailed(StarsAdError error) {
                    // A null error is dropped, so no failure event is raised for it; otherwise
                    // code and message are joined with no separator, e.g. code 5 and message
                    // timeout give 5timeout.
                    if(error != null) {
                        disposeError(YdError.create(20412,error.getCode() + error.getMsg()));
                    }
                }

                @Override
                public void onAdClicked() {
                    Log.d(TAG, "onAdClicked");

                    onClickedEvent();
                }

                @Override
                public void onAdSucceed() {
                    Log.d(TAG, "onAdSucceed");
                    if (mBanner != null) {
                        // For client-side bid sources the price is copied from the SDK before the
                        // loaded event, so it is already set when that event is raised.
                        if(getAdSource().isC2SBidAd) {
                            setECPM(mBanner.getECPM());
                        }
                        onLoadedEvent(mBanner.getBannerAdView());
                    }
                }
            };
            mBanner.setADListener(adsBannerListener);
            mBanner.load();
        });

    }

    @Override
    public void biddingResult(boolean isWin, int price, int type, int useNewCallback) {
        if(mBanner != null) {
            mBanner.doBiding(isWin, price);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (!isCache()) {
            if (mBanner != null) {
                mBanner.destroy();
                mBanner = null;
            }
        }
    }
}
