/*
 * Loads and shows a WM splash ad through the SDK's AdViewSpreadAdapter flow. handle initialises
 * the WM SDK, then loads a splash for the position. Its listener reports load, exposure, click,
 * dismissal and errors, and it passes the base class a callback that shows the splash in a given
 * container. Destroy, bidding notices and material lookup all work on that splash instance.
 */
package com.yd.saas.wm;

import android.app.Activity;

import com.talnobex.appsdkdex.ads.WMAdSplashAd;
import com.talnobex.common.Ilistener.XAdSplashListener;
import com.talnobex.common.bean.WMAdSlot;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.wm.config.WmAdManagerHolder;

@Advertiser(value = 26, keyClass = WMAdSplashAd.class)
public class WMSpreadAdapter extends AdViewSpreadAdapter implements BiddingResult, AdMaterial {
    private final String TAG = "YdSDK-WM-Spread";
    /**
     * This field is assigned only after init succeeds, so it is null before then and after
     * destroy.
     */
    private WMAdSplashAd mSplash;

    @Override
    public void handle(Activity activity) {
        WmAdManagerHolder.init(getContext(), getAppId(), getAdSource().app_key, b -> {
            // An init result other than TRUE ends the call with an error instead of a load.
            if (b != Boolean.TRUE) {
                disposeError(YdError.create(20412, 0, "init failed"));
                return;
            }
            LogcatUtil.d(TAG, "handle");
            WMAdSlot ydAdSlot = new WMAdSlot.Builder().setSlotId(getPosId()).builder();
            mSplash = new WMAdSplashAd(ydAdSlot);
            mSplash.load(new XAdSplashListener() {

                @Override
                public void onAdDismissed() {
                    LogcatUtil.d(TAG, "onAdDismissed");
                    onClosedEvent();
                }

                @Override
                public void onExposureFailed(String s) {
                    LogcatUtil.d(TAG, "onExposureFailed: " + s);
                    disposeError(YdError.create(20412, s));
                }

                // onAdRequest counts as a successful load and is logged as "onAdReceive"; the eCPM
                // is copied only for C2S bid sources.
                @Override
                public void onAdRequest() {
                    LogcatUtil.d(TAG, "onAdReceive");
                    if (getAdSource().isC2SBidAd) {
                        setECPM(mSplash.getECPM());
                    }
                    // Display is left to the base class, which later calls this lambda with the
                    // container; the splash shows itself in that group.
                    onSpreadLoadedEvent(null, group -> mSplash.show(group));
                }

                @Override
                public void onNoAd(String s) {
                    LogcatUtil.d(TAG, "onNoAd: " + s);
                    // No fill and exposure failure both surface as error 20412 carrying the SDK's
                    // message.
                    disposeError(YdError.create(20412, s));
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

                // Download callbacks raise no events.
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
    public void destroy() {
        super.destroy();
        // A cached adapter keeps the splash alive so it can still be shown.
        if (mSplash != null && !isCache()) {
            mSplash.destroy();
            mSplash = null;
        }
    }

    @Override
    public void biddingResult(boolean isWinner, int price, int secondPrice, int advId) {
        // Only the win or loss notice is sent, with null info; nothing is sent before a splash
        // exists.
        if (mSplash != null) {
            if (isWinner) {
                mSplash.sendWinNotificationWithInfo(null);
            } else {
                mSplash.sendLossNotificationWithInfo(null);
            }
        }
    }

    @Override
    public AdMaterialData getAdMaterialData() {
        // Material data comes from WmAdManagerHolder using the splash and two fixed string
        // arguments.
        return WmAdManagerHolder.parseAdMaterialData(mSplash, "splashInterface", "pdexy");
    }
}
