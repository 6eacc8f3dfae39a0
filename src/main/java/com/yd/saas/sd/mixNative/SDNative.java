/*
 * Adapts a self-rendered native ad from the FlowNetNativeAd SDK type to the shared native-ad base
 * class. SDMixNativeHandler gives it the FlowNetNativeAd through setNativeAd and uses it as the
 * load listener, so onNativeAdLoaded forwards the SDK's ad list to handleListAd.
 * createNativeMaterial exposes the ad's text, images and logo to the host; render then binds
 * close, click, impression and failure callbacks and slides an SDK container between the host's ad
 * view and its parent. biddingResult and destroy report the bid outcome and release the ad data.
 */
package com.yd.saas.sd.mixNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.common.util.feature.Size;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.sd.api.ad.FlowNetNativeAd;
import com.yd.saas.sd.api.ad.nativead.FLNNativeAdContainer;
import com.yd.saas.sd.api.ad.nativead.FLNNativeAdData;
import com.yd.saas.sd.api.ad.nativead.FLNNativeAdRender;
import com.yd.saas.sd.api.enums.AdMediaType;
import com.yd.saas.sd.api.enums.FlowNetError;
import com.yd.saas.sd.api.listener.nativead.FLNNativeAdInteractionListener;
import com.yd.saas.sd.api.listener.nativead.FLNNativeAdLoadListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自渲染广告
 */
public class SDNative extends BaseLoadNativeAd<FLNNativeAdData> implements C2SBiddingECPM, FLNNativeAdLoadListener, BiddingResult {

    private final static String TAG = CommConstant.getClassTag("SAIDIAN", SDNative.class);
    /**
     * Set before loading; without it onNativeAdLoaded passes nothing on.
     */
    private FlowNetNativeAd flowNetNativeAd;

    public SDNative(Context context, NativeLoadListener listener) {
        super(context, listener);
    }

    @Override
    public void biddingResult(boolean isWin, int ecpm, int secPrice, int adnId) {
        // An empty Optional, when no ad is held, skips reporting; e.g. ecpm 800 sends
        // {"winner_price": "800"} as either a win or a loss.
        Optional.ofNullable((FLNNativeAdData) getNativeAd()).ifPresent(sdAdData -> {
            Map biddingResult = new HashMap<>();
            biddingResult.put("winner_price", "" + ecpm);//报出竞胜者出价
            if (isWin) {
                sdAdData.notifyBidWin(biddingResult);//本次竞胜成功客户端回传竞胜数据
            } else {
                sdAdData.notifyBidLoss(biddingResult);//本次竞胜失败客户端回传竞胜数据
            }
        });
    }

