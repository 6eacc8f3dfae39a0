/*
 * Loads a full-screen video ad from the HY SDK after SDK init and shows it later, when
 * showRewardVideo is called. handle stores the ready ad in fullScreenVideoAd, and showRewardVideo,
 * destroy and getAdMaterialData read that field. Load errors go through disposeError and render or
 * show failures go through onAdFailed. For a client-side bid source, the parsed ecpm becomes the
 * source price before the loaded event.
 */
package com.yd.saas.hy;

import android.app.Activity;

import cn.brasavik.sdk.core.ad.fullscreenvideo.FullScreenVideoAdListener;
import cn.brasavik.sdk.core.ad.fullscreenvideo.FullScreenVideoAdLoader;
import cn.brasavik.sdk.core.ad.fullscreenvideo.IFullScreenVideoAd;
import cn.brasavik.sdk.core.loader.AdPlatformError;

import com.yd.saas.base.adapter.AdViewFullVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.hy.config.HYAdManagerHolder;

@Advertiser(keyClass = FullScreenVideoAdLoader.class, value = 27)
public class HYFullVideoAdapter extends AdViewFullVideoAdapter implements AdMaterial {

  /**
   * Held only so destroy can release it; it is nulled after destroy so a second destroy skips it.
   */
  private FullScreenVideoAdLoader fullScreenVideoAdLoader;

  /**
   * Set only in onAdReady with a non-null ad; non-cached destroy clears it.
   */
  private IFullScreenVideoAd fullScreenVideoAd;

  @Override
  public void handle(Activity activity) {
    // An error is reported if init does not return Boolean.TRUE.
    HYAdManagerHolder.init(getContext(), getAdSource().app_id, (isInited) -> {
      if (isInited != Boolean.TRUE) {
        disposeError(YdError.create(20412, 0, "init failed"));
        return;
      }
      fullScreenVideoAdLoader = new FullScreenVideoAdLoader(activity, getAdSource().tagid, new FullScreenVideoAdListener() {

        @Override
        public void onAdError() {
          disposeError(new YdError(20412, "HY:loadRewardVideoAd，onError"));
        }

        @Override
        public void onAdExposure() {
          LogcatUtil.d("YdSDK-HY-FullVideo", "onVideoPlayStart");
          onShowEvent();
        }

        @Override
        public void onAdClosed() {
          LogcatUtil.d("YdSDK-HY-FullVideo", "onPageDismiss");
          onClosedEvent();
        }

        @Override
        public void onAdLoaded(IFullScreenVideoAd iFullScreenVideoAd) {
        }

        @Override
        public void onAdReady(IFullScreenVideoAd iFullScreenVideoAd) {
          LogcatUtil.d("YdSDK-HY-FullVideo", "loadRewardVideoAd，onRewardVideoAdLoad");
          if (iFullScreenVideoAd != null) {
            iFullScreenVideoAd.setInteractionListener(() -> {
              LogcatUtil.d("YdSDK-HY-FullVideo", "onAdClicked");
              onClickedEvent();
            });
            fullScreenVideoAd = iFullScreenVideoAd;
            if (getAdSource().isC2SBidAd) {
              try {
                // A non-numeric ecpm or null data throws; the empty catch leaves the price as it
                // was, and the loaded event still fires.
                int ecpm = Integer.parseInt(iFullScreenVideoAd.getData().getEcpm());
                getAdSource().price = ecpm;
              } catch (Throwable e) {
              }
            }
            LogcatUtil.d("YdSDK-HY-FullVideo", "onRewardVideoAdLoad");
            onLoadedEvent();
          }
        }

        @Override
        public void onAdPlatformError(AdPlatformError adPlatformError) {

        }

        @Override
        public void onAdRenderFail(String s, int i) {
          LogcatUtil.d("YdSDK-HY-FullVideo", "onVideoPlayError: " + i + ", extra: " + s);
          // Render failures report the SDK's own code i and message s under 20412, while load
          // errors in onAdError carry only a fixed message.
          onAdFailed(new YdError(20412, i, s));
        }
      });
      fullScreenVideoAdLoader.loadAd();
    });
    LogcatUtil.d("YdSDK-HY-FullVideo", "load");
  }

  @Override
  public void showRewardVideo() {
    super.showRewardVideo();
    // A show call made before loading finishes, or after a non-cached destroy cleared the ad,
    // reports error 20407 instead of showing.
    if (fullScreenVideoAd != null) {
      fullScreenVideoAd.showAd();
    } else {
      onAdFailed(new YdError(20407, "HY:暂无可用激励视频广告，请等待缓存加载或者重新刷新"));
    }
  }


  @Override
  public void destroy() {
    super.destroy();
    // Cached adapters keep both the loader and the ad so a later show still works.
    if (fullScreenVideoAdLoader != null && !isCache()) {
      fullScreenVideoAdLoader.destroy();
      fullScreenVideoAdLoader = null;
    }
    if (!isCache()) {
      fullScreenVideoAd = null;
    }
  }

  @Override
  public AdMaterialData getAdMaterialData() {
    return HYAdManagerHolder.parseAdMaterialData(fullScreenVideoAd, "adSlot");
  }
}
