/*
 * Adapts the SDK's express native ad callbacks to the BaseLoadNativeAd event flow. onAdLoaded
 * keeps the SDK view and hands it to handleAd, whose NativeExpressMaterial exposes that same view.
 * The shown, click and close callbacks map to the base class's impression, click and close events,
 * and a failure becomes a YdError. The bid price and the material data come from the objects given
 * to the constructor, because the handler builds this listener before the SDK ad that owns that
 * data exists.
 */
package com.yd.saas.adhub.mixNative;

import android.content.Context;
import android.view.View;

import com.beizi.fusion.NativeAdListener;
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

public class AdhubExpress extends BaseLoadNativeAd<View> implements NativeAdListener, C2SBiddingECPM, AdMaterial {

    private static final String TAG = CommConstant.getClassTag("Adhub", AdhubExpress.class);
    /**
     * May be null, in which case the bid price is reported as 0.
     */
    private C2SBiddingECPM mBiddingECPM;
    private AdMaterialListener materialListener;
    /**
     * Set in onAdLoaded; the material reads this field on each call rather than the view passed to
     * createNativeMaterial.
     */
    private View mediaView;

    public AdhubExpress(Context context,
                        NativeLoadListener listener,
                        C2SBiddingECPM biddingECPM,
                        AdMaterialListener materialListener) {
        super(context, listener);
        mBiddingECPM = biddingECPM;
        this.materialListener = materialListener;
    }

    @Override
    public int getC2SBiddingECPM() {
        if (null != mBiddingECPM) {
            return mBiddingECPM.getC2SBiddingECPM();
        }
        return 0;
    }

    @Override
    public void onAdFailed(int i) {
        String errMsg = "AdhubExpress onAdFailed, code:" + i;
        LogcatUtil.e(TAG, errMsg);
        // The SDK's error code is passed as the second argument, next to the fixed code 20412.
        onLoadFailed(YdError.create(20412, i, errMsg));
    }

    @Override
    public void onAdLoaded(View view) {
        mediaView = view;
        handleAd(mediaView);
    }

    @Override
    public void onAdShown() {
        onAdImpressedEvent();
    }

    @Override
    public void onAdClosed() {
        onAdCloseEvent();
    }

    /**
     * Both close overloads report the same close event, and the view argument is ignored.
     */
    @Override
    public void onAdClosed(View view) {
        onAdCloseEvent();
    }

    @Override
    public void onAdClick() {
        onAdClickedEvent();
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    protected NativeMaterial createNativeMaterial(View view) {
        // Only the media view carries data; title and description are fixed at null, duration at
        // 0, and the ad is never reported as an app ad.
        return new NativeExpressMaterial() {
            @Override
            public View getAdMediaView() {
                return mediaView;
            }

            @Override
            public int getAdType() {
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

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public boolean isNativeAppAd() {
                return false;
            }
        };
    }

    /**
     * Left empty: the view from the SDK is used as it is, with no init or render step.
     */
    @Override
    protected void init(View view) {

    }

    @Override
    protected void render(View view, NativePrepareInfo nativePrepareInfo) {

    }

    @Override
    public AdMaterial.AdMaterialData getAdMaterialData() {
        // Returns null when no listener was given.
        return null != materialListener ? materialListener.getData() : null;
    }

    public interface AdMaterialListener {
        AdMaterial.AdMaterialData getData();
    }
}
