/*
 * Loads and shows an interstitial ad for the mediation host. loadCustomNetworkAd first makes sure
 * the SDK is initialised through AdvistaInitManager. It then asks the SDK on the main thread for
 * an ad by placement id. A loaded ad is kept in interstitialAd with its price recorded, and show
 * later hands it an activity. SDK listener callbacks are mapped onto the host's load and
 * impression listeners, and destroy releases the kept ad.
 */
package com.zenvero.mediatom;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenvero.advista.mob.ad.TemplateAd;
import com.zenvero.advista.mob.ad.listener.AdListener;
import com.zenvero.advista.sdk.AdLoadParams;
import com.zenvero.advista.sdk.AdvistaSdk;
import com.zenvero.advista.sdk.InitListener;
import com.yd.saas.base.custom.Interstitial.CustomInterstitialAdapter;

import java.util.Map;

public class AdvistaInterstitialAdapter extends CustomInterstitialAdapter {
    /**
     * Null until onAdLoaded delivers an ad; show and destroy skip their work while it is null.
     */
    private TemplateAd interstitialAd;

    @Override
    public void show(Activity activity) {
        try {
            // With no ad loaded, no activity, or a destroyed activity, the call is dropped without
            // any report to the host.
            if (null != interstitialAd && activity != null && !activity.isDestroyed()) {
                interstitialAd.getAdControllerProxy().showAd(activity);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        try {
            if (context == null) {
                // mLoadListener comes from the base adapter and takes string error codes, here
                // "1".
                mLoadListener.onAdLoadError("1", "Advista sdk load RewardVideoAd error , context is null");
                return;
            }
            // The ad is loaded only after init succeeds. An init failure is reported to the host
            // as a load error.
            if (!AdvistaInitManager.isInitialized) {
                AdvistaInitManager.getInstance().initSDK(context, serverExtra, new InitListener() {
                    @Override
                    public void onInitSuccess() {
                        // The init callback is not assumed to run on the main thread, so the load
                        // goes through runOnMainThread either way.
                        runOnMainThread(() -> loadInterstitialAd(context, serverExtra));
                    }

                    @Override
                    public void onInitFailed(int code, String msg) {
                        // The int code is turned into the string form the host listener takes; for
                        // example, code 1002 becomes "1002".
                        mLoadListener.onAdLoadError("" + code, msg);
                    }
                });
            } else {
                runOnMainThread(() -> loadInterstitialAd(context, serverExtra));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadInterstitialAd(Context context, Map<String, Object> serverExtra) {
        try {
            // The placement id comes from the "placeId" server extra. A missing or empty value
            // ends the load with error "1" before any SDK call.
            String sposId = (String) serverExtra.get("placeId");
            if (TextUtils.isEmpty(sposId)) {
                mLoadListener.onAdLoadError("1", "Advista sdk load expressAd error , sposId is null");
                return;
            }
            AdLoadParams params = new AdLoadParams.Builder()
                    .setSposId(sposId)
                    .build();
            AdvistaSdk.getInstance().loadInterstitialAd(context, params, new AdListener() {
                @Override
                public void onAdLoaded(TemplateAd ad) {
                    if (null != ad) {
                        try {
                            interstitialAd = ad;
                            // The price is recorded before onAdDataLoaded, so it is already set
                            // when the host is told the ad is ready.
                            setECPM(ad.getAdControllerProxy().getECPM());
                            //广告加载成功回调
                            mLoadListener.onAdDataLoaded();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onLoadError(int errorCode, String errorMessage) {
                    //广告加载失败回调
                    mLoadListener.onAdLoadError("" + errorCode, errorMessage);
                }

                @Override
                public void onResourceReady() {

                }

                @Override
                public void onShowError(int errorCode, String errorMessage) {

                }

                @Override
                public void onAdSkipped() {
                    ////广告点击关闭回调
                    mImpressionEventListener.onInterstitialAdClose();
                }

                @Override
                public void onAdExposure() {
                    //广告展示回调
                    mImpressionEventListener.onInterstitialAdShow();
                }

                @Override
                public void onAdExposureFailed(int errorCode, String errorMessage) {

                }

                @Override
                public void onAdClicked() {
                    //广告点击回调
                    mImpressionEventListener.onInterstitialAdClicked();
                }

                @Override
                public void onAdClosed() {
                    //广告关闭回调
                    mImpressionEventListener.onInterstitialAdClose();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        try {
            // The base class is torn down first, then the SDK ad is released; exceptions from
            // either are caught.
            super.destroy();
            if (null != interstitialAd) {
                interstitialAd.getAdControllerProxy().destroyAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs r at once when already on the main thread, and otherwise posts it to the main looper.
     * Both load paths above therefore reach loadInterstitialAd on the main thread.
     */
    private void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
