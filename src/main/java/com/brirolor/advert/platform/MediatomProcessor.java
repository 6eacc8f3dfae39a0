/*
 * Wraps the Yd ad SDK behind IAdvertProcessor: init configures the SDK once with the app id, then
 * each loadSplashAd, getInterstitialAd or getRewardVideoAd call builds a fresh SDK object, records
 * a start time and requests an ad. SDK callbacks are turned into AdvertListener calls carrying the
 * milliseconds elapsed since that request. Display, click and failure events also look up a limit
 * rule in AdvertConfig and hand it to AdHelper to restrict later placements. The latest activity,
 * SDK objects and loaded splash ad live in fields, so show, availability and release calls act on
 * whatever the most recent load produced.
 */
package com.brirolor.advert.platform;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.brirolor.advert.AdConstants;
import com.brirolor.advert.AdHelper;
import com.brirolor.advert.AdvertConfig;
import com.brirolor.advert.bean.AdvertConfigBean;
import com.brirolor.advert.listener.AdvertListener;
import com.brirolor.advert.listener.IAdvertProcessor;
import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.interfaces.AdViewVideoCheckListener;
import com.yd.saas.base.interfaces.AdViewVideoListener;
import com.yd.saas.base.interfaces.SpreadLoadListener;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdInterstitial;
import com.yd.saas.ydsdk.YdSpread;
import com.yd.saas.ydsdk.YdVideo;
import com.yd.saas.ydsdk.manager.YdConfig;
import com.ys.module.log.LogUtils;

import java.lang.ref.WeakReference;

/**
 * Holds one SDK object per format; a new load overwrites the field, so the matching release method
 * must be called before reloading if the previous object is to be destroyed.
 */
public class MediatomProcessor implements IAdvertProcessor {

    private static final String TAG = "MediatomProcessor";

    /**
     * Keys keep these initial values until the set*Key methods replace them; each is read only
     * when an ad is built.
     */
    private String appid = "YOUR_MEDIATOM_APP_ID";
    private String splashKey = "YOUR_SPLASH_KEY";
    private String splashBackKey = "YOUR_SPLASH_BACK_KEY";
    private String interstitialKey = "YOUR_INTERSTITIAL_KEY";
    private String rewardKey = "YOUR_REWARD_KEY";
    /**
     * Weak references let the Activity and Context be collected; get() then returns null, and the
     * show methods pass whatever get() returns straight to the SDK.
     */
    private WeakReference<Activity> mActivity;
    private WeakReference<Context> weakReference;
    private YdSpread ydSpread;
    private YdInterstitial ydInterstitial;
    private YdVideo ydVideo;
    /**
     * Start times per format, set just before each request; every reported duration is now minus
     * the matching value, e.g. a load started at 1000 ms that finishes at 1350 ms reports 350.
     */
    private long loadSplashTime;
    private long loadInterstitialTime;
    private long loadRewardVideoTime;
    /**
     * Splash ad handed over by onADLoaded; showSplashAd and isSplashBackAdAvailable read it, and
     * releaseSplashAd leaves it set while clearing only ydSpread.
     */
    private SpreadLoadListener.SpreadAd spreadAd;

    @Override
    public void init(Context context) {
        // init must run before getContext, since weakReference is null until this assignment.
        weakReference = new WeakReference<>(context);
        // Uses the appid field; the appId arguments of the load methods are never read.
        YdConfig.getInstance().init(context, appid, "demo", false);
        YdConfig.getInstance().setEnableCollectAppInstallStatus(false);
    }

    @Override
    public Context getContext() {
        return weakReference.get();
    }

