/*
 * Acts as the Octopus NativeAdListener for express-style ads and adapts the loaded
 * NativeAdResponse to this SDK's native-ad base class. onAdLoaded passes the response to handleAd,
 * while onAdFailed or a render failure reports error 20412 together with the SDK's code. render
 * binds the ad into one lazily created FrameLayout that is shared with the material's
 * getAdMediaView. It forwards the SDK's click, exposure and close callbacks to the base event
 * methods. The held response also supplies the bidding price, the material data and the material
 * JSON.
 */
package com.yd.saas.zy.mixNative;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.octopus.ad.NativeAdListener;
import com.octopus.ad.NativeAdResponse;
import com.octopus.ad.internal.nativead.NativeAdEventListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.zy.config.ZyAdManagerHolder;

public class ZyExpress extends BaseLoadNativeAd<NativeAdResponse> implements C2SBiddingECPM, NativeAdListener, AdMaterial {

    private static final String TAG = CommConstant.getClassTag("ZY", ZyExpress.class);
    /**
     * Created on first use by either getAdMediaView or render and reused afterwards, so the view
     * handed out as media view is the same one the ad gets bound into.
     */
    private FrameLayout frameLayout;

    public ZyExpress(Context context, NativeLoadListener listener) {
        super(context, listener);
    }

    @Override
    public int getC2SBiddingECPM() {
        // Price of the loaded response, or 0 while no ad is held.
        return getNativeAdOpt().map(NativeAdResponse::getPrice).orElse(0);
    }

    @Override
    public void onAdLoaded(NativeAdResponse nativeAdResponse) {
        LogcatUtil.d(TAG, "onAdLoaded");
        handleAd(nativeAdResponse);
    }

    @Override
    public void onAdFailed(int i) {
        LogcatUtil.d(TAG, "onAdFailed");
        onLoadFailed(YdError.create(20412, i, "onAdFailed"));
    }

    @Override
    protected NativeMaterial createNativeMaterial(NativeAdResponse ad) {
        // Title and description are null and the video duration is 0; the only content this
        // material exposes is the shared media view.
        return new NativeExpressMaterial() {
            @Override
            public int getAdType() {
                return 0;
            }

            @Override
            public View getAdMediaView() {
                if (frameLayout == null) {
                    frameLayout = new FrameLayout(getContext());
                }
                return frameLayout;
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public String getTitle() {
                return null;
            }

            @Override
            public String getDescription() {
                return null;
            }
        };
    }

    @Override
    protected void render(NativeAdResponse ad, NativePrepareInfo prepareInfo) {
        if (frameLayout == null) {
            frameLayout = new FrameLayout(getContext());
        }
        // Events arrive through this listener only after binding, so clicks and exposures before
        // render are not reported.
        ad.bindView(frameLayout, new NativeAdEventListener() {

            @Override
            public void onAdClick() {
                LogcatUtil.d(TAG, "onADClicked");
                onAdClickedEvent();
            }

            @Override
            public void onADExposed() {
                LogcatUtil.d(TAG, "onAdExpose");
                onAdImpressedEvent();
            }

            @Override
            public void onAdRenderFailed(int i) {
                LogcatUtil.d(TAG, "onAdRenderFailed");
                onLoadFailed(YdError.create(20412, i, "onAdRenderFailed"));
            }

            @Override
            public void onAdClose() {
                LogcatUtil.d(TAG, "onADClosed");
                onAdCloseEvent();
            }
        });
    }

    @Override
    protected void init(NativeAdResponse ad) {
    }

    @Override
    public void destroy() {
        super.destroy();
        // Base cleanup runs first; the held response, if there is one, is then destroyed as well.
        getNativeAdOpt().ifPresent(NativeAdResponse::destroy);
    }

    @Override
    public AdMaterialData getAdMaterialData() {
        // Reads the reflected material starting from the response's field named "M".
        return ZyAdManagerHolder.parseAdMaterialData(getNativeAd(), "M");
    }

    @Override
    public String getMaterialJson() {
        return ZyAdManagerHolder.getAdDataJson(getNativeAd());
    }



    @Override
    public boolean isNativeExpress() {
        return true;
    }

}
