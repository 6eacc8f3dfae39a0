/*
 * Interstitial adapter: after the shared ZC manager reports a successful init, it creates an SA
 * interstitial, attaches a listener that maps SDK callbacks to the base adapter's events, and
 * starts the load. showInterstitial later displays the stored ad on the given activity,
 * biddingResult reports the auction result to it, and destroy releases it unless the adapter is
 * cached.
 */
package com.yd.saas.zc;

import android.app.Activity;
import android.util.Log;

import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.core.bean.StarsAdError;
import com.yd.saas.sa.api.SAAdInterstitial;
import com.yd.saas.sa.api.SAAdManager;
import com.yd.saas.zc.config.ZCManagerHolder;

@Advertiser(keyClass = SAAdInterstitial.class, value = 50)
public class ZCInterstitialAdapter extends AdViewInterstitialAdapter implements BiddingResult {
    private static final String TAG = CommConstant.getClassTag("ZC", ZCInterstitialAdapter.class);

    /**
     * Set inside the init callback, so it stays null when init fails or has not yet reported;
     * show, bidding and destroy then do nothing.
     */
    private SAAdInterstitial mInterstitialAd;

    @Override
    protected void showInterstitial(Activity activity) {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
        }
    }

    @Override
    protected void handle(final Activity activity) {
        ZCManagerHolder.init(getContext(), getAppId(), getAdSource().app_key, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean success) {
                // Compared with Boolean.TRUE so a null result counts as failure; the adapter then
                // reports an error.
                if(success != Boolean.TRUE) {
                    disposeError(YdError.create(20412, 0, "init failed"));
                    return;
                }
                mInterstitialAd = SAAdManager.createInterstitialAd(activity, getPosId());
                SAAdInterstitial.SAInterstitialListener adsInterstitialListener = new SAAdInterstitial.SAInterstitialListener() {

                    @Override
                    public void onAdSucceed() {
                        Log.d(TAG, "onAdSucceed");
                        // Guards against a success callback arriving after destroy has cleared the
                        // field, in which case no loaded event is sent.
                        if(mInterstitialAd != null) {
                            if(getAdSource().isC2SBidAd) {
                                setECPM(mInterstitialAd.getECPM());
                            }
                            onLoadedEvent();
                        }
                    }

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
                        // Null errors are ignored; otherwise the SDK code and message are
                        // concatenated into the YdError text.
                        if(error != null) {
                            disposeError(YdError.create(20412,error.getCode() + error.getMsg()));
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        Log.d(TAG, "onAdClicked");
                        onClickedEvent();
                    }
                };
                // The listener is attached before load so no load callback can fire without a
                // receiver.
                mInterstitialAd.setADListener(adsInterstitialListener);
                mInterstitialAd.load();
            }

        });

    }

    /**
     * Only isWin and price reach the SDK; type and useNewCallback are not used.
     */
    @Override
    public void biddingResult(boolean isWin, int price, int type, int useNewCallback) {
        if(mInterstitialAd != null) {
            mInterstitialAd.doBiding(isWin, price);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its SDK ad after super.destroy, so the ad outlives this call;
        // otherwise it is destroyed and the field cleared.
        if (!isCache()) {
            if (mInterstitialAd != null) {
                mInterstitialAd.destroy();
                this.mInterstitialAd = null;
            }
        }
    }
}