    @Override
    protected NativeMaterial createNativeMaterial(FLNNativeAdData nativeAd) {
        return new NativeMaterial() {
            @Override
            public int getAdType() {

                // Only the VIDEO media type maps to 3; every other type maps to 1.
                return nativeAd.getMediaType() == AdMediaType.VIDEO ? 3 : 1;
            }

            @Override
            public String getTitle() {
                return nativeAd.getTitle();
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                return null;
            }

            @Override
            public String getDescription() {
                return nativeAd.getDesc();
            }

            @Override
            public String getCallToAction() {
                return null;
            }

            @Override
            public String getIconUrl() {
                return nativeAd.getIconUrl();
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                // Gives the same result as getAdLogo, null when the SDK has no logo.
                Bitmap adLogo = nativeAd.getAdLogo(getContext());
                if (null != adLogo) {
                    return adLogo;
                }
                return null;
            }

            @Override
            public String getAdLogoUrl() {
                return "";
            }

            @Override
            public Bitmap getAdLogo() {
                return nativeAd.getAdLogo(getContext());
            }

            @Override
            public String getMainImageUrl() {
                // Takes the first URL of the list, e.g. [a, b] gives a; a null or empty list gives
                // an empty string.
                if (nativeAd.getImgUrls() != null && !nativeAd.getImgUrls().isEmpty())
                    return nativeAd.getImgUrls().get(0);
                return "";
            }

            @Override
            public List<String> getImageUrlList() {
                // Passed through as is, so this can be null where getMainImageUrl gives an empty
                // string.
                return nativeAd.getImgUrls();
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public Size getSize() {
                // The size is fixed at 0 by 0 rather than read from the ad.
                return new Size(0, 0);
            }

            @Override
            public View getAdMediaView() {
                return nativeAd.getExpressAdView();
            }

            @Override
            public String getVideoUrl() {
                return null;
            }

            @Override
            public boolean isNativeAppAd() {
                return false;
            }
        };
    }


    @Override
    public void destroy() {
        // Base teardown first, then the held ad data, if present, is destroyed.
        super.destroy();
        getNativeAdOpt().ifPresent(FLNNativeAdData::destroy);
    }

    @Override
    public int getC2SBiddingECPM() {
        // 0 when no ad is held; otherwise the ecpm is cast to int, dropping any fraction.
        if (this.getNativeAd() != null) {
            return (int) this.getNativeAd().getEcpm();
        }
        return 0;
    }

    @Override
    protected void init(FLNNativeAdData FLNNativeAdData) {

    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public void onNativeAdLoadFailed(FlowNetError error) {
        LogcatUtil.d(TAG, "onNativeAdLoadFailed");
        // A null error is ignored, so no failure is reported for it.
        if (error != null)
            onLoadFailed(YdError.create(20412, error.getCode(), error.getDescription()));
    }


    @Override
    public void onNativeAdLoaded() {
        LogcatUtil.d(TAG, "onNativeAdLoaded");
        if (flowNetNativeAd != null)
            //handle获取多条广告数据
            handleListAd(flowNetNativeAd.getAdDataList());
    }

    @Override
    protected void render(FLNNativeAdData adData, NativePrepareInfo nativePrepareInfo) {
        // The close view is wired before the null check on adData, so a host close button fires
        // onAdCloseEvent even without ad data.
        View closeView = nativePrepareInfo.getCloseView();
        if (closeView != null) {
            closeView.setOnClickListener(v -> onAdCloseEvent());
        }
        if (adData != null) {
            // Same event mapping as template ads: close, click and exposure feed the base events,
            // an express failure becomes a load failure, render success is only logged.
            adData.setInteractionListener(new FLNNativeAdInteractionListener() {
                @Override
                public void onExpressAdClose() {
                    LogcatUtil.d(TAG, "onExpressAdClose");
                    onAdCloseEvent();
                }

                @Override
                public void onExpressAdFailed(FlowNetError error) {
                    LogcatUtil.d(TAG, "onExpressAdFailed");
                    if (error != null) {
                        onLoadFailed(YdError.create(20412, error.getCode(), error.getDescription()));
                    }
                }

                @Override
                public void onExpressAdRenderSuccess() {
                    LogcatUtil.d(TAG, "onExpressAdRenderSuccess");
                }

                @Override
                public void onNativeAdClicked() {
                    LogcatUtil.d(TAG, "onNativeAdClicked");
                    onAdClickedEvent();
                }

                @Override
                public void onNativeAdExposed() {
                    LogcatUtil.d(TAG, "onNativeAdExposed");
                    onAdImpressedEvent();
                }
            });
            // A new SDK container is built here and, below, put in the place of the host's ad
            // view, which then moves inside it to fill it.
            FLNNativeAdContainer saiDianNativeAdContainer = new FLNNativeAdContainer(nativePrepareInfo.getActivity());
            View nativeAdView = getNativeAdView();

            if (nativeAdView != null) {
                ViewParent parent = nativeAdView.getParent();
                // Binding happens only when the ad view exists and has a ViewGroup parent;
                // otherwise connectAdToView is never called.
                if (parent instanceof ViewGroup) {
                    ViewGroup parentContainer = (ViewGroup) parent;
                    // The index is read before anything moves: with children [A, adView, B], the
                    // container goes in at 1, giving [A, container, adView, B], and removing the
                    // ad view leaves [A, container, B].
                    int adViewIndex = parentContainer.indexOfChild(nativeAdView);
                    ViewGroup.LayoutParams adViewParams = nativeAdView.getLayoutParams();
                    // Reusing the ad view's layout params keeps the container's size and position
                    // rules the same as the view it replaces.
                    if (adViewParams != null) {
                        parentContainer.addView(saiDianNativeAdContainer, adViewIndex, adViewParams);
                    } else {
                        parentContainer.addView(saiDianNativeAdContainer, adViewIndex);
                    }
                    ViewHelper.removeParent(nativeAdView);
                    saiDianNativeAdContainer.addView(nativeAdView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    adData.connectAdToView(nativePrepareInfo.getActivity(), saiDianNativeAdContainer, new FLNNativeAdRender() {

                        @Override
                        public View createView(Context context, AdMediaType adMediaType) {
                            try {
                                // A fresh FrameLayout is returned for every media type; any
                                // Throwable while creating it yields null.
                                View view = new FrameLayout(context);
                                if (view.getParent() != null) {
                                    ((ViewGroup) view.getParent()).removeView(view);
                                }
                                return view;
                            } catch (Throwable e) {
                                LogcatUtil.debug(e.getMessage());
                                return null;
                            }
                        }

                        @Override
                        public void renderAdView(View view, FLNNativeAdData data) {
                            try {
                                // The self-render view is detached from any current parent first,
                                // since a view that already has a parent cannot be added again; if
                                // the given view is not a ViewGroup the cast fails and the error
                                // is only logged.
                                ViewHelper.removeParent(getSelfRenderView());
                                ((ViewGroup) view).addView(getSelfRenderView());
                            } catch (Throwable e) {
                                LogcatUtil.debug(e.getMessage());
                            }
                        }
                    }, nativePrepareInfo.getAllClickViews());
                }
            }
        }

    }


    /**
     * Its createView returns null and renderAdView does nothing; render uses its own anonymous
     * FLNNativeAdRender instead.
     */
    public class SaiDianSelfRenderView implements FLNNativeAdRender {

        @Override
        public View createView(Context context, AdMediaType adMediaType) {
            return null;
        }

        @Override
        public void renderAdView(View view, FLNNativeAdData adData) {
        }
    }

    /**
     * Returns this so the handler can chain it into loadAd.
     */
    public SDNative setNativeAd(FlowNetNativeAd ad) {
        this.flowNetNativeAd = ad;
        return this;
    }
}
