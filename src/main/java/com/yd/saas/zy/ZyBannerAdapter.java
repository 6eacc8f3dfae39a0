/*
 * Loads a banner through the octopus SDK once the shared ZyAdManagerHolder init reports success,
 * and feeds its lifecycle into the AdViewBannerAdapter base events. handle builds a BannerAd. When
 * the ad loads, its listener sets the width of the returned NativeAdResponse, wires the click,
 * exposure, render-failure and close callbacks, and hands the native view to onLoadedEvent. The
 * loader and the response are kept in fields. biddingResult uses them to send win or loss notices,
 * getAdMaterialData reads the response, and destroy releases both.
 */
package com.yd.saas.zy;

import android.app.Activity;

import com.octopus.ad.BannerAd;
import com.octopus.ad.BannerAdListener;
import com.octopus.ad.NativeAdResponse;
import com.octopus.ad.internal.nativead.NativeAdEventListener;
import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.zy.config.ZyAdManagerHolder;

@Advertiser(keyClass = BannerAd.class, value = 24)
public class ZyBannerAdapter extends AdViewBannerAdapter implements BiddingResult, AdMaterial {

    /**
     * Stays null until init succeeds inside handle. biddingResult sends nothing while it is null.
     */
    private BannerAd bannerAdLoader;
    /**
     * Read by getAdMaterialData and released by destroy together with the loader.
     */
    private NativeAdResponse mNativeAdResponse;

    private static final String TAG = CommConstant.getClassTag("ZY", ZyBannerAdapter.class);

    @Override
    public void handle(Activity activity) {
        ZyAdManagerHolder.init(getContext(), getAppId(), isInit -> {
            // Comparing to Boolean.TRUE by reference also treats null as failure; when init fails
            // no loader is built and an error is reported.
            if (isInit != Boolean.TRUE) {
                disposeError(YdError.create(20412, 0, "init failed"));
                return;
            }
            bannerAdLoader = new BannerAd(activity, getPosId(), new BannerAdListener() {

                @Override
                public void onAdLoaded(NativeAdResponse nativeAdResponse) {
                    LogcatUtil.d(TAG, "onAdLoaded" + getWidth());
                    // Stored before the validity check, so destroy can still release a response
                    // that is rejected just below.
                    mNativeAdResponse = nativeAdResponse;
                    if (nativeAdResponse == null || bannerAdLoader == null || !bannerAdLoader.isValid()) {
                        disposeError(YdError.create(20412, 0, "banner is empty"));
                        return;
                    }
                    // getWidth is taken as dp and converted to pixels, so a width of 320 on a
                    // screen with density 2 becomes about 640 px.
                    nativeAdResponse.setAdWidth(DeviceUtil.dip2px(getWidth()));
                    nativeAdResponse.setNativeAdEventListener(new NativeAdEventListener() {
                        @Override
                        public void onAdClick() {
                            LogcatUtil.d(TAG, "onAdClick");
                            onClickedEvent();
                        }

                        @Override
                        public void onADExposed() {
                            LogcatUtil.d(TAG, "onADExposed");
                            onShowEvent();
                        }

                        @Override
                        public void onAdRenderFailed(int i) {
                            // The SDK's render error code is carried as the second YdError
                            // argument, next to the fixed code 20412.
                            disposeError(YdError.create(20412, i, "onAdRenderFailed"));
                        }

                        @Override
                        public void onAdClose() {
                            LogcatUtil.d(TAG, "onAdClose");
                            onClosedEvent();
                        }
                    });
                    // Only client-side bid sources take the SDK's price as eCPM. Other sources
                    // leave eCPM untouched here.
                    if (getAdSource().isC2SBidAd) {
                        setECPM(bannerAdLoader.getPrice());
                    }
                    onLoadedEvent(nativeAdResponse.getNativeView());
                }

                @Override
                public void onAdFailed(int i) {
                    disposeError(YdError.create(20412, i, "onAdFailedToLoad"));
                }
            });
            // The browser option is set on the loader before loadAd starts the request.
            bannerAdLoader.openAdInNativeBrowser(true);
            bannerAdLoader.loadAd();
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its loader and response. Only non-cached instances release the
        // SDK objects and clear both fields.
        if (bannerAdLoader != null && !isCache()) {
            bannerAdLoader.destroy();
            bannerAdLoader = null;
            if (mNativeAdResponse != null) {
                mNativeAdResponse.destroy();
                mNativeAdResponse = null;
            }
        }
    }

    @Override
    public void biddingResult(boolean isWinner, int price, int secondPrice, int advId) {
        // With no loader, because init failed or destroy already ran, no notice of either kind is
        // sent.
        Optional.ofNullable(bannerAdLoader).ifPresent(data -> {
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
        // Reads from the stored response, which is null before the first load and after a
        // non-cached destroy.
        return ZyAdManagerHolder.parseAdMaterialData(mNativeAdResponse, "M");
    }
}
