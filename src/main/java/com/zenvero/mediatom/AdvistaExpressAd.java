/*
 * Wraps a loaded template ad for the native-ad host as an express ad, whose view is built by the
 * ad itself. The material therefore offers only that view; its text, image and logo fields are
 * blank or null. The constructor keeps the ad, and getC2SBiddingECPM reads its price through the
 * ad's controller proxy. render and biddingResult do nothing.
 */
package com.zenvero.mediatom;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.zenvero.advista.mob.ad.TemplateAd;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.custom.mixnative.CustomNativeAd;
import com.yd.saas.common.util.feature.Size;

import java.util.Collections;
import java.util.List;

public class AdvistaExpressAd extends CustomNativeAd<TemplateAd> {
    /**
     * This is the same object passed to the super constructor; getC2SBiddingECPM reads its price
     * from here.
     */
    private TemplateAd nativeAd;
    protected AdvistaExpressAd(Context mContext, TemplateAd ad) {
        super(mContext, ad);
        this.nativeAd = ad;
    }

    @Override
    protected void init(TemplateAd ad) {
    }

    @Override
    public int getC2SBiddingECPM() {
        try {
            if (null != nativeAd) {
                return nativeAd.getAdControllerProxy().getECPM();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    protected void render(TemplateAd ad, NativePrepareInfo info) {
        //接收到准备展示广告的参数,在这里可以添加view
    }

    @Override
    protected NativeMaterial createNativeMaterial(TemplateAd ad) {
        // An express ad carries its own rendered view, so its descriptive fields are left empty. A
        // host reading them gets "", an empty list, false, 0 or null rather than ad content.
        return new NativeMaterial() {
            @Override
            public int getAdType() {
                return 0;
            }

            @Override
            public String getMainImageUrl() {
                return "";
            }

            @Override
            public List<String> getImageUrlList() {
                return Collections.emptyList();
            }

            @Override
            public String getTitle() {
                return "";
            }

            @Override
            public String getDescription() {
                return "";
            }

            @Override
            public String getCallToAction() {
                return "";
            }

            @Override
            public String getIconUrl() {
                return "";
            }

            @Override
            public String getVideoUrl() {
                return "";
            }

            @Override
            public Bitmap getAdLogo() {
                return null;
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                return null;
            }

            @Override
            public Size getSize() {
                return null;
            }

            @Override
            public View getAdMediaView() {
                // This is the only real content. It is the view built by the ad, fetched through
                // the controller proxy on each call rather than cached.
                return ad.getAdControllerProxy().getAdView();
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                return null;
            }

            @Override
            public String getAdLogoUrl() {
                return "";
            }

            @Override
            public boolean isNativeAppAd() {
                return false;
            }
        };
    }

    @Override
    public boolean isNativeExpress() {
        // Marks this wrapper as express, in contrast to AdvistaNativeAd, which returns false and
        // binds its own views in render.
        return true;
    }

    @Override
    public void biddingResult(boolean result, int price, int lossReason, int expPrice) {
        //接收定价广告竞价结果

    }
}
