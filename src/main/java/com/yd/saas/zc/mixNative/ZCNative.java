/*
 * Adapts the SDK's self-render native ad to the mixed-native base class. The SDK reports lifecycle
 * events through this listener. onAdSucceed hands the ad to the base class, which then reads
 * content through createNativeMaterial and calls render to bind the ad to the app's own view. The
 * material maps the SDK's ad material (title, description, images and app info) onto
 * NativeMaterial, returning "" or null when the material or one of its parts is absent. Unlike the
 * express variant, the media view comes from the SDK, and destroy also releases the SDK ad.
 */
package com.yd.saas.zc.mixNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.ImageUtils;
import com.yd.saas.common.util.feature.Size;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.core.bean.StarsAdError;
import com.yd.saas.sa.api.SAAdRender;
import com.yd.saas.sa.bean.SARenderAdBean;

import java.util.ArrayList;
import java.util.List;

public class ZCNative extends BaseLoadNativeAd<SAAdRender> implements C2SBiddingECPM, BiddingResult, SAAdRender.SARenderListener {

    private static final String TAG = CommConstant.getClassTag("ZC", ZCNative.class);
    /**
     * The SDK ad this listener was registered on; onAdSucceed passes this stored instance to
     * handleAd.
     */
    private SAAdRender renderAd;

    public ZCNative(Context context, NativeLoadListener listener, SAAdRender renderAd) {
        super(context, listener);
        this.renderAd = renderAd;
    }

    @Override
    public int getC2SBiddingECPM() {
        // Returns 0 before an ad is available.
        if (getNativeAd() != null) {
            return getNativeAd().getECPM();
        }
        return 0;
    }

    @Override
    public void biddingResult(boolean isWin, int highestLossPrice, int otherAdnId, int highestPrice) {
        // Only the win flag and highestLossPrice are forwarded; the other arguments are ignored.
        if (getNativeAd() != null) {
            getNativeAd().doBiding(isWin, highestLossPrice);
        }
    }

    @Override
    protected void render(SAAdRender view, NativePrepareInfo nativePrepareInfo) {
        // bindView runs before show, using the base class's ad view and the close view from
        // nativePrepareInfo.
        view.bindView(getNativeAdView(), nativePrepareInfo.getCloseView());
        view.show();
    }