    @Override
    public void loadSplashAd(Activity activity, String appId, String adId, AdvertListener listener) {
        mActivity = new WeakReference<>(activity);
        loadSplashTime = System.currentTimeMillis();
        ydSpread = new YdSpread.Builder(mActivity.get())
                .setKey(TextUtils.equals("2", adId) ? splashBackKey : splashKey)
                .setScreenPercentage(AdConstants.SCREEN_PERCENTAGE)
                .setSpreadLoadListener(new SpreadLoadListener() {
                    @Override
                    public void onADLoaded(SpreadAd spreadAd) {
                        LogUtils.d("mediatom-广告加载成功");
                        // Qualified with the outer class because the parameter shadows the field;
                        // the stored ad is what showSplashAd displays later.
                        MediatomProcessor.this.spreadAd = spreadAd;
                        if (listener != null) {
                            listener.onAdLoaded(System.currentTimeMillis() - loadSplashTime);
                        }
                    }
                })
                .setSpreadListener(new AdViewSpreadListener() {
                    @Override
                    public void onAdDisplay() {
                        LogUtils.d("mediatom-广告展示");
                        // 按策略设置后续广告位限制
                        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO advertLimit = AdvertConfig.getInstance().getAdvertLimit(2, adId);
                        if (advertLimit != null && advertLimit.getAffectPosition() != null) {
                            AdHelper.getInstance().setNextLimit(advertLimit, adId);
                        }
                        if (listener != null) {
                            listener.onAdExposure(System.currentTimeMillis() - loadSplashTime);
                        }
                    }

                    @Override
                    public void onAdFailed(YdError ydError) {
                        LogUtils.d("mediatom-广告异常:" + ydError.getCode() + " errorMsg:" + ydError.getMsg());
                        // 按策略设置后续广告位限制
                        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO advertLimit = AdvertConfig.getInstance().getAdvertLimit(4, adId);
                        if (advertLimit != null && advertLimit.getAffectPosition() != null) {
                            AdHelper.getInstance().setNextLimit(advertLimit, adId);
                        }
                        if (listener != null) {
                            listener.onAdError(ydError.getCode(), ydError.getMsg());
                        }
                    }

                    @Override
                    public void onAdClick(String s) {
                        LogUtils.d("mediatom-广告点击");
                        // 按策略设置后续广告位限制
                        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO advertLimit = AdvertConfig.getInstance().getAdvertLimit(3, adId);
                        if (advertLimit != null && advertLimit.getAffectPosition() != null) {
                            AdHelper.getInstance().setNextLimit(advertLimit, adId);
                        }
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.d("mediatom-广告关闭");
                        if (listener != null) {
                            listener.onAdDismissed();
                        }
                    }
                }).build();
        // The request runs after both listeners are attached; showSplashAd has nothing to show
        // until onADLoaded stores spreadAd.
        ydSpread.requestSpread();
    }

    @Override
    public void showSplashAd(ViewGroup viewGroup) {
        // Does nothing until a splash ad has been loaded.
        if (null != spreadAd) {
            spreadAd.show(viewGroup);
        }
    }

    @Override
    public void releaseSplashAd() {
        LogUtils.d("releaseSplashAd");
        if (null != ydSpread) {
            ydSpread.destroy();
        }
        // Clearing ydSpread makes getSplashECPM return 0 and isSplashBackAdAvailable return false
        // until the next splash load.
        setYdSpread(null);
    }

    @Override
    public int getSplashECPM() {
        // Returns 0 when no splash object exists; otherwise the value the SDK reports for the
        // current one.
        return null != ydSpread ? ydSpread.getECPM() : 0;
    }

    @Override
    public void getInterstitialAd(Activity activity, String appId, String adId, AdvertListener listener) {
        mActivity = new WeakReference<>(activity);
        loadInterstitialTime = System.currentTimeMillis();
        ydInterstitial = new YdInterstitial.Builder(mActivity.get())
                .setKey(interstitialKey)
                .setInterstitialListener(new AdViewInterstitialListener() {
                    @Override
                    public void onAdReady() {
                        // onAdReady is the load-complete point, so the duration covers the time
                        // from the getInterstitialAd call.
                        if (listener != null) {
                            listener.onAdLoaded(System.currentTimeMillis() - loadInterstitialTime);
                        }
                    }

                    @Override
                    public void onAdDisplay() {
                        // 按策略设置后续广告位限制
                        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO advertLimit = AdvertConfig.getInstance().getAdvertLimit(2, adId);
                        if (advertLimit != null && advertLimit.getAffectPosition() != null) {
                            AdHelper.getInstance().setNextLimit(advertLimit, adId);
                        }
                        if (listener != null) {
                            listener.onAdExposure(System.currentTimeMillis() - loadInterstitialTime);
                        }
                    }

                    @Override
                    public void onAdClick(String s) {
                        // 按策略设置后续广告位限制
                        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO advertLimit = AdvertConfig.getInstance().getAdvertLimit(3, adId);
                        if (advertLimit != null && advertLimit.getAffectPosition() != null) {
                            AdHelper.getInstance().setNextLimit(advertLimit, adId);
                        }
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        if (listener != null) {
                            listener.onAdDismissed();
                        }
                    }

                    @Override
                    public void onAdFailed(YdError ydError) {
                        // 按策略设置后续广告位限制
                        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO advertLimit = AdvertConfig.getInstance().getAdvertLimit(4, adId);
                        if (advertLimit != null && advertLimit.getAffectPosition() != null) {
                            AdHelper.getInstance().setNextLimit(advertLimit, adId);
                        }
                        if (listener != null) {
                            listener.onAdError(ydError.getCode(), ydError.getMsg());
                        }
                    }
                }).build();
        ydInterstitial.requestInterstitial();
    }

    @Override
    public void showInterstitialAd() {
        // Shows only once the SDK reports readiness; otherwise the call does nothing, so callers
        // can check isInterstitialAdAvailable first.
        if (null != ydInterstitial && ydInterstitial.isReady()) {
            // mActivity is shared by all formats, so this uses the activity given to whichever
            // load ran most recently.
            ydInterstitial.show(mActivity.get());
        }
    }

    @Override
    public void releaseInterstitialAd() {
        LogUtils.d("releaseInterstitialAd");
        if (null != ydInterstitial) {
            ydInterstitial.destroy();
        }
        // With the field nulled, isInterstitialAdAvailable returns false and showInterstitialAd
        // does nothing until the next load.
        setYdInterstitial(null);
    }

