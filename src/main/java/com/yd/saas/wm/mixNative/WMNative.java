/*
 * Adapts the SDK's self-rendered native ad to the shared loader. The SDK delivers a
 * NativeWMResponse through onNativePresent, and handleAd passes it on. createNativeMaterial maps
 * its base info to a NativeMaterial. render wraps the caller's self-render view in the SDK
 * container, registers the click views and signals that the ad is shown. bindActionView picks
 * shake or tip views from the ad source's hotspot settings and records the style type. render
 * reads that type to decide whether to add its own centered shake tips view. A video media view is
 * built lazily on the first getAdMediaView call and then cached.
 */
package com.yd.saas.wm.mixNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talnobex.common.Ilistener.XAdNativePotListener;
import com.talnobex.common.nativepot.AdBaseInfo;
import com.talnobex.common.nativepot.NativeWMResponse;
import com.talnobex.common.nativepot.WMVideoListener;
import com.talnobex.common.nativepot.WMVideoOption;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.innterNative.ActionView;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.widget.ShakeView;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.common.util.feature.Size;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.wm.R;

import java.util.ArrayList;
import java.util.List;

public class WMNative extends BaseLoadNativeAd<NativeWMResponse> implements ActionView, XAdNativePotListener {
    private static final String TAG = CommConstant.getClassTag("WM", WMNative.class);

    /**
     * Set by bindActionView even when it returns no view; while non-null, render does not add its
     * own shake tips view, so bindActionView must run before render for that to apply.
     */
    private ActionView.Type mType;
    /**
     * Cached video player view; it stays null for non-video material.
     */
    private View mediaView;
    /**
     * Views the SDK treats as clickable: those from the prepare info plus, when added, the shake
     * tips view.
     */
    private List<View> clickViews;
    /**
     * While null, neither render nor bindActionView produces any shake, tip or hotspot view.
     */
    private AdSource mAdSource;

    public WMNative(Context context, NativeLoadListener listener) {
        super(context, listener);
    }

    /**
     * Returns this so the handler can chain it directly into the load call.
     */
    public WMNative setAdSource(AdSource adSource) {
        mAdSource = adSource;
        return this;
    }

    @Override
    public void onNativePresent(NativeWMResponse nativeWMResponse) {
        LogcatUtil.d(TAG, "onNativePresent");
        // The raw response goes to the base loader; createNativeMaterial later yields null
        // material if it has no base info.
        handleAd(nativeWMResponse);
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
        LogcatUtil.d(TAG, "onNoAd" + msg);
        // Every no-fill message is reported with the fixed error code 20412.
        onLoadFailed(YdError.create(20412, msg));
    }

    @Override
    protected void init(NativeWMResponse nativeWMResponse) {

    }

    @Override
    protected void render(NativeWMResponse wmAd, NativePrepareInfo nativePrepareInfo) {
        // May be null; a new list is created only when the shake tips view has to be appended.
        clickViews = nativePrepareInfo.getAllClickViews();
        // 自动生成摇一摇的view
        if (mAdSource != null && mAdSource.needShowShakeTips() && mType == null &&
                DeviceUtil.deviceHasAccelerometerSensor) {
            // 动态添加view
            View shakeTipsView = this.getShakeTipsView();
            // Reached only when the ad source asks for shake tips, no action view was bound (mType
            // is null) and the device has an accelerometer.
            if (clickViews == null) {
                clickViews = new ArrayList<>();
            }
            clickViews.add(shakeTipsView);
            ShakeView shakeView = shakeTipsView.findViewById(R.id.yd_shake_view);
            shakeView.setCallback(true);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            // The tips view is centered at its natural size on top of the native ad view.
            getNativeAdView().addView(shakeTipsView, lp);
        }

        View closeView = nativePrepareInfo.getCloseView();
        if (closeView != null) {
            // Closing is handled locally by raising the close event; the SDK is not told.
            closeView.setOnClickListener(v -> onAdCloseEvent());
        }
        // 自渲染广告，返回MIX包自渲染容器
        View nativeView = getSelfRenderView();
        // Without a self-render view nothing is bound, no clickable views are registered and
        // notifyAdViewShow is never called.
        if (nativeView != null) {
            ViewGroup nativeContainer = wmAd.buildContainer();
            // Both views are detached first so that views still attached from an earlier render
            // can be added to a new parent without an exception.
            ViewHelper.removeParent(nativeContainer);
            ViewHelper.removeParent(nativeView);
            getNativeAdView().addView(nativeContainer);// 大容器添加代理
            // The SDK container wraps the self-render view, which holds all interactive elements;
            // the container itself sits in the outer native ad view.
            wmAd.bindToAdContainer(nativeContainer, getSelfRenderView());// view包含所有可交互元素
            wmAd.registerClickableViews(clickViews); // 设置其他广告交互元素
            // The show notice comes last, after the container is attached and clicks are
            // registered.
            wmAd.notifyAdViewShow();
        }
    }