    @Override
    protected NativeMaterial createNativeMaterial(SAAdRender nativeAd) {

        return new NativeMaterial() {
            // Logo bitmap built lazily and shared by getAdLogo and getAdLogoBitmap, so it is
            // created at most once per material.
            Bitmap adlogo;

            @Override
            public boolean isNativeAppAd() {
                // An app ad is one whose material carries app info; a missing material counts as
                // not an app ad.
                if (nativeAd.getAdMaterial() == null) return false;
                return nativeAd.getAdMaterial().getAdApp() != null;
            }

            @Override
            public String getMainImageUrl() {
                // Returns the first non-empty URL; for example, ["", "b.jpg"] gives "b.jpg". A
                // null or empty list gives "", while a list holding only empty entries gives null.
                List<String> imageUrlList = getImageUrlList();
                if (imageUrlList == null || imageUrlList.isEmpty()) return "";
                for (String imageUrl : imageUrlList) {
                    if (!TextUtils.isEmpty(imageUrl)) {
                        return imageUrl;
                    }
                }
                return null;
            }

            @Override
            public List<String> getImageUrlList() {
                if (nativeAd.getAdMaterial() == null) return null;
                // Every bean's URL is copied in order, including null or empty ones, which
                // getMainImageUrl skips.
                List<SARenderAdBean.ImgBean> imgList = nativeAd.getAdMaterial().getImgList();
                if (imgList == null || imgList.isEmpty()) {
                    return null;
                }
                List<String> imageUrls = new ArrayList<>();
                for (SARenderAdBean.ImgBean imgBean : imgList) {
                    imageUrls.add(imgBean.getUrl());
                }
                return imageUrls;
            }

            @Override
            public String getTitle() {
                // Returns "" when the material or title object is missing; the title text itself
                // may still be null.
                if (nativeAd.getAdMaterial() == null || nativeAd.getAdMaterial().getTitle() == null)
                    return "";
                String text = nativeAd.getAdMaterial().getTitle().getText();
                return text;
            }

            @Override
            public String getDescription() {
                if (nativeAd.getAdMaterial() == null || nativeAd.getAdMaterial().getDesc() == null)
                    return "";
                String text = nativeAd.getAdMaterial().getDesc().getText();
                return text;
            }

            @Override
            public String getIconUrl() {
                // The icon comes only from app info, so ads without app info give "".
                if (nativeAd.getAdMaterial() == null || nativeAd.getAdMaterial().getAdApp() == null)
                    return "";
                return nativeAd.getAdMaterial().getAdApp().getIconUrl();
            }

            @Override
            public View getAdMediaView() {
                // The media view is taken directly from the SDK ad, not built here.
                return nativeAd.getMediaView();
            }

            @Override
            public Bitmap getAdLogo() {
                //可以替换为相应广告的logo，反馈图标
                if (adlogo == null) {
                    // Renders a fixed text label into a bitmap through ImageUtils.
                    adlogo = ImageUtils.textToAdLogo("宸星");
                }
                return adlogo;
            }

            @Override
            public String getAdLogoUrl() {
                // 广告logo里有url的字段，可直接复写get方法返回url，如果不复写则使用{@link NativeMaterial#getAdLogo }返回的Bitmap来设置logo
                return "";
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                //可以替换为相应广告的logo，反馈图标
                if (adlogo == null) {
                    adlogo = ImageUtils.textToAdLogo("宸星");
                }
                return adlogo;
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                // Null when there is no material or no app info; otherwise returns a view that
                // reads each field from the app bean on every call.
                if (nativeAd.getAdMaterial() == null) return null;
                SARenderAdBean.AdAppBean adAppBean = nativeAd.getAdMaterial().getAdApp();
                if (adAppBean != null) {
                    NativeAdAppInfo nativeAdAppInfo = new NativeAdAppInfo() {
                        @Override
                        public String getAppName() {
                            return adAppBean.getAppName();
                        }

                        @Override
                        public String getAppVersion() {
                            return adAppBean.getAppVersion();
                        }

                        @Override
                        public String getPublisher() {
                            // The publisher maps to the bean's developer, and the function URL
                            // maps to its description URL.
                            return adAppBean.getDeveloper();
                        }

                        @Override
                        public String getFunctionUrl() {
                            return adAppBean.getDescUrl();
                        }

                        @Override
                        public String getAppPermissionUrl() {
                            return adAppBean.getPermissionUrl();
                        }

                        @Override
                        public String getAppPrivacyUrl() {
                            return adAppBean.getPrivacyUrl();
                        }

                        // No click handlers are supplied for the function, privacy or permission
                        // links.
                        @Override
                        public NativeAdAppInfo.ClickEvent getFunctionClick() {
                            return null;
                        }

                        @Override
                        public NativeAdAppInfo.ClickEvent getPrivacyClick() {
                            return null;
                        }

                        @Override
                        public NativeAdAppInfo.ClickEvent getPermissonClick() {
                            return null;
                        }
                    };
                    return nativeAdAppInfo;
                }
                return null;
            }

            @Override
            public Size getSize() {
                // The size is not known, so 0 by 0 is reported.
                return new Size(0, 0);
            }


            @Override
            public String getCallToAction() {
                return "";
            }

            @Override
            public int getAdType() {
                // Returns 3 for video ads and 1 for all others.
                return nativeAd.isVideo() ? 3 : 1;
            }

            @Override
            public double getVideoDuration() {
                //广告的总时长
                return 0;
            }

            @Override
            public String getVideoUrl() {
                //广告视频播放的url，没有默认为空
                return null;
            }
        };
    }

    @Override
    protected void init(SAAdRender adNativeExpress) {

    }

    @Override
    public boolean isNativeExpress() {
        // Marks this ad as self-render rather than template.
        return false;
    }

    @Override
    public void destroy() {
        super.destroy();
            // After the base cleanup, the SDK ad returned by getNativeAd() is destroyed too, if
            // one exists.
            if(getNativeAd() != null){
                getNativeAd().destroy();
            }
    }


    @Override
    public void onAdSucceed() {
        Log.d(TAG, "onAdSucceed");
        handleAd(renderAd);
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

        try {
            // A non-numeric code is reported as a load failure with code -1.
            onLoadFailed(YdError.create(Integer.parseInt(error.getCode()), error.getMsg()));
        }catch (NumberFormatException e){
            onLoadFailed(YdError.create(-1, error.getMsg()));
        }
    }
}
