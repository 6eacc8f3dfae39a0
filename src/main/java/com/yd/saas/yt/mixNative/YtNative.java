/*
 * Adapts the alliance SDK's self-rendered feed ad data to the base native loader and its material
 * interface, and supplies optional shake or tips action views. The SDK calls onNativeFeedAdLoad,
 * and the ad is handed to handleAd. The base class then builds the material and calls render,
 * which needs the Activity captured weakly in the constructor. render registers the caller's click
 * views with the SDK and may overlay a shake-tips view. bindActionView stores the requested Type,
 * and a non-null type stops render from adding its own shake tips, so it only has that effect when
 * called before render.
 */
package com.yd.saas.yt.mixNative;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alliance.ssp.ad.api.NMNativeADEventListener;
import com.alliance.ssp.ad.api.SAAllianceNativeFeedAdData;
import com.alliance.ssp.ad.api.nativead.SANativeFeedAdLoadListener;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.ActionView;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.widget.ShakeView;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Size;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.yt.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class YtNative extends BaseLoadNativeAd<SAAllianceNativeFeedAdData> implements C2SBiddingECPM, ActionView,
        SANativeFeedAdLoadListener {
    private static final String TAG = CommConstant.getClassTag("YT", YtNative.class);
    /**
     * The Activity is held weakly so a retained ad does not keep it alive. The reference is null
     * when the context is not an Activity or after destroy, and either case makes render fail with
     * error 20404.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Set by bindActionView. Once set, render skips its centered shake-tips overlay, because the
     * bound action view replaces it.
     */
    private Type mType;
    private List<View> clickViews;
    private AdSource mAdSource;

    public YtNative(Context context, NativeLoadListener listener) {
        super(context, listener);
        if (context instanceof Activity) {
            activityRef = new WeakReference<>((Activity) context);
        }
    }

    public YtNative setAdSource(AdSource adSource) {
        this.mAdSource = adSource;
        return this;
    }

    @Override
    public int getC2SBiddingECPM() {
        if (getNativeAd() != null) {
            try {
                // The eCPM string is parsed as a float and truncated, so "8.7" gives 8. A missing
                // ad or any parse error yields 0.
                return (int) Float.parseFloat(getNativeAd().getECPM());
            } catch (Throwable e) {
                LogcatUtil.debug(e);
            }
        }
        return 0;
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    protected NativeMaterial createNativeMaterial(SAAllianceNativeFeedAdData nativeAd) {
        return new NativeMaterial() {

            @Override
            public int getAdType() {
                // Type 1 is returned when the video URL is null or empty, and type 3 otherwise.
                return TextUtils.isEmpty(nativeAd.getVideoUrl()) ? 1 : 3;
            }

            @Override
            public String getMainImageUrl() {
                // Returns the first image URL. An empty string is returned when the SDK gives a
                // null or empty list.
                if (getImageUrlList() != null && getImageUrlList().size() > 0) {
                    return getImageUrlList().get(0);
                }
                return "";
            }

            @Override
            public List<String> getImageUrlList() {
                return nativeAd.getImgUrl();
            }

            @Override
            public String getTitle() {
                return nativeAd.getTitle();
            }

            @Override
            public String getDescription() {
                return nativeAd.getDesc();
            }

            @Override
            public String getIconUrl() {
                return null;
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public View getAdMediaView() {
                // Only video ads get a media view. Image ads return null, so the caller is
                // expected to show the image URLs instead.
                if (TextUtils.isEmpty(nativeAd.getVideoUrl())) return null;
                return nativeAd.getNmApAdVideo(getContext());
            }

            @Override
            public String getVideoUrl() {
                return nativeAd.getVideoUrl();
            }

            @Override
            public String getAdLogoUrl() {
                return null;
            }

            @Override
            public Bitmap getAdLogo() {
                // Same bitmap as getAdLogoBitmap; both fetch the logo from the SDK on every call.
                return nativeAd.getLogoBitmap(getContext());
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                return nativeAd.getLogoBitmap(getContext());
            }

            @Override
            public boolean isNativeAppAd() {
                return false;
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                return new NativeAdAppInfo() {
                    @Override
                    public String getAppName() {
                        return nativeAd.getApkName();
                    }

                    @Override
                    public String getPublisher() {
                        return nativeAd.getPrivacyUrl();
                    }

                    @Override
                    public String getAppVersion() {
                        return nativeAd.getVersionName();
                    }

                    @Override
                    public String getAppPrivacyUrl() {
                        return nativeAd.getPrivacyUrl();
                    }

                    @Override
                    public String getAppPermissionUrl() {
                        return nativeAd.getPermissionUrl();
                    }

                    @Override
                    public ClickEvent getPermissonClick() {
                        return null;
                    }

                    @Override
                    public ClickEvent getPrivacyClick() {
                        return null;
                    }

                    @Override
                    public ClickEvent getFunctionClick() {
                        return null;
                    }

                    @Override
                    public String getFunctionUrl() {
                        return null;
                    }
                };
            }

            @Override
            public String getCallToAction() {
                return null;
            }

            @Override
            public Size getSize() {
                // No size is reported from the SDK data, so both dimensions are 0.
                return new Size(0, 0);
            }
        };
    }

    @Override
    public void destroy() {
        super.destroy();
        // The SDK ad data is destroyed only when an ad was loaded. The activity reference is
        // dropped, so any later render fails with error 20404.
        getNativeAdOpt().ifPresent(SAAllianceNativeFeedAdData::destroy);
        activityRef = null;
    }

    @Override
    protected void init(SAAllianceNativeFeedAdData nativeAd) {

    }

    @Override
    protected void render(SAAllianceNativeFeedAdData nativeAd, NativePrepareInfo prepareInfo) {
        Activity activity = null;
        if (activityRef != null) {
            activity = activityRef.get();
        }
        // The SDK registration needs an Activity. A collected or non-Activity context is reported
        // as ad failure 20404 and nothing is registered.
        if (activity == null) {
            LogcatUtil.d(TAG, "context not activity,this ad context mast activity");
            onAdFailedEvent(YdError.create(20404, "context not activity,this ad context mast activity"));
            return;
        }

        clickViews = prepareInfo.getAllClickViews();

        // Shake tips are added only when the ad source asks for them, no action view was bound via
        // bindActionView, and the device has an accelerometer.
        if (mAdSource != null && mAdSource.needShowShakeTips() && this.mType == null
                && DeviceUtil.deviceHasAccelerometerSensor) {
            View shakeTipsView = getShakeTipsView();
            // prepareInfo may give no click views, so a list is created to hold the shake view.
            if (clickViews == null) {
                clickViews = new ArrayList<>();
            }
            clickViews.add(shakeTipsView);
            ((ShakeView) shakeTipsView.findViewById(R.id.yd_shake_view)).setCallback(true);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            // The tips view is centered over the native ad view at its own wrapped size.
            getNativeAdView().addView(shakeTipsView, layoutParams);
        }

        // The cast requires getAllClickViews to return an ArrayList or null; any other List type
        // throws ClassCastException here.
        nativeAd.registerPACAViews(activity, getNativeAdView(), (ArrayList<View>) prepareInfo.getAllClickViews(), new NMNativeADEventListener() {
            @Override
            public void onAdExposed() {
                LogcatUtil.d(TAG, "onAdExposed");
                onAdImpressedEvent();
            }

            @Override
            public void onAdClicked() {
                LogcatUtil.d(TAG, "onADClicked");
                onAdClickedEvent();
            }
        });
        // The close view is optional. Without it, onAdCloseEvent is never fired by this class.
        if (prepareInfo.getCloseView() != null) {
            prepareInfo.getCloseView().setOnClickListener(v -> {
                LogcatUtil.d(TAG, "onAdClose");
                onAdCloseEvent();
            });
        }
    }

    @Override
    public View bindActionView(Type type) {
        // The type is stored before any checks, so render skips its own shake tips even when this
        // method returns null.
        this.mType = type;
        View shakeView = null;
        // hotspot_type selects the view. Type 2 gives a shake view chosen by ad type and needs an
        // accelerometer. Type 1 gives a tips view for Spread only. Type 6 gives a full-width shake
        // area for Spread only and also needs an accelerometer.
        if (mAdSource != null && mAdSource.isHotSpot()) {
            if (mAdSource.hotspot_type == 2 && DeviceUtil.deviceHasAccelerometerSensor) {
                if (type == Type.Spread) {
                    shakeView = getSpreadShakesView();
                    if (shakeView != null) {
                        // The Spread shake view is 280 by 80 dp, anchored bottom-center with a 30
                        // dp bottom margin (10 dp times 3).
                        int w = DeviceUtil.dip2px(280);
                        int h = DeviceUtil.dip2px(80);
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
                        lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
                        lp.setMargins(0, 0, 0, DeviceUtil.dip2px(10) * 3);
                        shakeView.setLayoutParams(lp);
                    }
                } else if (type == Type.Interstitial) {
                    shakeView = getInterstitalShakesView();
                } else if (type == Type.Template || type == Type.Banner) {
                    shakeView = getTemplateShakesView();
                }
                if (shakeView != null) {
                    ShakeView sv = shakeView.findViewById(R.id.yd_shake_view);
                    if (sv != null) sv.setCallback(true);
                }

            } else if (mAdSource.hotspot_type == 1 && type == Type.Spread) {
                // scale_type is passed through to choose the tips view variant.
                shakeView = getTipsView(mAdSource.scale_type);

            } else if (mAdSource.hotspot_type == 6 && type == Type.Spread && DeviceUtil.deviceHasAccelerometerSensor) {
                shakeView = getAreaShakesView();
                // shake area height grows with scale_type
                int shakeH = DeviceUtil.dip2px(150);
                if (mAdSource.scale_type == 1) {
                    shakeH = DeviceUtil.dip2px(300);
                } else if (mAdSource.scale_type == 2) {
                    shakeH = DeviceUtil.dip2px(450);
                }
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        shakeH
                );
                lp.gravity = Gravity.BOTTOM;
                lp.setMargins(0, 0, 0, 0);
                shakeView.setLayoutParams(lp);
                if (shakeView != null) {
                    ShakeView sv = shakeView.findViewById(R.id.yd_shake_view);
                    if (sv != null) sv.setCallback(true);
                }
            }
        }

        // Returns null when the ad source has no hotspot, the type does not match a case, or no
        // accelerometer is present.
        return shakeView;
    }

    @Override
    public void onNativeFeedAdLoad(SAAllianceNativeFeedAdData saAllianceNativeFeedAdData) {
        LogcatUtil.d(TAG, "onNativeFeedAdLoad");
        // The single ad is passed to the base class, which then builds the material and later
        // calls render.
        handleAd(saAllianceNativeFeedAdData);
    }

    @Override
    public void onError(int i, String s) {
        LogcatUtil.d(TAG, "onError");
        // The SDK error code and message are wrapped unchanged into the load failure.
        onLoadFailed(YdError.create(i, s));
    }

    @Override
    public void onResourceLoad() {
        LogcatUtil.d(TAG, "onResourceLoad");
    }
}
