/*
 * Adapts an express (pre-rendered) feed ad from the alliance SDK to the base native-ad loader. The
 * handler passes an instance as the SDK's load listener. A loaded list goes to handleListAd, and a
 * load error becomes onLoadFailed. When the base class later calls render, the interaction
 * listener is attached and the SDK is asked to render. A successful render moves the SDK's view
 * into a container that the material exposes as its media view, and impression, click and close
 * callbacks are forwarded to the base event methods.
 */
package com.yd.saas.yt.mixNative;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.alliance.ssp.ad.api.BaseAllianceAd;
import com.alliance.ssp.ad.api.expressfeed.SAExpressFeedAd;
import com.alliance.ssp.ad.api.expressfeed.SAExpressFeedAdInteractionListener;
import com.alliance.ssp.ad.api.expressfeed.SAExpressFeedAdLoadListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.List;

public class YtExpress extends BaseLoadNativeAd<SAExpressFeedAd> implements C2SBiddingECPM,
        SAExpressFeedAdLoadListener {
    private static final String TAG = CommConstant.getClassTag("YT", YtExpress.class);
    /**
     * Container shared by the material's getAdMediaView and onRenderSuccess. Whichever runs first
     * creates it, so the rendered ad view lands inside the view the caller already holds, even if
     * the caller asked for it before rendering finished.
     */
    private FrameLayout frameLayout;

    public YtExpress(Context context, NativeLoadListener listener) {
        super(context, listener);
    }

    @Override
    public int getC2SBiddingECPM() {
        // The SDK reports eCPM as a string. It is parsed as a float and truncated toward zero, so
        // "12.9" gives 12. With no ad loaded, the result is 0; an unparsable or null string
        // throws, and the Throwable catch also yields 0.
        if (getNativeAd() != null) {
            try {
                return (int) Float.parseFloat(getNativeAd().getECPM());
            } catch (Throwable e) {
                LogcatUtil.debug(e);
            }
        }
        return 0;
    }

    @Override
    public boolean isNativeExpress() {
        // Marks this loader as the express style, unlike YtNative, which returns false.
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The base cleanup runs first. The SDK ad is then destroyed only if one was loaded, so
        // destroying before any load is a no-op here.
        getNativeAdOpt().ifPresent(BaseAllianceAd::destroy);
    }

    @Override
    protected NativeMaterial createNativeMaterial(SAExpressFeedAd saExpressFeedAd) {
        // Express ads carry no text fields in this material. Title and description are null and
        // type and duration are 0; only the media container is meaningful.
        return new NativeExpressMaterial() {
            @Override
            public View getAdMediaView() {
                if (frameLayout == null) {
                    frameLayout = new FrameLayout(getContext());
                }
                return frameLayout;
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
        };
    }

    @Override
    protected void render(SAExpressFeedAd saExpressFeedAd, NativePrepareInfo info) {
        // The listener is attached before render() is called so the render success and failure
        // callbacks below have a receiver.
        saExpressFeedAd.setExpressFeedAdInteractionListener(new SAExpressFeedAdInteractionListener() {
            @Override
            public void onAdClick() {
                LogcatUtil.d(TAG, "onAdClick");
                onAdClickedEvent();
            }

            @Override
            public void onAdShow() {
                LogcatUtil.d(TAG, "onAdShow");
                onAdImpressedEvent();
            }

            @Override
            public void onAdClose() {
                LogcatUtil.d(TAG, "onAdClose");
                onAdCloseEvent();
            }

            @Override
            public void onRenderFail(int errorCode, String errorMsg) {
                LogcatUtil.d(TAG, "onRenderFail");
                // A render failure goes through the same onLoadFailed path as a load error from
                // onError.
                onLoadFailed(YdError.create(errorCode, errorMsg));
            }

            @Override
            public void onRenderSuccess(View v) {
                LogcatUtil.d(TAG, "onRenderSuccess");
                try {
                    if (frameLayout == null) {
                        frameLayout = new FrameLayout(getContext());
                    }
                    // Android throws if addView gets a view that already has a parent, so the SDK
                    // view is detached from any previous parent first. Any error is only logged,
                    // which leaves the container empty.
                    ViewHelper.removeParent(v);
                    frameLayout.addView((v));
                } catch (Throwable e) {
                    LogcatUtil.debug(e);
                }
            }
        });
        saExpressFeedAd.render();
    }

    @Override
    protected void init(SAExpressFeedAd saExpressFeedAd) {

    }

    @Override
    public void onExpressFeedAdLoad(List<SAExpressFeedAd> list) {
        LogcatUtil.d(TAG, "onExpressFeedAdLoad");
        // The whole list is passed to the base class, which decides how many of the ads are used.
        handleListAd(list);
    }

    @Override
    public void onError(int i, String s) {
        LogcatUtil.d(TAG, "onError");
        onLoadFailed(YdError.create(i, s));
    }

    @Override
    public void onResourceLoad() {
        // Only logged; resource loading does not change any state here.
        LogcatUtil.d(TAG, "onResourceLoad");
    }
}
