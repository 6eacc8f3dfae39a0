/*
 * Wraps the com.qq.e ad SDK behind IAdvertProcessor to load and show splash, interstitial and
 * rewarded-video ads for a caller. init starts the SDK and keeps a weak reference to the context.
 * Each load method then builds one SDK ad object, stores it in a field and starts loading, and the
 * matching show method later uses that stored object. SDK callbacks are forwarded to the caller's
 * AdvertListener with the milliseconds elapsed since the load began. On no-ad, click and exposure,
 * the callbacks also look up a limit item for the ad position and hand it to AdHelper. Only one ad
 * of each kind is held at a time, because each load overwrites its field.
 */
package com.brirolor.advert.platform;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;

import com.brirolor.advert.AdHelper;
import com.brirolor.advert.AdvertConfig;
import com.brirolor.advert.bean.AdvertConfigBean;
import com.brirolor.advert.listener.AdvertListener;
import com.brirolor.advert.listener.IAdvertProcessor;
import com.brirolor.advert.utils.SpAdUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.Map;

public class TxYouLiangHuiProcessor implements IAdvertProcessor {

    /**
     * Held weakly so the processor does not keep the context alive; it is assigned only in init.
     */
    private WeakReference<Context> weakReference;
    /*
     * 视频播放的配置
     */
    private final VideoOption videoOption = new VideoOption.Builder()
            .setAutoPlayMuted(true)
            .setAutoPlayPolicy(1)
            .setDetailPageMuted(false).build();
    /**
     * Set by loadSplashAd and read by showSplashAd, getSplashECPM and isSplashBackAdAvailable;
     * null before the first load and after releaseSplashAd.
     */
    private SplashAD splashAd;
    /**
     * Replaced on each getInterstitialAd, after the previous instance has been closed and
     * destroyed.
     */
    private UnifiedInterstitialAD unifiedInterstitialAd;
    /**
     * Overwritten by each getRewardVideoAd; showRewardVideoAd does nothing while it is null.
     */
    private RewardVideoAD rewardVideoAd;


    @Override
    public void setInterstitialKey(String key) {

    }

    @Override
    public void setRewardKey(String key) {

    }

    @Override
    public void setSplashKey(String key) {

    }

    @Override
    public void setSplashBackKey(String key) {

    }