    @Override
    protected NativeMaterial createNativeMaterial(final NativeWMResponse wmNativeAdResponse) {
        // Missing base info yields no material; each getter below reads getBaseInfo again on every
        // call.
        if (wmNativeAdResponse.getBaseInfo() == null) {
            return null;
        }
        return new NativeMaterial() {
            @Override
            public String getMainImageUrl() {
                return wmNativeAdResponse.getBaseInfo().getImageUrl();
            }

            @Override
            public int getAdType() {
                // VIDEO and HTML material map to type 3; any other type, such as an image, maps to
                // 1.
                switch (wmNativeAdResponse.getBaseInfo().getMaterialType()) {
                    case VIDEO:
                    case HTML:
                        return 3;
                    default:
                        return 1;
                }
            }

            @Override
            public boolean isNativeAppAd() {
                // Counts as an app ad only when the interaction type is DOWNLOAD.
                return wmNativeAdResponse.getBaseInfo().interactionType == AdBaseInfo.InteractionType.DOWNLOAD;
            }

            @Override
            public List<String> getImageUrlList() {
                return wmNativeAdResponse.getBaseInfo().getImageUrls();
            }

            @Override
            public String getTitle() {
                return wmNativeAdResponse.getBaseInfo().getTitle();
            }

            @Override
            public String getDescription() {
                return wmNativeAdResponse.getBaseInfo().getDesc();
            }

            @Override
            public String getIconUrl() {
                return wmNativeAdResponse.getBaseInfo().getIconURL();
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
            public String getAdLogoUrl() {
                return wmNativeAdResponse.getBaseInfo().getAdLogoUrl();
            }

            @Override
            public String getCallToAction() {
                return null;
            }

            @Override
            public Size getSize() {
                // No dimensions are reported; the size is always 0 by 0.
                return new Size(0,0);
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
                // Builds the video player on first use; for non-video material mediaView stays
                // null and null is returned.
                checkView();
                return mediaView;
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                // Without download info the app info is null, so callers must handle a null
                // result.
                AdBaseInfo.WMDownloadAppInfo appInfo = wmNativeAdResponse.getBaseInfo().downloadAppInfo;
                if (appInfo != null) {
                    return new NativeAdAppInfo() {
                        @Override
                        public String getAppName() {
                            return appInfo.getAppName();
                        }

                        @Override
                        public String getPublisher() {
                            return appInfo.getAppDeveloper();
                        }

                        @Override
                        public String getAppVersion() {
                            return appInfo.getAppVersion();
                        }

                        @Override
                        public String getAppPrivacyUrl() {
                            return appInfo.getPrivacyUrl();
                        }

                        @Override
                        public String getAppPermissionUrl() {
                            return appInfo.getPermissionUrl();
                        }

                        @Override
                        public NativeAdAppInfo.ClickEvent getPermissonClick() {
                            // The click events are all null; only the URLs are passed through.
                            return null;
                        }

                        @Override
                        public NativeAdAppInfo.ClickEvent getPrivacyClick() {
                            return null;
                        }

                        @Override
                        public NativeAdAppInfo.ClickEvent getFunctionClick() {
                            return null;
                        }

                        @Override
                        public String getFunctionUrl() {
                            return appInfo.getAppDescUrl();
                        }
                    };
                }
                return null;
            }
        };

    }

    @Override
    public View bindActionView(Type type) {
        // The type is stored before any checks, so render skips its own shake tips even when this
        // method returns null.
        mType = type;
        View view = null;
        // Returns null unless the ad source is a hotspot. hotspot_type 2 gives a shake view for
        // splash, interstitial, template or banner styles when an accelerometer exists. Type 1
        // gives a tip view for splash only. Type 6 gives an area view for splash with an
        // accelerometer.
        if (mAdSource != null && mAdSource.isHotSpot()) {
            if (mAdSource.hotspot_type == 2 && DeviceUtil.deviceHasAccelerometerSensor) {
                // 摇一摇
                if (type == Type.Spread) {
                    // 开屏
                    view = getSpreadShakesView();// 创建ShakesView实例，动态添加到样式的特定区域
                    if (view != null) {
                        // Splash shake view is placed bottom-center; the bottom margin is three
                        // times the pixel value of 10 dp.
                        int height = DeviceUtil.dip2px(280);
                        int width = DeviceUtil.dip2px(80);
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(height, width);
                        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                        lp.setMargins(0, 0, 0, DeviceUtil.dip2px(10) * 3);
                        view.setLayoutParams(lp);
                    }

                } else if (type == Type.Interstitial) {
                    // 插屏
                    view = getInterstitalShakesView();// 创建ShakesView实例，动态添加到样式的特定区域
                } else if (type == Type.Template || type == Type.Banner) {
                    // 其他广告样式
                    view = getTemplateShakesView();// 创建ShakesView实例，动态添加到样式的特定区域
                }
                // Whichever shake view was created has its inner ShakeView, if present, set with
                // setCallback(true).
                if (view != null) {
                    ShakeView shakeView = view.findViewById(R.id.yd_shake_view);
                    if (shakeView != null) {
                        shakeView.setCallback(true);
                    }
                }
            } else if (mAdSource.hotspot_type == 1 && type == Type.Spread) {
                // 开屏
                view = getTipsView(mAdSource.scale_type);
            } else if (mAdSource.hotspot_type == 6 && type == Type.Spread
                    && DeviceUtil.deviceHasAccelerometerSensor) {
                // (全屏)点一点
                view = getAreaShakesView();// 创建ShakesView实例，动态添加到样式的特定区域
                // The height follows scale_type: 1 gives 300 dp, 2 gives 450 dp, and any other
                // value keeps the 150 dp default. For example, scale_type 2 gives a bottom strip
                // 450 dp tall.
                int height = DeviceUtil.dip2px(150);// 默认小样式
                if (mAdSource.scale_type == 1) {
                    // 中样式
                    height = DeviceUtil.dip2px(300);
                } else if (mAdSource.scale_type == 2) {
                    // 大样式
                    height = DeviceUtil.dip2px(450);
                }
                // Full width, pinned to the bottom with no margin.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                lp.gravity = Gravity.BOTTOM;// 定位底部显示
                lp.setMargins(0, 0, 0, 0);//距底部间距0
                view.setLayoutParams(lp);
                if (view != null) {
                    ShakeView shakeView = view.findViewById(R.id.yd_shake_view);
                    if (shakeView != null) {
                        shakeView.setCallback(true);
                    }
                }
            }
        }
        return view;
    }

    @Override
    public boolean isNativeExpress() {
        // Returning false marks this ad as self-rendered, so the base loader calls render with the
        // prepare info.
        return false;
    }

    /**
     * Returns without change when no ad or no base info is loaded, and only VIDEO material builds
     * anything.
     */
    private void checkView() {
        // 校验广告数据是否是视频，如果视频初始化播放器，获取播放器视图
        if (getNativeAd() == null || getNativeAd().getBaseInfo() == null) {
            return;
        }
        //视频，初始化播放器，获取播放器视图
        switch (getNativeAd().getBaseInfo().getMaterialType()) {
            case VIDEO: {
                WMVideoOption videoOption = new WMVideoOption();
                // 传入option播放视频
                if (mediaView == null) {
                    // Built once with default video options and empty playback callbacks; later
                    // calls reuse the cached view.
                    mediaView = getNativeAd().buildVideoView(videoOption, new WMVideoListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(String s) {

                        }

                        @Override
                        public void onStop() {

                        }

                        @Override
                        public void onComplete() {

                        }
                    }).getVideoView();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onAdDownloadFail(String s) {

    }

    @Override
    public void onAdDownloadSuccess() {

    }
}
