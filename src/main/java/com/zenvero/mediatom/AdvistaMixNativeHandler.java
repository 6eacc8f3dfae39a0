/*
 * Loads native ads of two kinds for the mediation host: self-rendered feed ads through loadNative
 * and express template ads through loadExpress. Both entry points require an Activity context and
 * run SDK init through AdvistaInitManager when isInitialized is false. Both then load by the
 * "placeId" server extra. A self-render result is wrapped in AdvistaNativeAd and an express result
 * in AdvistaExpressAd; each wrapper gets a price supplier and is handed on with onNativeAdLoaded.
 * Later express events reach the host through the wrapper's event listener. Loads run on whichever
 * thread calls them or delivers the init callback.
 */
package com.zenvero.mediatom;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zenvero.advista.mob.ad.TemplateAd;
import com.zenvero.advista.mob.ad.listener.AdListener;
import com.zenvero.advista.mob.ad.self.NativeAdListener;
import com.zenvero.advista.mob.ad.self.NativeFeedsData;
import com.zenvero.advista.sdk.AdLoadParams;
import com.zenvero.advista.sdk.AdvistaSdk;
import com.zenvero.advista.sdk.InitListener;
import com.yd.saas.base.custom.mixnative.CustomMixNativeHandler;

import java.util.Map;

public class AdvistaMixNativeHandler extends CustomMixNativeHandler {
    private static final String TAG = "AdvistaMixNativeHandler";

    /**
     * Holds the most recent self-render wrapper; each successful load replaces it.
     */
    private AdvistaNativeAd nativeAd;
    /**
     * Holds the most recent express wrapper. The express event callbacks read it, and drop any
     * event that arrives while it is null.
     */
    private AdvistaExpressAd nativeExpressAd;

    @Override
    public void loadNative(Context context, Map<String, Object> serverExtra) {
        try {
            if (context == null) {
                onNativeAdLoadError(1, "Advista sdk load selfRenderAd error , context is null");
                return;
            }
            // The loaders below take an Activity, so any other Context is rejected here with code
            // 1 before a cast is tried.
            if (!(context instanceof Activity)) {
                onNativeAdLoadError(1, "Advista sdk load selfRenderAd error , context is not Activity");
                return;
            }
            if (!AdvistaInitManager.isInitialized) {
                AdvistaInitManager.getInstance().initSDK(context, serverExtra, new InitListener() {
                    @Override
                    public void onInitSuccess() {
                        // The context was checked to be an Activity above, so this cast cannot
                        // fail.
                        loadSelfRenderAd((Activity) context, serverExtra);
                    }

                    @Override
                    public void onInitFailed(int code, String msg) {
                        onNativeAdLoadError(code, msg);
                    }
                });
            } else {
                loadSelfRenderAd((Activity) context, serverExtra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadSelfRenderAd(Activity activity, Map<String, Object> serverExtra) {
        try {
            // A missing or empty "placeId" ends the load with code 1 and no SDK call.
            String sposId = (String) serverExtra.get("placeId");
            if (TextUtils.isEmpty(sposId)) {
                onNativeAdLoadError(1, "Advista sdk load expressAd error , sposId is null");
                return;
            }
            AdLoadParams params = new AdLoadParams.Builder()
                    .setSposId(sposId)
                    .build();
            AdvistaSdk.getInstance().loadSelfRenderNativeAd(activity, params, new NativeAdListener() {
                @Override
                public void onNativeFeedAdLoaded(NativeFeedsData nativeModelFeedAd) {
                    try {
                        nativeAd = new AdvistaNativeAd(activity, nativeModelFeedAd);
                        // The method reference reads the price from the feed data each time the
                        // host asks, rather than capturing it now.
                        nativeAd.setEcpmMapper(nativeModelFeedAd::getECPM);
                        onNativeAdLoaded(nativeAd);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadError(int errorCode, String errorMessage) {
                    // Any exception from the host callback is caught here, so it stays inside this
                    // listener.
                    try {
                        onNativeAdLoadError(errorCode, errorMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadExpress(Context context, Map<String, Object> serverExtra, float width, float height) {
        try {
            if (context == null) {
                onNativeAdLoadError(1, "Advista sdk load selfRenderAd error , context is null");
                return;
            }
            if (!(context instanceof Activity)) {
                onNativeAdLoadError(1, "Advista sdk load selfRenderAd error , context is not Activity");
                return;
            }
            // Same init-then-load pattern as loadNative; width and height are carried through the
            // init callback unchanged.
            if (!AdvistaInitManager.isInitialized) {
                AdvistaInitManager.getInstance().initSDK(context, serverExtra, new InitListener() {
                    @Override
                    public void onInitSuccess() {
                        loadExpressAd((Activity) context, serverExtra, width, height);
                    }

                    @Override
                    public void onInitFailed(int code, String msg) {
                        onNativeAdLoadError(code, msg);
                    }
                });
            } else {
                loadExpressAd((Activity) context, serverExtra, width, height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadExpressAd(Activity activity, Map<String, Object> serverExtra, float width, float height) {
        try {
            String sposId = (String) serverExtra.get("placeId");
            if (TextUtils.isEmpty(sposId)) {
                onNativeAdLoadError(1, "Advista sdk load expressAd error , sposId is null");
                return;
            }
            AdLoadParams params = new AdLoadParams.Builder()
                    .setSposId(sposId)
                    .setWidth((int) width)
                    .setHeight((int) height)
                    .build();

            AdvistaSdk.getInstance().loadNativeAd(activity, params, new AdListener() {

                @Override
                public void onLoadError(int errorCode, String errorMessage) {
                    //广告加载失败回调
                    onNativeAdLoadError(errorCode, errorMessage);
                }

                // Errors during display go to the wrapper's event listener, not through the load
                // error path.
                @Override
                public void onShowError(int errorCode, String errorMessage) {
                    if (nativeExpressAd != null) {
                        nativeExpressAd.getEventListener().onNativeAdError(errorCode, errorMessage);
                    }
                }

                @Override
                public void onAdLoaded(TemplateAd ad) {
                    try {
                        if (null != ad) {
                            nativeExpressAd = new AdvistaExpressAd(activity, ad);
                            // The supplier reads the price through the controller proxy at call
                            // time.
                            nativeExpressAd.setEcpmMapper(() -> ad.getAdControllerProxy().getECPM());
                            onNativeAdLoaded(nativeExpressAd);
                        } else {
                            // A null template ad is reported as a load error with code 1 rather
                            // than being ignored.
                            onNativeAdLoadError(1, "Advista sdk load expressAd error , templateAd is null");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResourceReady() {

                }

                @Override
                public void onAdSkipped() {
                    //广告点击关闭回调
                    if (nativeExpressAd != null) {
                        nativeExpressAd.getEventListener().onNativeAdClose();
                    }
                }

                @Override
                public void onAdExposure() {
                    //广告展示回调
                    if (nativeExpressAd != null) {
                        nativeExpressAd.getEventListener().onNativeAdShow();
                    }
                }


                @Override
                public void onAdExposureFailed(int errorCode, String errorMessage) {

                }

                @Override
                public void onAdClicked() {
                    //广告点击回调
                    if (nativeExpressAd != null) {
                        nativeExpressAd.getEventListener().onNativeAdClicked();
                    }
                }

                @Override
                public void onAdClosed() {
                    //广告关闭回调
                    if (nativeExpressAd != null) {
                        nativeExpressAd.getEventListener().onNativeAdClose();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