    @Override
    public void init(Context context) {
        this.weakReference = new WeakReference<>(context);
        // Starts the SDK before any ad object is built; the channel is then read from the app's
        // manifest meta-data.
        GDTAdSdk.init(context, "1111242730");
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // A missing meta-data bundle gives channel 0, and Bundle.getInt also returns 0 when
            // the GDTAD_APPAD key is absent.
            int channel = metaData == null ? 0 : metaData.getInt("GDTAD_APPAD");
            GlobalSetting.setChannel(channel);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package info can't be found, channel 999 is set instead.
            GlobalSetting.setChannel(999);
        }
    }

    @Override
    public Context getContext() {
        // Valid only after init, since weakReference is null until then; returns null once the
        // context has been garbage collected.
        return weakReference.get();
    }

    @Override
    public void loadSplashAd(Activity activity, String adId, final String position, final AdvertListener adListener) {
        // Captured once per load, so loaded and exposure callbacks report elapsed time since this
        // call: for example, a start at 5000 ms and a load at 6200 ms reports 1200.
        final long startLoadTime = System.currentTimeMillis();
        splashAd = new SplashAD(activity, adId, new SplashADListener() {
            @Override
            public void onADLoaded(long l) {
                if (adListener != null) {
                    adListener.onAdLoaded(System.currentTimeMillis() - startLoadTime);
                }
            }

            @Override
            public void onADDismissed() {
                if (adListener != null) {
                    adListener.onAdDismissed();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // On no-ad, the limit item looked up with code 4 for this position is passed to
                // AdHelper only when it names an affected position; the listener then gets the SDK
                // error code and message.
                AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO advertLimit = AdvertConfig.getInstance().getAdvertLimit(
                        4, position);
                if (advertLimit != null && advertLimit.getAffectPosition() != null) {
                    AdHelper.getInstance().setNextLimit(advertLimit, position);
                }
                if (adListener != null) {
                    adListener.onAdError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
                // Clicks follow the same limit pattern with code 3 before notifying the listener.
                AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO advertLimit = AdvertConfig.getInstance().getAdvertLimit(
                        3, position);
                if (advertLimit != null && advertLimit.getAffectPosition() != null) {
                    AdHelper.getInstance().setNextLimit(advertLimit, position);
                }
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADTick(long l) {
            }

            @Override
            public void onADExposure() {
                // Exposures use code 2, then report the elapsed time since loadSplashAd started.
                AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO advertLimit = AdvertConfig.getInstance().getAdvertLimit(
                        2, position);
                if (advertLimit != null && advertLimit.getAffectPosition() != null) {
                    AdHelper.getInstance().setNextLimit(advertLimit, position);
                }
                if (adListener != null) {
                    adListener.onAdExposure(System.currentTimeMillis() - startLoadTime);
                }
            }
        }, 10000);

        // This call only fetches the ad; nothing is displayed until showSplashAd supplies a
        // container, so the two calls must happen in that order.
        splashAd.fetchAdOnly();
    }

    @Override
    public void showSplashAd(ViewGroup container) {
        // Requires a prior loadSplashAd, because splashAd is null before it and after
        // releaseSplashAd.
        splashAd.showAd(container);
    }

    @Override
    public void releaseSplashAd() {
        // Clearing the field makes getSplashECPM return 0 and isSplashBackAdAvailable return
        // false.
        setSplashAd(null);
    }

    @Override
    public int getSplashECPM() {
        if (splashAd != null) {
            return splashAd.getECPM();
        }
        // Reached when no splash ad has been loaded or it has already been released.
        return 0;
    }

    public void setSplashAd(SplashAD splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public boolean isSplashBackAdAvailable() {
        // True only while a splash object is held and the SDK still reports it valid.
        return splashAd != null && splashAd.isValid();
    }

    @Override
    public void getInterstitialAd(Activity activity, String adId, final String position, AdvertListener adListener) {
        // Closes and destroys any earlier interstitial first, so at most one instance is held.
        releaseInterstitialAd();
        final long startLoadTime = System.currentTimeMillis();
        UnifiedInterstitialAD ui = new UnifiedInterstitialAD(activity, adId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Receiving the ad counts as loaded, and reports the milliseconds elapsed since
                // getInterstitialAd began.
                if (adListener != null) {
                    adListener.onAdLoaded(System.currentTimeMillis() - startLoadTime);
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError adError) {
                // No-ad, exposure and click hook into the limits exactly as the splash listener
                // does, with codes 4, 2 and 3.
                AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO advertLimit = AdvertConfig.getInstance().getAdvertLimit(
                        4, position);
                if (advertLimit != null && advertLimit.getAffectPosition() != null) {
                    AdHelper.getInstance().setNextLimit(advertLimit, position);
                }
                if (adListener != null) {
                    adListener.onAdError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO advertLimit = AdvertConfig.getInstance().getAdvertLimit(
                        2, position);
                if (advertLimit != null && advertLimit.getAffectPosition() != null) {
                    AdHelper.getInstance().setNextLimit(advertLimit, position);
                }
                if (adListener != null) {
                    adListener.onAdExposure(System.currentTimeMillis() - startLoadTime);
                }
            }

            @Override
            public void onADClicked() {
                AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO advertLimit = AdvertConfig.getInstance().getAdvertLimit(
                        3, position);
                if (advertLimit != null && advertLimit.getAffectPosition() != null) {
                    AdHelper.getInstance().setNextLimit(advertLimit, position);
                }
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                // Closing the interstitial is reported to the listener as a dismissal.
                if (adListener != null) {
                    adListener.onAdDismissed();
                }
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }
        });
        this.setUnifiedInterstitialAd(ui);
        // The video option is applied before loadAD, so it is in place for this load.
        unifiedInterstitialAd.setVideoOption(videoOption);
        unifiedInterstitialAd.loadAD();
    }

    @Override
    public void showInterstitialAd() {
        if (unifiedInterstitialAd != null) {
            // Ignored when nothing is held, for example after releaseInterstitialAd.
            unifiedInterstitialAd.show();
        }
    }

    @Override
    public void releaseInterstitialAd() {
        if (unifiedInterstitialAd != null) {
            // Close comes before destroy; the field is cleared below even when nothing was held.
            unifiedInterstitialAd.close();
            unifiedInterstitialAd.destroy();
        }
        setUnifiedInterstitialAd(null);
    }

    @Override
    public boolean isInterstitialAdAvailable() {
        // True as soon as an instance exists, which is from the start of getInterstitialAd, not
        // only after onADReceive.
        return unifiedInterstitialAd != null;
    }

    private void setUnifiedInterstitialAd(UnifiedInterstitialAD unifiedInterstitialAd) {
        this.unifiedInterstitialAd = unifiedInterstitialAd;
    }

    @Override
    public void getRewardVideoAd(Activity activity, String adId, String customData, final String position, final AdvertListener adListener) {
        final long startLoadTime = System.currentTimeMillis();

        // adListener must be non-null here, since every callback below calls it directly.
        rewardVideoAd = new RewardVideoAD(activity, adId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
            }

            @Override
            public void onVideoCached() {
                // Loaded is reported when the video is cached rather than on onADLoad, so the
                // elapsed time includes caching.
                adListener.onAdLoaded(System.currentTimeMillis() - startLoadTime);
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADExpose() {
                // Exposure, click and error follow the shared limit pattern with codes 2, 3 and 4.
                AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO advertLimit = AdvertConfig.getInstance().getAdvertLimit(
                        2, position);
                if (advertLimit != null && advertLimit.getAffectPosition() != null) {
                    AdHelper.getInstance().setNextLimit(advertLimit, position);
                }
                adListener.onAdExposure(System.currentTimeMillis() - startLoadTime);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The SDK's reward map is passed to the listener as is.
                adListener.onReward(map);
            }

            @Override
            public void onADClick() {
                AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO advertLimit = AdvertConfig.getInstance().getAdvertLimit(
                        3, position);
                if (advertLimit != null && advertLimit.getAffectPosition() != null) {
                    AdHelper.getInstance().setNextLimit(advertLimit, position);
                }
                adListener.onAdClicked();
            }

            @Override
            public void onVideoComplete() {
                // Elapsed time runs from the load call, so it covers both loading and playback.
                adListener.onVideoComplete(System.currentTimeMillis() - startLoadTime);
            }

            @Override
            public void onADClose() {
                adListener.onAdDismissed();
            }

            @Override
            public void onError(AdError adError) {
                AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO advertLimit = AdvertConfig.getInstance().getAdvertLimit(
                        4, position);
                if (advertLimit != null && advertLimit.getAffectPosition() != null) {
                    AdHelper.getInstance().setNextLimit(advertLimit, position);
                }
                adListener.onAdError(adError.getErrorCode(), adError.getErrorMsg());
            }

        });
        // 设置激励视频服务端验证参数
        rewardVideoAd.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId((String) SpAdUtils.getData("key_user_id", ""))
                .setCustomData(customData)
                .build());
        // The verification options use the user id saved under key_user_id, or an empty string if
        // none is saved, so SpAdUtils.init must have run; they are set before loadAD starts.
        rewardVideoAd.loadAD();
    }

    @Override
    public void releaseRewardVideoAd() {

    }

    @Override
    public void showRewardVideoAd() {
        if (rewardVideoAd != null) {
            // Shows the most recently loaded reward ad; it does nothing if getRewardVideoAd was
            // never called.
            rewardVideoAd.showAD();
        }
    }


}
