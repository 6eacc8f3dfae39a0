/*
 * Bridges the Advista splash SDK into the yd.saas custom spread adapter. loadCustomNetworkAd
 * initialises the SDK if needed, then loads with the placeId from serverExtra directly, with no
 * switch to the main thread. The TemplateAd and its ECPM are stored before the load listener is
 * told. Splash callbacks map to the inherited impression listener, show renders into the given
 * container, and destroy releases the stored ad.
 */
package com.zenvero.mediatom;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zenvero.advista.mob.ad.TemplateAd;
import com.zenvero.advista.mob.ad.listener.AdListener;
import com.zenvero.advista.sdk.AdLoadParams;
import com.zenvero.advista.sdk.AdvistaSdk;
import com.zenvero.advista.sdk.InitListener;
import com.yd.saas.base.custom.spread.CustomSpreadAdapter;

import java.util.Map;

/**
 * 自定义开屏广告适配器
 */
public class AdvistaSplashAdapter extends CustomSpreadAdapter {
    private TemplateAd splashAd;

    @Override
    public void show(ViewGroup container) {
        try {
            if (splashAd != null && container != null) {
                splashAd.getAdControllerProxy().showAd(container);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isAdReady() {
        // Ready only means that a load has stored a TemplateAd; the SDK itself is not asked.
        return splashAd != null;
    }

    @Override
    public void loadCustomNetworkAd(Activity activity, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        try {
            // The same shared init flag gates loading: if it is unset, the SDK is initialised
            // first and loadSplashAd runs from onInitSuccess, and an init failure becomes a load
            // error.
            if (!AdvistaInitManager.isInitialized) {
                // 初始化sdk，请勿重复初始化
                AdvistaInitManager.getInstance().initSDK(activity, serverExtra,
                        new InitListener() {
                            @Override
                            public void onInitSuccess() {
                                loadSplashAd(activity, serverExtra);
                            }

                            @Override
                            public void onInitFailed(int code, String message) {
                                mLoadListener.onAdLoadError(code + "", message);
                            }
                        });
            } else {
                loadSplashAd(activity, serverExtra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadSplashAd(Activity activity, Map<String, Object> serverExtra) {
        try {
            String sposId = (String) serverExtra.get("placeId");
            // A missing or empty placeId is reported as load error code 1, and no load starts.
            if (TextUtils.isEmpty(sposId)) {
                mLoadListener.onAdLoadError("1", "Advista sdk load expressAd error , sposId is null");
                return;
            }
            AdLoadParams adLoadParams = new AdLoadParams.Builder()
                    .setSposId(sposId)
                    .build();
            AdvistaSdk.getInstance().loadSplashAd(
                    activity,
                    adLoadParams,
                    new AdListener() {
                        @Override
                        public void onLoadError(int errorCode, String errorMsg) {
                            mLoadListener.onAdLoadError(errorCode + "", errorMsg);
                        }

                        @Override
                        public void onResourceReady() {
                        }

                        // Exposure maps to onSplashAdShow and a click to onSplashAdClicked; both
                        // close and skip map to onSplashAdDismiss.
                        @Override
                        public void onAdExposure() {
                            mImpressionListener.onSplashAdShow();
                        }

                        @Override
                        public void onAdExposureFailed(int i, String s) {
                        }

                        @Override
                        public void onAdClicked() {
                            mImpressionListener.onSplashAdClicked();
                        }

                        @Override
                        public void onAdClosed() {
                            mImpressionListener.onSplashAdDismiss();
                        }

                        @Override
                        public void onShowError(int errorCode, String errorMsg) {
                        }

                        @Override
                        public void onAdLoaded(TemplateAd template) {
                            try {
                                if (template != null) {
                                    // The ad is stored before setECPM and onAdDataLoaded, so
                                    // isAdReady is already true when the listener hears of the
                                    // load.
                                    splashAd = template;
                                    setECPM(template.getAdControllerProxy().getECPM());
                                    mLoadListener.onAdDataLoaded();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdSkipped() {
                            mImpressionListener.onSplashAdDismiss();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        // The superclass cleanup runs first; then the SDK ad is destroyed if one was loaded, and
        // any exception is printed.
        super.destroy();
        try {
            if (splashAd != null) {
                splashAd.getAdControllerProxy().destroyAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
