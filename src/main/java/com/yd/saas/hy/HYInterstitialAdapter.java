/*
 * Loads an interstitial ad from the HY SDK after SDK init, stores the ready ad, and shows it on
 * the given activity when the base class calls showInterstitial. The source's auto-close flag is
 * passed both to the SDK loader and to the base class through selfCloseInterstitialAd, so both
 * sides use the same close behaviour. Clicks raise the click event and then call checkReRequest
 * with the load activity.
 */
package com.yd.saas.hy;

import android.app.Activity;

import cn.brasavik.sdk.core.ad.interstitial.InterstitialAd;
import cn.brasavik.sdk.core.ad.interstitial.InterstitialAdListener;
import cn.brasavik.sdk.core.ad.interstitial.InterstitialAdLoader;
import cn.brasavik.sdk.core.loader.AdPlatformError;

import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.hy.config.HYAdManagerHolder;

@Advertiser(keyClass = InterstitialAd.class, value = 27)
public class HYInterstitialAdapter extends AdViewInterstitialAdapter implements AdMaterial {

  /**
   * Set in onAdReady; showInterstitial and getAdMaterialData read it.
   */
  private InterstitialAd mInterstitialAd;

  @Override
  public void destroy() {
    super.destroy();
    // Only the ad reference is dropped; the loader is a local in handle and is not kept.
    if (mInterstitialAd != null && !isCache()) {
      mInterstitialAd = null;
    }
  }

  @Override
  public void handle(Activity activity) {
    HYAdManagerHolder.init(getContext(), getAdSource().app_id, (isInited) -> {
      if (isInited != Boolean.TRUE) {
        disposeError(YdError.create(20412, 0, "init failed"));
        return;
      }
      final InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader(activity, getAdSource().tagid, new InterstitialAdListener() {
        @Override
        public void onAdError() {
          LogcatUtil.d("YdSDK-HY-Interstitial", "onError");
          disposeError(new YdError(20412, "HY onAdError"));
        }

        @Override
        public void onAdExposure() {
          LogcatUtil.d("YdSDK-HY-Interstitial", "onAdShow");
          onShowEvent();
        }

        @Override
        public void onAdClosed() {
          LogcatUtil.d("YdSDK-HY-Interstitial", "onPageDismiss");
          onClosedEvent();
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
        }

        @Override
        public void onAdReady(InterstitialAd interstitialAd) {
          LogcatUtil.d("YdSDK-HY-Interstitial", "onAdReady");
          if (interstitialAd != null) {
            mInterstitialAd = interstitialAd;
            if (getAdSource().isC2SBidAd) {
              try {
                // A bad ecpm string or null data is caught, so the price stays unchanged and the
                // ad still loads.
                int ecpm = Integer.parseInt(interstitialAd.getData().getEcpm());
                getAdSource().price = ecpm;
              } catch (Throwable e) {
                e.printStackTrace();
              }
            }
            interstitialAd.setInteractionListener(() -> {
              LogcatUtil.d("YdSDK-HY-Interstitial", "onAdClicked");
              onClickedEvent();
              // Runs after every click, with the activity that handle received.
              checkReRequest(activity);
            });
            onLoadedEvent();
          }
        }

        @Override
        public void onAdPlatformError(AdPlatformError adPlatformError) {

        }

        @Override
        public void onAdRenderFail(String s, int i) {
          onAdFailed(new YdError(20412, i, s));
        }
      });
      // The same isAutoClose value is returned by selfCloseInterstitialAd, so the SDK and the base
      // class agree on whether a click closes the ad.
      interstitialAdLoader.setClickToCloseAd(getAdSource().isAutoClose());
      interstitialAdLoader.loadAd();
    });
  }

  @Override
  protected void showInterstitial(Activity activity) {
    LogcatUtil.d("YdSDK-HY-Interstitial", "showInterstitialAd activity");
    // A show call made before an ad is ready does nothing and raises no error event.
    if (mInterstitialAd != null) {
      mInterstitialAd.showAd(activity);
    }
  }

  @Override
  public boolean selfCloseInterstitialAd() {
    return getAdSource().isAutoClose();
  }

  @Override
  public AdMaterialData getAdMaterialData() {
    // The reflective field path here has three steps, whereas the other adapters in this package
    // pass only adSlot.
    return HYAdManagerHolder.parseAdMaterialData(mInterstitialAd, "apiAdListener", "loader", "adSlot");
  }
}