    @Override
    public void getRewardVideoAd(Activity activity, String appId, String adId, String position, AdvertListener listener) {
        mActivity = new WeakReference<>(activity);
        loadRewardVideoTime = System.currentTimeMillis();
        ydVideo = new YdVideo.Builder(mActivity.get())
                .setKey(rewardKey)
                .setAdViewVideoCheckListener(new AdViewVideoCheckListener() {  //视频激励回调验证
                    @Override
                    public void onVideoCheckReward(String s) {
                    }
                })
                .setVideoListener(new AdViewVideoListener() {
                    @Override
                    public void onVideoPrepared() {
                        // Loaded is reported only if ydVideo is already assigned and the SDK says
                        // it is ready; otherwise the callback reports nothing.
                        if (ydVideo != null && ydVideo.isReady()) {
                            // Every reward callback calls listener without a null check, so
                            // getRewardVideoAd needs a non-null listener.
                            listener.onAdLoaded(System.currentTimeMillis() - loadRewardVideoTime);
                        }
                    }

                    @Override
                    public void onAdShow() {
                        //被调用时，广告成功展示
                        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO advertLimit = AdvertConfig.getInstance().getAdvertLimit(2, position);
                        if (advertLimit != null && advertLimit.getAffectPosition() != null) {
                            AdHelper.getInstance().setNextLimit(advertLimit, position);
                        }
                        listener.onAdExposure(System.currentTimeMillis() - loadRewardVideoTime);
                    }

                    @Override
                    public void onVideoCompleted() {
                        listener.onVideoComplete(System.currentTimeMillis() - loadRewardVideoTime);
                    }

                    @Override
                    public void onVideoReward(double reward) {
                        // The double reward is boxed to a Double and passed as the Object payload
                        // of onReward.
                        listener.onReward(reward);
                    }

                    @Override
                    public void onAdClick(String s) {
                        // 按策略设置后续广告位限制
                        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO advertLimit = AdvertConfig.getInstance().getAdvertLimit(3, position);
                        if (advertLimit != null && advertLimit.getAffectPosition() != null) {
                            AdHelper.getInstance().setNextLimit(advertLimit, position);
                        }
                        listener.onAdClicked();
                    }

                    @Override
                    public void onAdClose() {
                        listener.onAdDismissed();
                    }

                    @Override
                    public void onSkipVideo() {
                        //这个方法被调用的时候，说明用户跳过了视频
                    }

                    @Override
                    public void onAdFailed(YdError ydError) {
                        // 按策略设置后续广告位限制
                        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO advertLimit = AdvertConfig.getInstance().getAdvertLimit(4, position);
                        if (advertLimit != null && advertLimit.getAffectPosition() != null) {
                            AdHelper.getInstance().setNextLimit(advertLimit, position);
                        }
                        listener.onAdError(ydError.getCode(), ydError.getMsg());
                    }
                }).build();
        ydVideo.requestRewardVideo();
    }

    @Override
    public void showRewardVideoAd() {
        if (null != ydVideo && ydVideo.isReady()) {
            // Like interstitials, this shows on the activity from the most recent load of any
            // format.
            ydVideo.show(mActivity.get());
        }
    }

    @Override
    public void releaseRewardVideoAd() {
        if (null != ydVideo) {
            ydVideo.destroy();
        }
    }

    /**
     * Not part of IAdvertProcessor; hands the activity to the SDK configuration for its own
     * preloading, separate from the load methods above.
     */
    public void preloadAd(Activity activity) {
        YdConfig.getInstance().setActivityAndPreloadAd(activity);
    }

    @Override
    public boolean isInterstitialAdAvailable() {
        return null != ydInterstitial && ydInterstitial.isReady();
    }

    private void setYdInterstitial(YdInterstitial ydInterstitial) {
        this.ydInterstitial = ydInterstitial;
    }

    @Override
    public boolean isSplashBackAdAvailable() {
        // True only when a splash object exists and the stored ad reports ready; releaseSplashAd
        // turns this false by clearing ydSpread even though spreadAd stays set.
        if (null != ydSpread && null != spreadAd && spreadAd.isAdReady()) {
            return true;
        }
        return false;
    }

    /**
     * Public, unlike setYdInterstitial; releaseSplashAd uses it to drop the splash object.
     */
    public void setYdSpread(YdSpread ydSpread) {
        this.ydSpread = ydSpread;
    }

    /**
     * Takes effect on the next splash load whose adId is not "2".
     */
    @Override
    public void setSplashKey(String key) {
        this.splashKey = key;
    }

    @Override
    public void setSplashBackKey(String key) {
        // Takes effect on the next splash load with adId "2".
        this.splashBackKey = key;
    }

    @Override
    public void setInterstitialKey(String key) {
        this.interstitialKey = key;
    }

    @Override
    public void setRewardKey(String key) {
        this.rewardKey = key;
    }
}
