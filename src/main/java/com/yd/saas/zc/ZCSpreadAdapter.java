/*
 * Splash adapter: once the shared ZC manager initialises successfully it creates an SA splash ad
 * without a container and loads it. On success it raises the base class's splash-loaded event with
 * a show action, so the splash is drawn only when the base class later passes in a container.
 * Other SDK callbacks map to shown, clicked, closed and error events; biddingResult and destroy
 * act on the stored splash ad.
 */
package com.yd.saas.zc;

import android.app.Activity;
import android.util.Log;

import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.core.bean.StarsAdError;
import com.yd.saas.sa.api.SAAdManager;
import com.yd.saas.sa.api.SAAdSplash;
import com.yd.saas.zc.config.ZCManagerHolder;

@Advertiser(keyClass = SAAdSplash.class, value = 50)
public class ZCSpreadAdapter extends AdViewSpreadAdapter implements BiddingResult {
    private static final String TAG = CommConstant.getClassTag("ZC", ZCSpreadAdapter.class);

    /**
     * Null before init succeeds and after a non-cached destroy.
     */
    private SAAdSplash mSplashAd;

    @Override
    protected void handle(Activity activity) {
        ZCManagerHolder.init(getContext(), getAppId(), getAdSource().app_key, success -> {
            if (success != Boolean.TRUE) {
                disposeError(YdError.create(20412, 0, "init failed"));
                return;
            }
            // Created with a null container because the real one arrives later through the show
            // action given to onSpreadLoadedEvent.
            mSplashAd = SAAdManager.createSplashAd(activity, null, getPosId());
            SAAdSplash.SASplashListener adsSpreadListener = new SAAdSplash.SASplashListener() {

                @Override
                public void onAdClose() {
                    Log.d(TAG, "onAdClose");
                    onClosedEvent();
                }

                @Override
                public void onAdSucceed() {
                    Log.d(TAG, "onAdSucceed");
                    if (mSplashAd != null) {
                        if(getAdSource().isC2SBidAd) {
                            setECPM(mSplashAd.getECPM());
                        }
                        // The show step is deferred: this lambda receives the container from the
                        // base class, and null is passed as the first argument.
                        onSpreadLoadedEvent(null, container -> {
                            // Re-checked because destroy may have cleared the field between load
                            // and show; the activity comes from getActivityOrNull and may itself
                            // be null.
                            if(mSplashAd != null) {
                                mSplashAd.show(getActivityOrNull(), container);
                            }
                        });
                    }
                }

                @Override
                public void onAdExposure() {
                    Log.d(TAG, "onAdExposure");
                    onShowEvent();
                }

                @Override
                public void onAdFailed(StarsAdError error) {
                    // A null error raises nothing; otherwise code and message are joined into one
                    // string.
                    if(error != null) {
                        disposeError(YdError.create(20412,error.getCode()+error.getMsg()));
                    }
                }

                @Override
                public void onAdClicked() {
                    Log.d(TAG, "onAdClicked");
                    onClickedEvent();
                }

            };
            mSplashAd.setADListener(adsSpreadListener);
            mSplashAd.load();
        });
    }

    @Override
    public void biddingResult(boolean isWin, int price, int type, int useNewCallback) {
        if(mSplashAd != null) {
            mSplashAd.doBiding(isWin, price);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (!isCache()) {
            if (mSplashAd != null) {
                mSplashAd.destroy();
                mSplashAd = null;
            }
        }
    }

}
