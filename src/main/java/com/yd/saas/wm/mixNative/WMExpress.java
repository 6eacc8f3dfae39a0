/*
 * Adapts a template ad SDK's callbacks to the shared native-ad loader. The SDK renders its own
 * view. On render success that view is detached from any old parent, wrapped centered in a
 * FrameLayout at the size given to the constructor, and passed to handleAd. Render failure and
 * no-ad both report a load failure with code 20412, while exposure, click and close are forwarded
 * to the base class events. The material built from the wrapper exposes only the media view, with
 * null text, zero type and zero duration.
 */
package com.yd.saas.wm.mixNative;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.talnobex.common.Ilistener.XAdNativeExpressListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

public class WMExpress extends BaseLoadNativeAd<View> implements XAdNativeExpressListener {
    private static final String TAG = CommConstant.getClassTag("WM", WMExpress.class);

    /**
     * Pixel size of the ad view inside the wrapper; the handler passes the same dip-converted
     * express size it sets on the ad slot.
     */
    private int mWidth, mHeight;

    public WMExpress(Context context, NativeLoadListener listener, int width, int height) {
        super(context, listener);
        mWidth = width;
        mHeight = height;
    }

    @Override
    protected void init(View o) {}

    @Override
    protected NativeMaterial createNativeMaterial(final View view) {
        // A template ad carries no text or video metadata of its own, so only the media view is
        // meaningful here.
        return new NativeExpressMaterial() {
            @Override
            public View getAdMediaView() {
                // This is the FrameLayout wrapper built in onRenderSuccess and handed to handleAd,
                // not the raw SDK view.
                return view;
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
            public int getAdType() {
                return 0;
            }
        };
    }

    @Override
    public void onAdClose() {
        LogcatUtil.d(TAG, "onAdClose");
        onAdCloseEvent();
    }

    @Override
    public void onRenderSuccess(View view, int width, int height) {
        LogcatUtil.d(TAG, "onRenderSuccess");
        try {
            if (view != null) {
                // A View can have only one parent, so the rendered view is detached before
                // addView, which would otherwise throw IllegalStateException.
                ViewHelper.removeParent(view);
                FrameLayout vw = new FrameLayout(getContext());
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mWidth, mHeight);
                lp.gravity = Gravity.CENTER;
                vw.addView(view, lp);
                // The wrapper, not the SDK view, is what init and createNativeMaterial receive.
                handleAd(vw);
            }
        } catch (Throwable e) {
            // A failure while wrapping is only logged; no load failure is reported from this path.
            LogcatUtil.debug(e);
        }
    }

    @Override
    public void onRenderFailed(String msg) {
        LogcatUtil.d(TAG, "onRenderFailed");
        // Uses the same code as onNoAd, so a listener cannot tell a render failure from a no-fill
        // by code alone.
        onLoadFailed(YdError.create(20412, msg));
    }

    @Override
    public void onAdRequest() {
        LogcatUtil.d(TAG, "onAdRequest");
    }

    @Override
    public void onExposure() {
        LogcatUtil.d(TAG, "onExposure");
        onAdImpressedEvent();
    }

    @Override
    public void onClick() {
        LogcatUtil.d(TAG, "onClick");
        onAdClickedEvent();
    }

    @Override
    public void onNoAd(String msg) {
        LogcatUtil.d(TAG, "onNoAd");
        onLoadFailed(YdError.create(20412, msg));
    }

    @Override
    public void onADIsVideo(boolean isVideo) {

    }

    @Override
    public boolean isNativeExpress() {
        // Marks the ad as a template, which is why init and render have nothing to do here.
        return true;
    }

    @Override
    protected void render(View o, NativePrepareInfo nativePrepareInfo) {

    }

    @Override
    public void onAdDownloadFail(String s) {

    }

    @Override
    public void onAdDownloadSuccess() {

    }
}
