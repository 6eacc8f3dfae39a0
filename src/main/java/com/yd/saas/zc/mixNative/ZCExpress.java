/*
 * Adapts the SDK's template (express) native ad to the mixed-native base class. The SDK reports
 * lifecycle events through this listener, and each one is forwarded to the base class's load,
 * impression, click, close or failure hooks. On a successful load, handleAd passes the SDK ad to
 * the base class, which then works with the material from createNativeMaterial and the render
 * method. Because the template ad draws itself, the material exposes only a FrameLayout, and
 * render hands that same container to the SDK before calling show. The bid price and bid outcome
 * go through the ad object returned by getNativeAd().
 */
package com.yd.saas.zc.mixNative;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.core.bean.StarsAdError;
import com.yd.saas.sa.api.SAAdNativeExpress;

public class ZCExpress extends BaseLoadNativeAd<SAAdNativeExpress> implements C2SBiddingECPM, SAAdNativeExpress.SANativeExpressListener, BiddingResult {
    private static final String TAG = CommConstant.getClassTag("ZC", ZCExpress.class);
    /**
     * The SDK ad this listener was registered on; onAdSucceed hands this stored instance to
     * handleAd.
     */
    private SAAdNativeExpress nativeExpress;

    public ZCExpress(Context context, NativeLoadListener listener, SAAdNativeExpress nativeExpress) {
        super(context, listener);
        this.nativeExpress = nativeExpress;
    }

    @Override
    public int getC2SBiddingECPM() {
        // Returns 0 until an ad is available, so no price is offered before load.
        if (getNativeAd() != null) {
            return getNativeAd().getECPM();
        }
        return 0;
    }

    @Override
    public void biddingResult(boolean isWin, int highestLossPrice, int otherAdnId, int highestPrice) {
        // Only isWin and highestLossPrice reach the SDK; otherAdnId and highestPrice are ignored.
        if (getNativeAd() != null) {
            getNativeAd().doBiding(isWin, highestLossPrice);
        }
    }

    @Override
    protected void render(SAAdNativeExpress view, NativePrepareInfo nativePrepareInfo) {
        if (view != null) {
            // Created lazily, so whichever of render or getAdMediaView runs first creates it and
            // both use the same container.
            if(frameLayout == null){
                frameLayout = new FrameLayout(getContext());
            }
            view.setAdContainer(frameLayout);
            view.show();
        }
    }
    /**
     * Container the SDK renders into; one instance is shared by render and the material's media
     * view.
     */
    private FrameLayout frameLayout;
    @Override
    protected NativeMaterial createNativeMaterial(SAAdNativeExpress adNativeExpress) {
        // Title and description are null, and type and duration are 0, because the template ad
        // supplies its own content inside the container.
        return new NativeExpressMaterial() {
            @Override
            public View getAdMediaView() {
                if(frameLayout == null){
                    frameLayout = new FrameLayout(getContext());
                }
                return frameLayout;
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
            public int getAdType() {
                return 0;
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }
        };
    }

    @Override
    protected void init(SAAdNativeExpress adNativeExpress) {
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public void onAdSucceed() {
        Log.d(TAG, "onAdSucceed");
        handleAd(nativeExpress);
    }

    @Override
    public void onAdRenderFailed() {
        // Render failure is only logged; no failure event reaches the base class.
        Log.d(TAG, "onAdRenderFailed");
    }

    @Override
    public void onAdRenderSuccess() {
        Log.d(TAG, "onAdRenderSuccess");
    }

    @Override
    public void onAdExposure() {
        Log.d(TAG, "onAdExposure");
        // The SDK's exposure event is reported as the impression.
        onAdImpressedEvent();
    }

    @Override
    public void onAdClicked() {
        Log.d(TAG, "onAdClicked");

        onAdClickedEvent();
    }

    @Override
    public void onAdClose() {
        Log.d(TAG, "onAdClose");

        onAdCloseEvent();
    }

    @Override
    public void onAdFailed(StarsAdError error) {
        LogcatUtil.d(TAG, "onError");

        // A non-numeric code is reported as a load failure with code -1.
        try {
            onLoadFailed(YdError.create(Integer.parseInt(error.getCode()), error.getMsg()));
        }catch (NumberFormatException e){
            onLoadFailed(YdError.create(-1, error.getMsg()));
        }
    }
}
