/*
 * Loads a splash ad from the HY SDK after SDK init without showing it, then gives the base class a
 * show callback through onSpreadLoadedEvent. mSplashAd holds the ready ad, and the material
 * methods read its nested slot fields by reflection. getMaterialJson turns that slot into a
 * MediaReturnMaterialBean serialized with Yson, or returns an empty string when no usable slot
 * exists.
 */
package com.yd.saas.hy;

import android.app.Activity;
import android.text.TextUtils;

import cn.brasavik.sdk.adsail_ad.nativ.NativeAdSlot;
import cn.brasavik.sdk.core.ad.splash.ISplashAd;
import cn.brasavik.sdk.core.ad.splash.SplashAdListener;
import cn.brasavik.sdk.core.ad.splash.SplashAdLoader;
import cn.brasavik.sdk.core.loader.AdPlatformError;

import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bean.MediaReturnMaterialBean;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.base.interfaces.AdMaterialJson;
import com.yd.saas.common.util.ReflectUtils;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.json.Yson;
import com.yd.saas.hy.config.HYAdManagerHolder;

@Advertiser(keyClass = SplashAdLoader.class, value = 27)
public class HYSpreadAdapter extends AdViewSpreadAdapter implements AdMaterial, AdMaterialJson {

  /**
   * Written on every onAdReady, including a null one, and read by both material methods.
   */
  private ISplashAd mSplashAd;

  @Override
  public void handle(Activity activity) {
    LogcatUtil.d("YdSDK-HY-Spread", "handle");
    HYAdManagerHolder.init(getContext(), getAdSource().app_id, (isInited) -> {
      if (isInited != Boolean.TRUE) {
        disposeError(YdError.create(20412, 0, "init failed"));
        return;
      }
      // The null argument and 5000 are passed to the SDK constructor as given; loadAdOnly fetches
      // the ad without displaying it.
      new SplashAdLoader(activity, null, getAdSource().tagid, new SplashAdListener() {
        @Override
        public void onAdSkip(ISplashAd iSplashAd) {
          LogcatUtil.d("YdSDK-HY-Spread", "onSkippedAd");
        }

        @Override
        public void onAdError() {
          LogcatUtil.d("YdSDK-HY-Spread", "onAdError");
          disposeError(new YdError(20412, "HY:onAdError"));
        }

        @Override
        public void onAdExposure() {
          LogcatUtil.d("YdSDK-HY-Spread", "onAdShowStart");
          onShowEvent();
        }

        @Override
        public void onAdClosed() {
          LogcatUtil.d("YdSDK-HY-Spread", "onAdShowEnd");
          onClosedEvent();
        }

        @Override
        public void onAdLoaded(ISplashAd iSplashAd) {
        }

        @Override
        public void onAdPresent(ISplashAd iSplashAd) {
        }

        @Override
        public void onAdTick(long l) {
        }

        @Override
        public void onAdReady(ISplashAd iSplashAd) {
          mSplashAd = iSplashAd;
          LogcatUtil.d("YdSDK-HY-Spread", "onADLoaded");
          if (getAdSource().isC2SBidAd && iSplashAd != null) {
            try {
              int ecpm = Integer.parseInt(iSplashAd.getData().getEcpm());
              // Unlike the other formats, the bid price goes through setECPM rather than being
              // written directly to getAdSource().price.
              setECPM(ecpm);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          if (iSplashAd != null) {
            iSplashAd.setInteractionListener(() -> {
              LogcatUtil.d("YdSDK-HY-Spread", "onAdClicked");
              onClickedEvent();
            });

            // Display is deferred: the base class receives showAd as a callback and chooses when
            // to run it.
            onSpreadLoadedEvent(null, iSplashAd::showAd);
          }
        }

        @Override
        public void onAdTimeOver(ISplashAd iSplashAd) {

        }

        @Override
        public void onAdPlatformError(AdPlatformError adPlatformError) {

        }

        @Override
        public void onAdRenderFail(String s, int i) {
          LogcatUtil.d("YdSDK-HY-Spread", "onAdRenderFail: " + new YdError(i, s));
          // The SDK code i and message s are kept in the reported error; the log line wraps the
          // same values in a separate YdError.
          onAdFailed(new YdError(20412, i, s));
        }
      }, 5000).loadAdOnly();
    });
  }

  @Override
  public AdMaterialData getAdMaterialData() {
    // nativeAd -> adSlot
    return HYAdManagerHolder.parseAdMaterialData(mSplashAd, "nativeAd", "adSlot");
  }

  @Override
  public String getMaterialJson() {
    if (mSplashAd != null) {
      // Reads the splash ad's nativeAd field and then that object's adSlot field by reflection;
      // any result that is not a NativeAdSlot falls through to the empty string.
      Object adSlot = ReflectUtils.getFieldRecursionValue(mSplashAd, "nativeAd", "adSlot");
      if (adSlot instanceof NativeAdSlot) {
        NativeAdSlot slot = (NativeAdSlot) adSlot;
        MediaReturnMaterialBean materialBean = new MediaReturnMaterialBean();
        // Only the first image URL is used; a null or empty array leaves the image unset.
        if (slot.getImageUrls() != null && slot.getImageUrls().length > 0) {
          materialBean.setImageUrl(slot.getImageUrls()[0]);
        }
        materialBean.setVideoUrl(slot.getVideoUrl());
        materialBean.setDuration(slot.getVideo_duration());
        materialBean.setWidth(slot.getWidth());
        materialBean.setHeight(slot.getHeight());
        materialBean.setIcon(slot.getIconUrl());
        materialBean.setTitle(slot.getTitle());
        materialBean.setDesc(slot.getDesc());
        materialBean.setDeeplinkUrl(slot.getDeep_link());
        if (slot.getdUrl() != null && slot.getdUrl().length > 0) {
          // A non-empty app size marks the first dUrl as a download link, otherwise it becomes the
          // landing page; for example, a non-empty app size with dUrl [a, b] sets download URL a
          // and no landing page.
          if (!TextUtils.isEmpty(slot.getApp_size())) {
            materialBean.setDownloadUrl(slot.getdUrl()[0]);
          } else {
            materialBean.setLandingPageUrl(slot.getdUrl()[0]);
          }
        }

        return new Yson().toJson(materialBean);
      }

    }
    // Returned when no ad has loaded or the reflected slot has an unexpected type.
    return "";
  }
}
