/*
 * Loads a rewarded video from the HY SDK after SDK init and shows it when showRewardVideo runs
 * with a valid activity. handle clears and then refills mRewardVideoAd; showRewardVideo, destroy
 * and getAdMaterialData read it. The SDK's reward, exposure and click callbacks map to base
 * events, and a close raises video-completed and then closed. For a client-side bid source, the
 * parsed ecpm becomes the source price before the loaded event.
 */
package com.yd.saas.hy;

import android.app.Activity;

import cn.brasavik.sdk.core.ad.reward.RewardVideoAd;
import cn.brasavik.sdk.core.ad.reward.RewardVideoAdListener;
import cn.brasavik.sdk.core.ad.reward.RewardVideoLoader;
import cn.brasavik.sdk.core.loader.AdPlatformError;

import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.hy.config.HYAdManagerHolder;

import java.util.Map;

@Advertiser(keyClass = RewardVideoLoader.class, value = 27)
public class HYVideoAdapter extends AdViewVideoAdapter implements AdMaterial {

  /**
   * Null between loads and after a non-cached destroy; showRewardVideo treats null as no ad
   * available.
   */
  private RewardVideoAd mRewardVideoAd;

  @Override
  public void handle(Activity activity) {
    HYAdManagerHolder.init(getContext(), getAdSource().app_id, (isInited) -> {
      if (isInited != Boolean.TRUE) {
        disposeError(YdError.create(20412, 0, "init failed"));
        return;
      }
      // Cleared before each new load so a show between loads cannot replay an earlier ad.
      mRewardVideoAd = null;
      final RewardVideoLoader mMBRewardVideoHandler = new RewardVideoLoader(activity, getAdSource().tagid, new RewardVideoAdListener() {
        @Override
        public void onReward(Map<String, Object> map) {
          LogcatUtil.d("YdSDK-HY-Video", "onRewardVerify");
          onRewardEvent();
        }

        @Override
        public void onAdError() {
          disposeError(new YdError(20412, "HY:loadRewardVideoAd，onError"));
        }

        @Override
        public void onAdExposure() {
          LogcatUtil.d("YdSDK-HY-Video", "onVideoPlayStart");
          onShowEvent();
        }

        @Override
        public void onAdClosed() {
          LogcatUtil.d("YdSDK-HY-Video", "onVideoPlayEnd");
          // Every close is reported as completion first and then as close, whether or not playback
          // reached the end.
          onVideoCompletedEvent();
          LogcatUtil.d("YdSDK-HY-Video", "onPageDismiss");
          onClosedEvent();
        }

        @Override
        public void onAdLoaded(RewardVideoAd rewardVideoAd) {
        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onAdReady(RewardVideoAd rewardVideoAd) {
          LogcatUtil.d("YdSDK-HY-Video", "loadRewardVideoAd，onRewardVideoAdLoad");
          if (rewardVideoAd != null) {
            rewardVideoAd.setInteractionListener(() -> {
              LogcatUtil.d("YdSDK-HY-Video", "onAdClicked");
              onClickedEvent();
            });
            mRewardVideoAd = rewardVideoAd;
            if (getAdSource().isC2SBidAd) {
              try {
                // A non-numeric ecpm or null data is caught, so the price stays unchanged and
                // loading still completes.
                int ecpm = Integer.parseInt(rewardVideoAd.getData().getEcpm());
                getAdSource().price = ecpm;
              } catch (Throwable e) {
                e.printStackTrace();
              }
            }
            LogcatUtil.d("YdSDK-HY-Video", "onRewardVideoAdLoad");
            onLoadedEvent();
          }
        }

        @Override
        public void onAdPlatformError(AdPlatformError adPlatformError) {

        }

        @Override
        public void onAdRenderFail(String s, int i) {
          LogcatUtil.d("YdSDK-HY-Video", "onVideoPlayError: " + i + ", extra: " + s);
          // The message carries an "extra: " prefix, unlike the full-screen adapter's render
          // error.
          onAdFailed(new YdError(20412, i, "extra: " + s));
        }
      });
      mMBRewardVideoHandler.loadAd();
    });

    LogcatUtil.d("YdSDK-HY-Video", "load");
  }

  @Override
  protected void showRewardVideo() {
    // If getActivityValid yields nothing, no show happens and no error is raised.
    getActivityValid().ifPresent((activity) -> {
      if (mRewardVideoAd != null) {
        if (getActivityOrNull() != null) {
          mRewardVideoAd.showAd(activity);
        } else {
          mRewardVideoAd.showAd();
        }
      } else {
        onAdFailed(new YdError(20407, "HY:暂无可用激励视频广告，请等待缓存加载或者重新刷新"));
      }
    });
  }

  @Override
  public void destroy() {
    super.destroy();
    // Cached adapters keep the ad so it can still be shown after this destroy.
    if (!isCache()) {
      mRewardVideoAd = null;
    }
  }

  @Override
  public AdMaterialData getAdMaterialData() {
    return HYAdManagerHolder.parseAdMaterialData(mRewardVideoAd, "adSlot");
  }
}
