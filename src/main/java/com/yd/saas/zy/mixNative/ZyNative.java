/*
 * Adapts an ad object from the com.octopus.ad SDK to this SDK's native ad base. Load callbacks
 * feed either handleAd or onLoadFailed. render binds the caller's views to the ad and forwards
 * click, exposure, render-failure and close events to the base, and createNativeMaterial exposes
 * the ad's fields through NativeMaterial. bindActionView builds shake, tip or slide hotspot views
 * from the AdSource settings. setAdSource must be called before either method for these features
 * to apply, and calling bindActionView with a type before render stops render from adding its own
 * centred shake-tips overlay.
 */
package com.yd.saas.zy.mixNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.octopus.ad.NativeAdListener;
import com.octopus.ad.NativeAdResponse;
import com.octopus.ad.internal.nativead.NativeAdEventListener;
import com.octopus.ad.model.ComplianceInfo;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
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
import com.yd.saas.common.util.feature.Size;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.zy.R;
import com.yd.saas.zy.config.ZyAdManagerHolder;

import java.util.ArrayList;
import java.util.List;

public class ZyNative extends BaseLoadNativeAd<NativeAdResponse>
        implements C2SBiddingECPM, ActionView, NativeAdListener, AdMaterial {

    private final static String TAG = CommConstant.getClassTag("ZY", ZyNative.class);
    /**
     * Views bound as clickable in render: the caller's list from NativePrepareInfo, plus the
     * shake-tips view when one is added.
     */
    private List<View> clickViews;
    private AdSource mAdSource;
    /**
     * Last type passed to bindActionView; it stays null until then, and render checks it to decide
     * on the shake-tips overlay.
     */
    private Type mType;

    public ZyNative(Context context, NativeLoadListener nativeLoadListener) {
        super(context, nativeLoadListener);
    }

    /**
     * Returns this for chaining; while mAdSource is null, bindActionView returns null and render
     * adds no shake tip.
     */
    public ZyNative setAdSource(AdSource mAdSource) {
        this.mAdSource = mAdSource;
        return this;
    }


    @Override
    protected void init(final NativeAdResponse nativeAd) {
    }

    @Override
    public int getC2SBiddingECPM() {
        // The client-side bid price comes straight from the loaded response; with no ad present
        // the Optional is empty and 0 is returned.
        return getNativeAdOpt().map(NativeAdResponse::getPrice).orElse(0);
    }

    @Override
    public void onAdLoaded(final NativeAdResponse nativeAd) {
        LogcatUtil.d(TAG, "onAdLoaded");
        handleAd(nativeAd);
    }

    @Override
    public void onAdFailed(final int reason) {
        LogcatUtil.d(TAG, "onAdFailed");
        // Load failures are wrapped with error code 20412 and the SDK's reason code; render
        // failures below reuse 20412, so the message text tells the two apart.
        onLoadFailed(YdError.create(20412, reason, "onAdFailed"));
    }

    @Override
    protected void render(final NativeAdResponse nativeAd, final NativePrepareInfo prepareInfo) {
        clickViews = prepareInfo.getAllClickViews();
        //摇一摇信息
        if (mAdSource != null && mAdSource.needShowShakeTips() && mType == null && DeviceUtil.deviceHasAccelerometerSensor) {
            // The tip is added only when the source asks for it, the device has an accelerometer
            // and bindActionView has not set mType, so a view built there is not doubled by this
            // overlay.
            View shakeView = getShakeTipsView();
            if (clickViews == null) {
                clickViews = new ArrayList<>();
            }
            // Adding the tip view to the click list makes a tap on it count as an ad click.
            clickViews.add(shakeView);
            // The shake-tips layout is expected to contain R.id.yd_shake_view, and it gets the
            // same setCallback(true) as the hotspot views.
            ShakeView sv = (ShakeView) shakeView.findViewById(R.id.yd_shake_view);
            sv.setCallback(true);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            getNativeAdView().addView(shakeView, params);
        }

        // Clicking the close view goes through onAdCloseEvent, the same path as the SDK's
        // onAdClose.
        final View closeView = prepareInfo.getCloseView();
        if (closeView != null) {
            closeView.setOnClickListener(view -> onAdCloseEvent());
        }

        // From here the SDK reports clicks, exposure, render failure and close through this
        // listener, and each is mapped to the matching base event.
        nativeAd.bindUnifiedView(getNativeAdView(), clickViews, new NativeAdEventListener() {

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
            public void onAdRenderFailed(final int reason) {
                LogcatUtil.d(TAG, "onAdRenderFailed");
                onLoadFailed(YdError.create(20412, reason, "onAdRenderFailed"));
            }

            @Override
            public void onAdClose() {
                LogcatUtil.d(TAG, "onADClosed");
                onAdCloseEvent();
            }
        });

    }

    @Override
    public View bindActionView(Type type) {
        View actionView = null;
        // mType is recorded even when no view is returned, so any call with a non-null type turns
        // off render's default shake tip.
        mType = type;
        if (this.mAdSource != null && this.mAdSource.isHotSpot()) {

            //hotspot_type：热区样式,1=提示 ，2=摇一摇 6=滑动
            if (this.mAdSource.hotspot_type == 2 && DeviceUtil.deviceHasAccelerometerSensor) { //摇一摇
                // Shake hotspots (hotspot_type 2) need an accelerometer, and each ad type gets its
                // own layout; types other than Spread, Interstitial, Template and Banner get no
                // view.
                if (type == Type.Spread) { //开屏广告
                    actionView = getSpreadShakesView();
                    if (actionView != null) {
                        // The splash shake view is 280 x 80 dp, centred at the bottom with a 30 dp
                        // bottom margin (10 dp times 3).
                        int width = DeviceUtil.dip2px(280);
                        int height = DeviceUtil.dip2px(80);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                        params.setMargins(0, 0, 0, DeviceUtil.dip2px(10) * 3);
                        actionView.setLayoutParams(params);
                    }

                } else if (type == Type.Interstitial) { //插屏全屏视
                    actionView = getInterstitalShakesView();
                } else if (type == Type.Template || type == Type.Banner) { //模版视屏信息
                    actionView = getTemplateShakesView();
                }

                // setCallback(true) is applied only if the inflated view contains yd_shake_view.
                if (actionView != null) {
                    //摇一摇
                    ShakeView svp = (ShakeView) actionView.findViewById(R.id.yd_shake_view);
                    if (svp != null) {
                        svp.setCallback(true);
                    }
                }

            } else if (this.mAdSource.hotspot_type == 1 && type == Type.Spread) {//提示信息
                // Tip hotspots (type 1) apply only to splash ads, and scale_type is passed on to
                // getTipsView.
                actionView = getTipsView(this.mAdSource.scale_type);
            } else if (this.mAdSource.hotspot_type == 6 && type == Type.Spread && DeviceUtil.deviceHasAccelerometerSensor) { //滑动热区
                actionView = getAreaShakesView();

                // The slide hotspot height follows scale_type: 1 gives 300 dp, 2 gives 450 dp and
                // any other value keeps 150 dp. The view spans the full width at the bottom with
                // no margins.
                int height = DeviceUtil.dip2px(150);

                if (mAdSource.scale_type == 1) {
                    height = DeviceUtil.dip2px(300);
                } else if (mAdSource.scale_type == 2) {
                    height = DeviceUtil.dip2px(450);
                }

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                params.gravity = Gravity.BOTTOM;
                params.setMargins(0, 0, 0, 0);
                actionView.setLayoutParams(params);

                if (actionView != null) {
                    //摇一摇
                    ShakeView svp = (ShakeView) actionView.findViewById(R.id.yd_shake_view);
                    if (svp != null) {
                        svp.setCallback(true);
                    }
                }
            }

        }

        // Null means no hotspot applies: no AdSource, hotspot turned off, no accelerometer where
        // one is needed, or a type and setting pair not handled above.
        return actionView;
    }


    @Override
    protected NativeMaterial createNativeMaterial(NativeAdResponse nativeAd) {
        // Each getter reads the response again on every call instead of storing values, so results
        // follow the response object.
        return new NativeMaterial() {

            @Override
            public Size getSize() {
                // Size is reported as 0 x 0, since no dimensions are read from the response.
                return new Size(0, 0);
            }

            // 素材类型：1, 单图, 3, 视频
            @Override
            public int getAdType() {
                return nativeAd.isVideo() ? 3 : 1;
            }

            @Override
            public boolean isNativeAppAd() {
                // The SDK's interaction type 2 is treated as an app ad.
                return nativeAd.getInteractionType() == 2;
            }

            @Override
            public String getMainImageUrl() {
                return nativeAd.getImageUrl();
            }

            @Override
            public List<String> getImageUrlList() {
                return nativeAd.getImageUrls();
            }

            @Override
            public String getTitle() {
                return nativeAd.getTitle();
            }

            @Override
            public String getDescription() {
                return nativeAd.getDescription();
            }

            @Override
            public String getIconUrl() {
                return nativeAd.getIconUrl();
            }

            @Override
            public String getCallToAction() {
                return null;
            }


            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public String getVideoUrl() {
                return null;
            }

            @Override
            public View getAdMediaView() {
                return nativeAd.getVideoView(getContext());
            }

            @Override
            public Bitmap getAdLogo() {
                return nativeAd.getLogo(getContext());
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                // This makes the same getLogo call as getAdLogo, so both logo getters return the
                // SDK's logo bitmap.
                return nativeAd.getLogo(getContext());
            }

            @Override
            public String getAdLogoUrl() {
                return nativeAd.getLogoUrl();
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {

                // App details come from the response's compliance info, and without it null is
                // returned. The three click-event getters return null.
                final ComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
                return complianceInfo != null ? new NativeAdAppInfo() {
                    @Override
                    public String getAppName() {
                        return complianceInfo.getAppName();
                    }

                    @Override
                    public String getPublisher() {
                        return complianceInfo.getDeveloperName();
                    }

                    @Override
                    public String getAppVersion() {
                        return complianceInfo.getAppVersion();
                    }

                    @Override
                    public String getAppPrivacyUrl() {
                        return complianceInfo.getPrivacyUrl();
                    }

                    @Override
                    public String getAppPermissionUrl() {
                        return complianceInfo.getPermissionsUrl();
                    }

                    @Override
                    public String getFunctionUrl() {
                        return complianceInfo.getFunctionDescUrl();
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

                } : null;
            }
        };
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK response is destroyed if one is present.
        super.destroy();
        getNativeAdOpt().ifPresent(NativeAdResponse::destroy);
    }

    @Override
    public boolean isNativeExpress() {
        // Returns false: the views are supplied by the caller through NativePrepareInfo and bound
        // in render.
        return false;
    }

    @Override
    public AdMaterial.AdMaterialData getAdMaterialData() {
        // Material data and material JSON are both produced by ZyAdManagerHolder from the current
        // response.
        return ZyAdManagerHolder.parseAdMaterialData(getNativeAd(), "M");
    }

    @Override
    public String getMaterialJson() {
        return ZyAdManagerHolder.getAdDataJson(getNativeAd());
    }
}
