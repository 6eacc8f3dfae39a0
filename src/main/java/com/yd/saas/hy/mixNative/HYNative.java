/*
 * Adapts a recycler-style mixed ad from the SDK to the framework's native ad base. It listens to
 * load events, renders the ad either as an express view or into views the caller supplies, exposes
 * the ad's fields as NativeMaterial, and reports a bidding price and material JSON. onAdReady
 * passes the ad list to handleListAd in the base class. Load, platform and render failures all end
 * in onLoadFailed with outer code 20412. render and getAdMediaView share one lazily created
 * FrameLayout that hosts the media for pattern type 2, and material data is read by reflection
 * through the adWrapper, adSlot field path.
 */
package com.yd.saas.hy.mixNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import cn.brasavik.sdk.adsail_ad.nativ.NativeAdSlot;
import cn.brasavik.sdk.core.ad.recycler.RecyclerAdData;
import cn.brasavik.sdk.core.ad.recycler.RecyclerAdMediaListener;
import cn.brasavik.sdk.core.ad.recycler.RecyclerMixAdListener;
import cn.brasavik.sdk.core.ad.recycler.RecylcerAdInteractionListener;
import cn.brasavik.sdk.core.loader.AdPlatformError;

import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bean.MediaReturnMaterialBean;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.ReflectUtils;
import com.yd.saas.common.util.feature.Size;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.json.Yson;
import com.yd.saas.hy.config.HYAdManagerHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HYNative extends BaseLoadNativeAd<RecyclerAdData> implements C2SBiddingECPM, RecyclerMixAdListener, AdMaterial {

    private static final String TAG = CommConstant.getClassTag("HY", HYNative.class);
    /**
     * Fixed at construction. EXPRESS makes isNativeExpress true and selects the whole-view binding
     * in render.
     */
    private final NativeStyle mStyle;

    public HYNative(Context context, NativeStyle style, NativeLoadListener listener) {
        super(context, listener);
        mStyle = style;
    }

    @Override
    public boolean isNativeExpress() {
        return mStyle == NativeStyle.EXPRESS;
    }

    //信息流加载成功
    @Override
    public void onAdLoaded(List<RecyclerAdData> ad) {
        // Only logs. The ad list is processed when onAdReady arrives.
        LogcatUtil.d(TAG, "onAdLoaded");
    }

    //信息流加载失败
    @Override
    public void onAdError() {
        LogcatUtil.d(TAG, "onAdError");
        onLoadFailed(new YdError(20412, "HY:onAdError"));
    }

    @Override
    public void onAdExposure() {
        LogcatUtil.d(TAG, "onAdExposure");
        onAdImpressedEvent();
    }

    @Override
    public void onAdClosed() {
        LogcatUtil.d(TAG, "onAdClosed");
        onAdCloseEvent();
    }

    @Override
    public void onAdPlatformError(AdPlatformError error) {
        // Keeps 20412 as the outer code and passes on the platform's own code and message.
        onLoadFailed(new YdError(20412, error.code.intValue(), error.message));
    }

    @Override
    public void onAdReady(List<RecyclerAdData> ad) {
        LogcatUtil.d(TAG, "onAdReady");
        handleListAd(ad);
    }

    @Override
    public void onAdRenderFail(String msg, int code) {
        LogcatUtil.d(TAG, "onAdRenderFailed");
        onLoadFailed(new YdError(20412, code, msg));
    }

    @Override
    protected void init(RecyclerAdData obj) {
    }

    @Override
    public int getC2SBiddingECPM() {
        // The ecpm arrives as a string, and any parse failure or exception yields 0. For example,
        // "1500" gives 1500, while "12.5" makes Integer.parseInt throw and gives 0.
        int ecpmInt = 0;
        try {
            ecpmInt = Integer.parseInt(getNativeAd().getData().getEcpm());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ecpmInt;
    }

    @Override
    protected void render(RecyclerAdData obj, NativePrepareInfo displayConditions) {
        // Express ads bind to the whole native view, which is also the only click view, and the
        // SDK's close callback reports a close.
        if (mStyle == NativeStyle.EXPRESS) {
            List<View> list = new ArrayList<>();
            list.add(getNativeAdView());
            obj.bindAdToView(getContext(), getNativeAdView(), list, new RecylcerAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogcatUtil.d(TAG, "onAdClicked");
                    onAdClickedEvent();
                }

                @Override
                public void onAdClosed() {
                    LogcatUtil.d(TAG, "onAdClosed");
                    onAdCloseEvent();
                }

                @Override
                public void onAdRenderFailed() {
                    LogcatUtil.d(TAG, "onAdRenderFailed");
                    onLoadFailed(
                            new YdError(20412, "HY:onAdRenderFailed"));
                }
            });
        } else {
            // Self-rendered ads report a close through the caller's close view. On this path the
            // SDK's onAdClosed only logs.
            View closeView = displayConditions.getCloseView();
            if (closeView != null) {
                closeView.setOnClickListener(v -> onAdCloseEvent());
            }
            obj.bindAdToView(getContext(), getNativeAdView(), displayConditions.getAllClickViews(), new RecylcerAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogcatUtil.d(TAG, "onAdClicked");
                    onAdClickedEvent();
                }

                @Override
                public void onAdClosed() {
                    LogcatUtil.d(TAG, "onAdClosed");
                }

                @Override
                public void onAdRenderFailed() {
                    LogcatUtil.d(TAG, "onAdRenderFailed");
                    onLoadFailed(
                            new YdError(20412, "HY:onAdRenderFailed"));
                }
            });

            // Pattern type 2 gets a media binding (and maps to ad type 3 below). The media goes
            // into the shared FrameLayout that getAdMediaView returns.
            if (obj.getAdPatternType() == 2) {
                // Created only once and then reused, so a view handed out by getAdMediaView before
                // render is the same one the media is bound into.
                if (frameLayout == null) {
                    frameLayout = new FrameLayout(getContext());
                }
                // Only video start and completion are passed on as framework events. Load, pause,
                // error and resume only log.
                obj.bindMediaView(frameLayout, new RecyclerAdMediaListener() {
                    @Override
                    public void onVideoLoaded() {
                        LogcatUtil.d(TAG, "onVideoLoaded");
                    }

                    @Override
                    public void onVideoStart() {
                        LogcatUtil.d(TAG, "onVideoStart");
                        onAdVideoStartEvent();
                    }

                    @Override
                    public void onVideoPause() {
                        LogcatUtil.d(TAG, "onVideoPause");
                    }

                    @Override
                    public void onVideoCompleted() {
                        LogcatUtil.d(TAG, "onVideoCompleted");
                        onAdVideoEndEvent();
                    }

                    @Override
                    public void onVideoError() {
                        LogcatUtil.e(TAG, "onVideoError");
                    }

                    @Override
                    public void onVideoResume() {
                        LogcatUtil.e(TAG, "onVideoResume");
                    }
                });
            }


        }
    }

    @Override
    protected NativeMaterial createNativeMaterial(RecyclerAdData ad) {
        return new NativeMaterial() {
            @Override
            public Size getSize() {
                // Reported as 0 by 0; no dimensions are taken from the ad.
                return new Size(0, 0);
            }

            @Override
            public int getAdType() {
                // Pattern types not listed here fall through to 0.
                switch (ad.getAdPatternType()) {
                    case 2:
                        return 3;
                    case 11:
                    case 12:
                        return 1;
                    case 13:
                        return 2;
                }
                return 0;
            }

            @Override
            public boolean isNativeAppAd() {
                return ad.getInteractionType() == 1;
            }

            @Override
            public String getMainImageUrl() {
                // Returns "" for an empty list, and otherwise the first non-empty URL. For
                // example, ["", "b"] gives "b", while ["", null] gives null.
                List<String> imageUrlList = getImageUrlList();
                if (imageUrlList == null || imageUrlList.isEmpty()) {
                    return "";
                }
                for (String str : imageUrlList) {
                    if (!TextUtils.isEmpty(str)) {
                        return str;
                    }
                }
                return null;
            }

            @Override
            public List<String> getImageUrlList() {
                // Arrays.asList wraps the SDK array as a fixed-size list view.
                return Arrays.asList(ad.getImgUrls());
            }

            @Override
            public String getTitle() {
                return ad.getTitle();
            }

            @Override
            public String getDescription() {
                return ad.getDesc();
            }

            @Override
            public String getIconUrl() {
                return ad.getIconUrl();
            }

            @Override
            public String getCallToAction() {
                return null;
            }

            @Override
            public String getVideoUrl() {
                return null;
            }

            @Override
            public View getAdMediaView() {
                // Pattern type 2 gets the shared FrameLayout, created here if render has not run
                // yet. Other types get the SDK's own ad view.
                if (ad.getAdPatternType() == 2) {
                    if (frameLayout == null) {
                        frameLayout = new FrameLayout(HYNative.this.getContext());
                    }
                    return frameLayout;
                }
                return ad.getAdView();
            }

            @Override
            public String getAdLogoUrl() {
                return ad.getFromLogo();
            }

            @Override
            public Bitmap getAdLogo() {
                return null;
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                return null;
            }

            @Override
            public double getVideoDuration() {
                return ad.getDuration();
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                return new NativeAdAppInfo() {
                    @Override
                    public String getAppName() {
                        return ad.getAppName();
                    }

                    @Override
                    public String getPublisher() {
                        return ad.getDeveloper();
                    }

                    @Override
                    public String getAppVersion() {
                        return ad.getAppVersion();
                    }

                    @Override
                    public String getAppPrivacyUrl() {
                        return ad.getPrivacyAgreement();
                    }

                    @Override
                    public String getAppPermissionUrl() {
                        return ad.getAppPremissionUrl();
                    }

                    @Override
                    public String getFunctionUrl() {
                        return ad.getAppIntroUrl();
                    }

                    @Override
                    public NativeAdAppInfo.ClickEvent getFunctionClick() {
                        return null;
                    }

                    @Override
                    public NativeAdAppInfo.ClickEvent getPermissonClick() {
                        return null;
                    }

                    @Override
                    public NativeAdAppInfo.ClickEvent getPrivacyClick() {
                        return null;
                    }
                };
            }

        };
    }

    /**
     * Shared by render and getAdMediaView, and null until first needed.
     */
    private FrameLayout frameLayout;

    @Override
    public AdMaterial.AdMaterialData getAdMaterialData() {
        // Delegates to the holder with the adWrapper, adSlot path, so a missing ad still yields a
        // record whose JSON is empty.
        return HYAdManagerHolder.parseAdMaterialData(getNativeAd(), "adWrapper", "adSlot");
    }

    @Override
    public String getMaterialJson() {
        // Builds the same bean as HYAdManagerHolder.parseAdMaterialData but returns only its JSON,
        // or "" when there is no ad or no NativeAdSlot at that path.
        if (getNativeAd() != null) {
            Object keyData = ReflectUtils.getFieldRecursionValue(getNativeAd(), "adWrapper", "adSlot");
            if (keyData instanceof NativeAdSlot) {
                NativeAdSlot keyData2 = (NativeAdSlot) keyData;
                MediaReturnMaterialBean materialData = new MediaReturnMaterialBean();
                if (keyData2.getImageUrls() != null && keyData2.getImageUrls().length > 0) {
                    materialData.setImageUrl(keyData2.getImageUrls()[0]);
                }
                materialData.setVideoUrl(keyData2.getVideoUrl());
                materialData.setDuration(keyData2.getVideo_duration());
                materialData.setWidth(keyData2.getWidth());
                materialData.setHeight(keyData2.getHeight());
                materialData.setIcon(keyData2.getIconUrl());
                materialData.setTitle(keyData2.getTitle());
                materialData.setDesc(keyData2.getDesc());
                materialData.setDeeplinkUrl(keyData2.getDeep_link());
                // Same rule as the holder: with an app size present the first dUrl is the download
                // URL, and otherwise it is the landing page URL.
                if (keyData2.getdUrl() != null && keyData2.getdUrl().length > 0) {
                    if (!TextUtils.isEmpty(keyData2.getApp_size())) {
                        materialData.setDownloadUrl(keyData2.getdUrl()[0]);
                    } else {
                        materialData.setLandingPageUrl(keyData2.getdUrl()[0]);
                    }
                }
                return new Yson().toJson(materialData);
            }
        }
        return "";
    }

}
