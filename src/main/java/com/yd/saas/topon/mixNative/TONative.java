/*
 * Wraps a loaded TopOn NativeAd as the SDK's native ad. It forwards the ad's impression, click,
 * video and close callbacks to the base events. It renders either as an express (template) ad or
 * into the caller's self-render view, and it exposes the ad's material through a NativeMaterial.
 * It also reports a C2S bidding eCPM and destroys the wrapped ad on destroy.
 */
package com.yd.saas.topon.mixNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.common.util.Check;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Size;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.List;

public class TONative extends BaseNativeAd<NativeAd> implements C2SBiddingECPM {
    private static final String TAG = CommConstant.getClassTag("TopOn", TONative.class);

    protected TONative(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
    }

    /**
     * The result is false when no NativeAd is held.
     */
    @Override
    public boolean isNativeExpress() {
        return getNativeAdOpt()
                .map(NativeAd::isNativeExpress)
                .orElse(false);
    }

    @Override
    protected void init(NativeAd nativeAd) {
        // Video progress is only logged; impressions, clicks and video start and end go to the
        // matching base events.
        nativeAd.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo adInfo) {
                LogcatUtil.d(TAG, "onAdImpressed");
                onAdImpressedEvent();
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo adInfo) {
                LogcatUtil.d(TAG, "onAdClicked");
                onAdClickedEvent();
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                LogcatUtil.d(TAG, "onAdVideoStart");
                onAdVideoStartEvent();
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                LogcatUtil.d(TAG, "onAdVideoEnd");
                onAdVideoEndEvent();
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int process) {
                LogcatUtil.d(TAG, "onAdVideoProgress:" + process);

            }
        });
        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                LogcatUtil.d(TAG, "onAdCloseButtonClick");
                onAdCloseEvent();
            }
        });
    }

    /**
     * A single view is shared by the express render path and getAdMediaView. Each side creates it
     * lazily if it is missing, so both work with the same instance whichever runs first.
     */
    private ATNativeAdView mATNativeAdView;

    @Override
    protected void render(NativeAd nativeAd, NativePrepareInfo nativePrepareInfo) {
        if (isNativeExpress()) {
            // Express ads are rendered with no self-render view and an empty prepare info, so no
            // click or CTA views are set.
            ATNativePrepareInfo aTNativePrepareInfo = new ATNativePrepareInfo();
            if (mATNativeAdView == null) {
                mATNativeAdView = new ATNativeAdView(getContext());
            }
            nativeAd.renderAdContainer(mATNativeAdView, null);
            nativeAd.prepare(mATNativeAdView, aTNativePrepareInfo);
        } else {
            // The close view is optional; when it is present, clicking it raises the close event
            // directly, apart from the SDK's dislike callback.
            View closeView = nativePrepareInfo.getCloseView();
            if (closeView != null) {
                closeView.setOnClickListener(view -> onAdCloseEvent());
            }

            // The self-render path builds a new ATNativeAdView on every call, unlike the shared
            // express view.
            ATNativeAdView wNativeAdView = new ATNativeAdView(getContext());
            //绑定自渲染View
            bindContainer(wNativeAdView);
            //将内容SDK中的对象设置给自渲染View，以完成value值更新到自渲染View中（比如：icon、Title等）
            nativeAd.renderAdContainer(wNativeAdView, getSelfRenderView());
            //clickViewList为点击事件区域，为可选参数，内容SDK中的默认支持对开发者自定义xml中所有控件进行点击，开发者可选择对clickViewList中的控件添加点击事件
            ATNativePrepareInfo aTNativePrepareInfo = new ATNativePrepareInfo();
            aTNativePrepareInfo.setClickViewList(nativePrepareInfo.getClickViewList());
            // The CTA view is whatever Check.findFirstNonNull returns for the caller's CTA list.
            aTNativePrepareInfo.setCtaView(Check.findFirstNonNull(nativePrepareInfo.getCtaViewList()));
            //此处绑定自渲染的view和交互的view
            nativeAd.prepare(wNativeAdView, aTNativePrepareInfo);
        }
    }

    @Override
    protected NativeMaterial createNativeMaterial(NativeAd nativeAd) {
        ATNativeMaterial atNativeMaterial = nativeAd.getAdMaterial();
        // Without SDK material, no NativeMaterial is built and null is returned.
        if (atNativeMaterial == null) {
            return null;
        }
        return new NativeMaterial() {
            private View mediaView;

            @Override
            public int getAdType() {
                // Having a media view takes priority and gives type 3. Otherwise the SDK type "1"
                // maps to 3, "2" maps to 2, and any other value gives 0. In express mode this call
                // also creates the shared view.
                if (getAdMediaView() != null) {
                    return 3;
                }
                switch (atNativeMaterial.getAdType()) {
                    case "1":
                        return 3;
                    case "2":
                        return 2;
                }
                return 0;
            }

            @Override
            public String getTitle() {
                return atNativeMaterial.getTitle();
            }

            @Override
            public String getDescription() {
                return atNativeMaterial.getDescriptionText();
            }

            @Override
            public String getCallToAction() {
                return atNativeMaterial.getCallToActionText();
            }

            @Override
            public String getIconUrl() {
                return atNativeMaterial.getIconImageUrl();
            }

            @Override
            public List<String> getImageUrlList() {
                return atNativeMaterial.getImageUrlList();
            }

            @Override
            public String getMainImageUrl() {
                return atNativeMaterial.getMainImageUrl();
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                return atNativeMaterial.getAdLogo();
            }

            @Override
            public String getAdLogoUrl() {
                // No logo URL is given; callers get the logo only as a bitmap.
                return null;
            }

            @Override
            public View getAdMediaView() {
                // Express ads return the shared ATNativeAdView. Self-render ads pass a new
                // FrameLayout to the material and cache whatever view comes back; if that is null,
                // a new attempt is made on the next call.
                if (isNativeExpress()) {
                    if (mATNativeAdView == null) {
                        mATNativeAdView = new ATNativeAdView(getContext());
                    }
                    return mATNativeAdView;
                }
                if (mediaView == null) {
                    mediaView = new FrameLayout(getContext());
                    mediaView = atNativeMaterial.getAdMediaView(mediaView);
                }
                return mediaView;
            }

            @Override
            public Bitmap getAdLogo() {
                return atNativeMaterial.getAdLogo();
            }

            @Override
            public boolean isNativeAppAd() {
                return false;
            }

            @Override
            public String getVideoUrl() {
                return atNativeMaterial.getVideoUrl();
            }

            @Override
            public double getVideoDuration() {
                return atNativeMaterial.getVideoDuration();
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                return null;
            }

            @Override
            public Size getSize() {
                // The size is always reported as 0 by 0.
                return new Size(0, 0);
            }
        };
    }

    @Override
    public int getC2SBiddingECPM() {
        // The eCPM is scaled by 100 and truncated by the int cast, so 1.239 gives 123 here while
        // parseAdInfo rounds it to 124; the result is 0 when there is no ad.
        return getNativeAdOpt()
                .map(NativeAd::getAdInfo)
                .map(info -> (int) (info.getEcpm() * 100))
                .orElse(0);
    }

    @Override
    public void destroy() {
        // The base cleanup runs first, and then the wrapped SDK ad is destroyed if one is present.
        super.destroy();
        getNativeAdOpt().ifPresent(NativeAd::destory);
    }
}
