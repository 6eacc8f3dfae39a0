/*
 * Bridges the SDK's self-rendered unified ad to the base native pipeline. Load callbacks feed
 * handleAd or a YdError, material getters read the NativeUnifiedAdResponse, and render places the
 * caller's NativeAdView inside the SDK's own container view. Interaction aids follow the AdSource
 * settings. bindActionView may return a shake, tips or shake-area hot spot for a placement type,
 * and render adds a centered shake tip only when no type was bound. Click views are registered
 * with the SDK once, the first time the ad view reports itself visible, and that same moment marks
 * the exposure as reported.
 */
package com.yd.saas.adhub.mixNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.beizi.fusion.NativeUnifiedAdListener;
import com.beizi.fusion.NativeUnifiedAdResponse;
import com.yd.saas.adhub.R;
import com.yd.saas.adhub.config.AdhubAdManagerHolder;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.ActionView;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.base.widget.ShakeView;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.common.util.feature.Size;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生自渲染广告：数据转换，广告行为事件回调
 */
public class AdhubNative extends BaseLoadNativeAd<NativeUnifiedAdResponse> implements ActionView,
        NativeUnifiedAdListener, C2SBiddingECPM, AdMaterial {

    private static final String TAG = CommConstant.getClassTag("AdHub", AdhubNative.class);
    /**
     * Taken from the prepare info in render, plus the shake tip when one is added; handed to
     * registerViewForInteraction on first visibility.
     */
    private List<View> clickViews;
    /**
     * Set by bindActionView; while it is null, render may add its own shake tip, so binding an
     * action view before render suppresses that tip.
     */
    private ActionView.Type mType;
    private AdSource mAdSource;
    /**
     * Guards the one-time registration inside the visibility listener.
     */
    private boolean isReportExposure;

    public AdhubNative(Context context, NativeLoadListener listener) {
        super(context, listener);
    }

    public AdhubNative setAdSource(AdSource adSource) {
        mAdSource = adSource;
        return this;
    }

    @Override
    public int getC2SBiddingECPM() {
        // Reports 0 while the base class holds no ad.
        return null != getNativeAd() ? getNativeAd().getECPM() : 0;
    }

    @Override
    public void onAdFailed(int errcode) {
        LogcatUtil.d(TAG, "onAdFailed");
        // The SDK's errcode is passed next to the fixed code 20412.
        onLoadFailed(YdError.create(20412, errcode, "AdHub_onAdFailed"));
    }

    @Override
    public void onAdLoaded(NativeUnifiedAdResponse nativeUnifiedAdResponse) {
        LogcatUtil.d(TAG, "onAdLoaded");
        handleAd(nativeUnifiedAdResponse);
    }

    @Override
    public void onAdShown() {
        LogcatUtil.d(TAG, "onAdShown");
        onAdImpressedEvent();
    }

    @Override
    public void onAdClick() {
        LogcatUtil.d(TAG, "onAdClick");
        onAdClickedEvent();
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    protected void init(NativeUnifiedAdResponse nativeAd) {

    }

    @Override
    protected void render(NativeUnifiedAdResponse nativeAd, NativePrepareInfo nativePrepareInfo) {
        clickViews = nativePrepareInfo.getAllClickViews();
        // Requires three things: an AdSource that asks for shake tips, a device accelerometer, and
        // no hot-spot type bound through bindActionView.
        if (mAdSource != null && mAdSource.needShowShakeTips() && mType == null) {
            if (DeviceUtil.deviceHasAccelerometerSensor) {//有重力感应器
                View shakesView = getShakeTipsView();
                // Creates a list when the prepare info gave none, so the shake tip can still be
                // registered as a click view.
                if (clickViews == null) clickViews = new ArrayList<>();
                clickViews.add(shakesView);
                ShakeView shakeView = shakesView.findViewById(R.id.yd_shake_view);
                shakeView.setCallback(true);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                // The tip sits centered over the ad view and, because it is in clickViews, becomes
                // clickable once registration runs.
                getNativeAdView().addView(shakesView, layoutParams);
            }
        }
        View close = nativePrepareInfo.getCloseView();
        if (close != null) {
            // Close taps are reported straight to the base close event, not through the SDK.
            close.setOnClickListener(v -> {
                LogcatUtil.e(TAG, "onAdClose");
                onAdCloseEvent();
            });
        }
        ViewGroup rootView = nativeAd.getViewContainer();
        // A FrameLayout container is reset to full width and wrap height and emptied, so it holds
        // only what is added below.
        if (rootView instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rootView.setLayoutParams(params);
            rootView.removeAllViews();
        }
        // Detached from any earlier parent, because Android throws when a view that already has a
        // parent is added to another.
        ViewHelper.removeParent(rootView);
        try {
            NativeAdView view = getNativeAdView();
            ViewParent parent = view.getParent();
            // Swap case: the ad view leaves its slot, goes inside rootView, and rootView takes the
            // same index in the old parent. For example, an ad view at index 2 leaves rootView at
            // index 2 wrapping it.
            if (parent instanceof ViewGroup) {
                int index = ((ViewGroup) parent).indexOfChild(view);
                ((ViewGroup) parent).removeView(view);
                rootView.addView(view);
                ((ViewGroup) parent).addView(rootView, index);
            } else {
                // Without a parent, the nesting is reversed: the emptied ad view holds rootView,
                // and rootView holds the self-render view.
                view.removeAllViews();
                view.addView(rootView);
                rootView.addView(getSelfRenderView());
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }

        if (getNativeAd() != null && getNativeAdView() != null) {
            // Registration waits for the first visible report; after that the listener is removed
            // and the flag blocks any repeat.
            getNativeAdView().setOnVisibilityChanged(visibility -> {
                if (!isReportExposure && visibility) {
                    getNativeAdView().unOnVisibilityChanged();
                    isReportExposure = true;
                    nativeAd.registerViewForInteraction(clickViews);
                }
            });
        }
    }

    /**
     * Records type, then picks a hot spot only for a hot-spot AdSource. hotspot_type 2 needs an
     * accelerometer and chooses a shake view by placement type. hotspot_type 1 gives bottom tips
     * for Spread, and hotspot_type 6 gives a full-width shake area for Spread on devices with an
     * accelerometer. Any other combination returns null.
     */
    @Override
    public View bindActionView(ActionView.Type type) {
        mType = type;
        View hotSpot = null;
        if (mAdSource != null && mAdSource.isHotSpot()) {
            if (mAdSource.hotspot_type == 2 && DeviceUtil.deviceHasAccelerometerSensor) {//摇一摇热区
                if (type == ActionView.Type.Spread) {
                    hotSpot = getSpreadShakesView();
                    if (hotSpot != null) {
                        // The Spread shake view is 280 by 80 dp, bottom-centered and raised 30 dp
                        // (10 dp times 3).
                        int width = DeviceUtil.dip2px(280);
                        int height = DeviceUtil.dip2px(80);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                        layoutParams.setMargins(0, 0, 0, DeviceUtil.dip2px(10) * 3);
                        hotSpot.setLayoutParams(layoutParams);
                    }
                } else if (type == ActionView.Type.Interstitial) {
                    hotSpot = getInterstitalShakesView();//插屏 摇一摇
                } else if (type == ActionView.Type.Template || type == ActionView.Type.Banner) {
                    hotSpot = getTemplateShakesView();//模版 摇一摇
                }
                // The callback is enabled only when the hot spot contains yd_shake_view.
                if (hotSpot != null) {
                    ShakeView shakeView = hotSpot.findViewById(R.id.yd_shake_view);
                    if (shakeView != null) {
                        shakeView.setCallback(true);
                    }
                }
            } else if (mAdSource.hotspot_type == 1 && type == ActionView.Type.Spread) {
                hotSpot = getTipsView(mAdSource.scale_type);//底部tips
            } else if (mAdSource.hotspot_type == 6 && type == ActionView.Type.Spread) {
                if (DeviceUtil.deviceHasAccelerometerSensor) {
                    hotSpot = getAreaShakesView();//摇一摇区域
                    // The height follows scale_type: 1 gives 300 dp, 2 gives 450 dp, and any other
                    // value keeps 150 dp.
                    int height = DeviceUtil.dip2px(150);
                    if (mAdSource.scale_type == 1) {
                        height = DeviceUtil.dip2px(300);
                    } else if (mAdSource.scale_type == 2) {
                        height = DeviceUtil.dip2px(450);
                    }
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            height);
                    layoutParams.gravity = Gravity.BOTTOM;
                    layoutParams.setMargins(0, 0, 0, 0);
                    hotSpot.setLayoutParams(layoutParams);
                    if (hotSpot != null) {
                        ShakeView shakeView = hotSpot.findViewById(R.id.yd_shake_view);
                        if (shakeView != null) {
                            shakeView.setCallback(true);
                        }
                    }
                }
            }
        }
        return hotSpot;
    }

    @Override
    protected NativeMaterial createNativeMaterial(final NativeUnifiedAdResponse nativeAd) {
        return new NativeMaterial() {
            @Override
            public int getAdType() {
                // 3 for video ads, 1 for all others.
                return nativeAd.isVideo() ? 3 : 1;
            }

            @Override
            public String getTitle() {
                return nativeAd.getTitle();
            }

            @Override
            public String getDescription() {
                return nativeAd.getDescription();
            }

            // Fields this ad does not supply return fixed empty strings, nulls or 0.
            @Override
            public String getCallToAction() {
                return "";
            }

            @Override
            public boolean isNativeAppAd() {
                return false;
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                return null;
            }

            @Override
            public Bitmap getAdLogo() {
                return null;
            }

            @Override
            public String getAdLogoUrl() {
                return "";
            }

            @Override
            public View getAdMediaView() {
                return nativeAd.getVideoView();
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public String getVideoUrl() {
                return "";
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                return null;
            }

            @Override
            public String getIconUrl() {
                return nativeAd.getIconUrl();
            }

            @Override
            public List<String> getImageUrlList() {
                return nativeAd.getImgList();
            }

            @Override
            public String getMainImageUrl() {
                // Falls back to the first listed image when the single image URL is empty. For
                // example, an empty URL with list [u1, u2] gives u1, while a null or empty list
                // returns the original value.
                if (TextUtils.isEmpty(nativeAd.getImageUrl())) {
                    List<String> list = getImageUrlList();
                    if (list != null && !list.isEmpty()) return list.get(0);
                }
                return nativeAd.getImageUrl();
            }

            @Override
            public Size getSize() {
                // The size is always reported as 0 by 0.
                return new Size(0, 0);
            }
        };
    }

    @Override
    public AdMaterial.AdMaterialData getAdMaterialData() {
        // Follows the field chain a, aj, a, v, a, c through the loaded response; with no response
        // the record carries empty data.
        return AdhubAdManagerHolder.parseAdMaterialData(getNativeAd(), "a", "aj", "a", "v", "a", "c");
    }
}
