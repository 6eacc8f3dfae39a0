/*
 * Runs a splash ad request through the AT SDK. handle waits for the shared init in
 * TOAdManagerHolder, then loadSplash builds an ATSplashAd whose listener turns SDK callbacks into
 * the base adapter's loaded, show, click, close and error events. On load it gives the base class
 * a callback that later shows the ad into a container on a valid activity. On show it records
 * network, placement and price on the ad source, and destroy releases the ad unless the request is
 * cached.
 */
package com.yd.saas.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.topon.config.TOAdManagerHolder;
import com.yd.saas.topon.mixNative.TOMixNativeHandler;

import java.util.HashMap;

@Advertiser(value = 9, keyClass = ATSplashAd.class)
public class TOSpreadAdapter extends AdViewSpreadAdapter implements AdMaterial {
    /**
     * Created by loadSplash and then read by the listener, getAdMaterialData and destroy; it is
     * null before loading and after a non-cached destroy.
     */
    private ATSplashAd splashAd;

    @Override
    public void handle(Activity activity) {
        LogcatUtil.d("YdSDK-TO-Spread", "handle");
        // Loading starts only after the shared SDK init reports success; a failed or false result
        // ends this request with an error.
        TOAdManagerHolder.init(getContext(), this.getAdSource().app_id, this.getAdSource().app_key, "", "", null,
                isSuccess -> {
                    if (isSuccess != Boolean.TRUE) {
                        disposeError(YdError.create(20412, 0, "init failed"));
                        return;
                    }
                    loadSplash(activity);
                });
    }

    /**
     * Runs only after a successful init, and builds the ad and its listener before setting sizes
     * and starting the load.
     */
    private void loadSplash(Activity activity) {
        splashAd = new ATSplashAd(activity, this.getAdSource().tagid, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean b) {
                LogcatUtil.d("YdSDK-TO-Spread", "onAdLoaded:" + b);
                // Copies details of the loaded ad from the SDK status into the ad source before
                // success or failure is decided.
                TOMixNativeHandler.parseAdInfo(splashAd.checkAdStatus(),TOSpreadAdapter.this.getAdSource());
                // A true flag from the SDK, or a missing ad, ends the request with error 20407;
                // only a false flag reports the ad as loaded.
                if (b || splashAd == null) {
                    disposeError(new YdError(20407, "Splash show exception"));
                } else {
                    // Showing is deferred: the base class calls this lambda later with the
                    // container to render into.
                    onSpreadLoadedEvent(null, container -> {
                        getActivityValid().ifPresentOrElse(showActivity -> {
                            if (container != null) {
                                // The network firm id is read only for logging, and it stays 0 if
                                // any step of the status chain throws.
                                int networkFirmId = 0;
                                try {
                                    networkFirmId = splashAd.checkAdStatus().getATTopAdInfo().getNetworkFirmId();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }

                                LogcatUtil.d("YdSDK-TO-Spread", "NetworkFirmId:" + networkFirmId);
                                splashAd.show(showActivity, container);
                            } else {
                                // A null container and a missing valid activity both report the
                                // same 20404 error and show nothing.
                                onAdFailed(YdError.create(20404, "Activity is null, spread show failed"));
                            }
                        }, () -> {
                            onAdFailed(YdError.create(20404, "Activity is null, spread show failed"));
                        });
                    });
                }
            }

            @Override
            public void onAdLoadTimeout() {
                // A timeout is only logged here; no event or error is raised from this callback.
                LogcatUtil.d("YdSDK-TO-Spread", "onAdLoadTimeout");
            }

            @Override
            public void onNoAdError(AdError adError) {
                disposeError(new YdError(20412, adError.toString()));
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                LogcatUtil.d("YdSDK-TO-Spread", "onAdShow");
                getAdMaterialData();
                // 这里设置adv_id
                int networkFirmId = atAdInfo.getNetworkFirmId();
                // Maps a few network firm ids to the ad source's advertiser id; for example id 28
                // sets mAdv_id to 3, and any unlisted id leaves the previous mAdv_id in place.
                switch (networkFirmId){
                    case 15:
                        getAdSource().mAdv_id = 1;
                        break;
                    case 8:
                        getAdSource().mAdv_id = 2;
                        break;
                    case 28:
                        getAdSource().mAdv_id = 3;
                        break;
                    case 22:
                        getAdSource().mAdv_id = 6;
                        break;
                    case 29:
                        getAdSource().mAdv_id = 7;
                        break;
                    case 39:
                        getAdSource().mAdv_id = 13;
                        break;
                    case 49:
                        getAdSource().mAdv_id = 12;
                        break;
                    default:
                        break;
                }
                getAdSource().mTagid = atAdInfo.getNetworkPlacementId();
                // eCPM is multiplied by 100 and truncated to an int, so 1.239 becomes 123.
                getAdSource().price = (int) (atAdInfo.getEcpm() * 100);
                LogcatUtil.d("YdSDK-TO-Spread", "price:" + getAdSource().price);
                // The show event fires only after advertiser id, placement and price on the ad
                // source have been updated.
                onShowEvent();
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                LogcatUtil.d("YdSDK-TO-Spread", "onAdClick");
                onClickedEvent();
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                LogcatUtil.d("YdSDK-TO-Spread", "onAdDismiss");
                onClosedEvent();
            }
        });

        // Passes the adapter's width and height in pixels under the SDK's local-extra keys so they
        // apply to this load.
        HashMap<String, Object> expressParams = new HashMap<>();
        expressParams.put("key_width", getWidthPX());
        expressParams.put("key_height", getHeightPX());
        splashAd.setLocalExtra(expressParams);

        splashAd.loadAd();
    }

    @Override
    public void destroy() {
        super.destroy();
        //销毁 SplashAd
        if (splashAd != null && !isCache()) {
            splashAd.onDestory();
            splashAd = null;
        }
    }

    @Override
    public AdMaterialData getAdMaterialData() {
        // Reads material data by reflection along a fixed field path on the splash ad, as done in
        // TOAdManagerHolder.parseAdMaterialData.
        return TOAdManagerHolder.parseAdMaterialData(splashAd,"mAdLoadManager","c", "c");
    }

}
