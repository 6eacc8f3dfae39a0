/*
 * Loads a banner ad from the HY SDK once SDK init succeeds, draws it into a FrameLayout sized from
 * the configured width and height, and passes the SDK's exposure, click and close callbacks to the
 * base adapter's events. handle must run first, because it fills bannerLoader, rlContainer and
 * mBannerAd, which destroy and getAdMaterialData read later. For a client-side bid source, the
 * ad's ecpm string becomes the source price before the loaded event fires.
 */
package com.yd.saas.hy;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brasavik.sdk.core.ad.banner.BannerAdListener;
import cn.brasavik.sdk.core.ad.banner.BannerAdLoader;
import cn.brasavik.sdk.core.ad.banner.IBannerAd;
import cn.brasavik.sdk.core.loader.AdPlatformError;

import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.hy.config.HYAdManagerHolder;

@Advertiser(keyClass = BannerAdLoader.class, value = 27)
public class HYBannerAdapter extends AdViewBannerAdapter implements AdMaterial {

  /**
   * Kept so destroy can release it; it stays null when init fails, and destroy checks for that.
   */
  private BannerAdLoader bannerLoader;

  private FrameLayout rlContainer;

  /**
   * Null until onAdReady delivers a non-null ad; getAdMaterialData reads it by reflection.
   */
  private IBannerAd mBannerAd;

  @Override
  public void handle(Activity activity) {
    // All loading waits for SDK init; any result other than Boolean.TRUE (false or null) ends
    // with an error.
    HYAdManagerHolder.init(getContext(), getAdSource().app_id, (isInited) -> {
      if (isInited != Boolean.TRUE) {
        disposeError(YdError.create(20412, 0, "init failed"));
        return;
      }
      rlContainer = new FrameLayout(getContext());
      ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
          DeviceUtil.dip2px(getWidth()), DeviceUtil.dip2px(getHeight()));
      rlContainer.setLayoutParams(layoutParams);

      bannerLoader = new BannerAdLoader(activity, getAdSource().tagid, new BannerAdListener() {
        @Override
        public void onAdError() {
          disposeError(new YdError(20412, "HY:BannerAdLoader onAdError"));
        }

        @Override
        public void onAdExposure() {
          LogcatUtil.d("YdSDK-HY-Banner", "onADExposure");
          onShowEvent();
        }

        @Override
        public void onAdClosed() {
          LogcatUtil.d("YdSDK-HY-Banner", "onADClosed");
          onClosedEvent();
        }

        @Override
        public void onAdLoaded(IBannerAd iBannerAd) {
        }

        @Override
        public void onAdReady(IBannerAd iBannerAd) {
          LogcatUtil.d("YdSDK-HY-Banner", "onADReceive");
          if (iBannerAd != null) {
            mBannerAd = iBannerAd;
            if (getAdSource().isC2SBidAd) {
              try {
                // A non-numeric ecpm such as "12.5", or a null data object, throws here; the catch
                // leaves the price unchanged and loading goes on.
                int ecpm = Integer.parseInt(iBannerAd.getData().getEcpm());
                getAdSource().price = ecpm;
              } catch (Throwable e) {
                e.printStackTrace();
              }
            }
            iBannerAd.setInteractionListener(() -> {
              LogcatUtil.d("YdSDK-HY-Banner", "onADClicked");
              onClickedEvent();
            });
            // The ad is drawn into the container before onLoadedEvent hands that same container to
            // the base class, so the caller gets a view that is already filled.
            iBannerAd.showAd(rlContainer);
            onLoadedEvent(rlContainer);
          }
        }

        @Override
        public void onAdPlatformError(AdPlatformError adPlatformError) {

        }

        @Override
        public void onAdRenderFail(String s, int i) {

        }
      });
      bannerLoader.loadAd();
    });
  }

  @Override
  public void destroy() {
    super.destroy();
    // A cached adapter keeps its loader alive so the ad can still be shown later; only a
    // non-cached adapter releases it.
    if (bannerLoader != null && !isCache()) {
      bannerLoader.destroy();
    }
  }

  @Override
  public AdMaterialData getAdMaterialData() {
    return HYAdManagerHolder.parseAdMaterialData(mBannerAd, "adSlot");
  }
}
