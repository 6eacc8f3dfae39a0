/*
 * Keeps per-position cooldown deadlines for splash, back-splash, interstitial and reward adverts
 * in one process-wide instance, and mirrors each one to SpAdUtils so it survives restarts. The
 * constructor reloads the four deadlines, and each setter only moves its deadline forward and then
 * saves it. setNextLimit turns a limit item into a deadline: normally for the given position, or,
 * while the isLimit flag is set, for every position the item lists. It then clears the flag. The
 * class also holds the position, event and platform codes shared with AdvertConfig and
 * AdSdkManager.
 */
package com.brirolor.advert;

import com.brirolor.advert.bean.AdvertConfigBean;
import com.brirolor.advert.utils.DateUtils;
import com.brirolor.advert.utils.SpAdUtils;
import com.ys.module.log.LogUtils;

public class AdHelper {
    private static final String TAG = "AdHelper";
    /**
     * Built eagerly when the class is first used, so the constructor reads the persisted deadlines
     * through SpAdUtils at that moment.
     */
    private static final AdHelper AD_UTILS = new AdHelper();

    private long splashNextTime = 0;
    private long backSplashNextTime = 0;
    private long interstitialNextTime = 0;
    private long rewardNextTime = 0;
    private boolean isNeedLoadDailyData = true;
    private boolean isLimit;
    private boolean showingInterstitialAd;

    public static AdHelper getInstance(){
        return AD_UTILS;
    }

    public long getSplashNextTime() {
        return splashNextTime;
    }

    public void setSplashNextTime(long splashNextTime) {
        // Math.max keeps the deadline from moving backwards: with 1500 stored, a call with 1200
        // leaves 1500 and saves 1500 again. The three setters below work the same way.
        this.splashNextTime = Math.max(this.splashNextTime, splashNextTime);
        LogUtils.d(TAG + " ---- setSplashNextTime: " + this.splashNextTime);
        SpAdUtils.saveData(AdConstants.SHAREDPREFERENCES_KEY_NEXT_LOAD_SPLASH_ADVERT_TIME, this.splashNextTime);
    }

    public long getBackSplashNextTime() {
        return backSplashNextTime;
    }

    public void setBackSplashNextTime(long backSplashNextTime) {
        this.backSplashNextTime = Math.max(this.backSplashNextTime, backSplashNextTime);
        LogUtils.d(TAG + " ---- setBackSplashNextTime: " + this.backSplashNextTime);
        SpAdUtils.saveData(AdConstants.SHAREDPREFERENCES_KEY_NEXT_LOAD_BG_SPLASH_ADVERT_TIME, this.backSplashNextTime);
    }

    public long getInterstitialNextTime() {
        LogUtils.d(TAG + " ---- interstitialNextTime: " + interstitialNextTime);
        return interstitialNextTime;
    }

    public void setInterstitialNextTime(long interstitialNextTime) {
        this.interstitialNextTime = Math.max(this.interstitialNextTime, interstitialNextTime);
        LogUtils.d(TAG + " ---- interstitialNextTime: " + this.interstitialNextTime);
        SpAdUtils.saveData(AdConstants.SHAREDPREFERENCES_KEY_NEXT_LOAD_INTERSTITIAL_ADVERT_TIME, this.interstitialNextTime);
    }

    public long getRewardNextTime() {
        return rewardNextTime;
    }

    public void setRewardNextTime(long rewardNextTime) {
        this.rewardNextTime = Math.max(this.rewardNextTime, rewardNextTime);
        LogUtils.d(TAG + " ---- rewardNextTime: " + this.rewardNextTime);
        SpAdUtils.saveData(AdConstants.SHAREDPREFERENCES_KEY_NEXT_ADVERT_VIDEO_TIME, this.rewardNextTime);
    }

    public void setNextLimit(AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO onShow, String position) {
        long currentTime = DateUtils.getCurrentTimeSeconds();

        // While the limit flag is set the offset is 0, so the deadline is simply now. Otherwise it
        // is now plus the item's next time, e.g. now 1000 and next time 60 gives 1060. Because the
        // setters keep the larger value, a deadline of now never shortens a later one already
        // stored.
        long nextTime = currentTime + (isLimit() ? 0 : onShow.getNextTime());

        if (isLimit()) {
            // Limit mode gives the deadline to each position string in the item's affect list,
            // which must not be null here. Strings that match no position constant are skipped by
            // the switch.
            for (String position_item : onShow.getAffectPosition()) {
                LogUtils.d(TAG + " ---- setNextLimit: " + DateUtils.getCurrentTimeSeconds() + " " + isLimit() + " " + onShow.getNextTime());
                switch (position_item) {
                    case AdHelper.POSITION_SPLASH:
                        setSplashNextTime(nextTime);
                        break;
                    case AdHelper.POSITION_SPLASH_BACK:
                        setBackSplashNextTime(nextTime);
                        break;
                    case AdHelper.POSITION_INTERSTITIAL:
                        setInterstitialNextTime(nextTime);
                        break;
                    case AdHelper.POSITION_REWARD:
                        setRewardNextTime(nextTime);
                        break;
                }
            }
        } else {
            LogUtils.d(TAG + " ---- setNextLimit: " + DateUtils.getCurrentTimeSeconds() + " " + isLimit() + " " + onShow.getNextTime());
            // Normal mode touches only the caller's position; a null position throws from the
            // String switch.
            switch (position) {
                case AdHelper.POSITION_SPLASH:
                    setSplashNextTime(nextTime);
                    break;
                case AdHelper.POSITION_SPLASH_BACK:
                    setBackSplashNextTime(nextTime);
                    break;
                case AdHelper.POSITION_INTERSTITIAL:
                    setInterstitialNextTime(nextTime);
                    break;
                case AdHelper.POSITION_REWARD:
                    setRewardNextTime(nextTime);
                    break;
            }
        }

        // The limit flag is one-shot: it is cleared after each call, so it must be set again
        // before the next call that should use the affect list.
        setLimit(false);
    }

    public boolean isNeedLoadDailyData() {
        return isNeedLoadDailyData;
    }

    public void setNeedLoadDailyData(boolean needLoadDailyData) {
        isNeedLoadDailyData = needLoadDailyData;
    }

    private AdHelper(){
        splashNextTime = (long)SpAdUtils.getData(AdConstants.SHAREDPREFERENCES_KEY_NEXT_LOAD_SPLASH_ADVERT_TIME, 0L);
        backSplashNextTime = (long)SpAdUtils.getData(AdConstants.SHAREDPREFERENCES_KEY_NEXT_LOAD_BG_SPLASH_ADVERT_TIME, 0L);
        interstitialNextTime = (long)SpAdUtils.getData(AdConstants.SHAREDPREFERENCES_KEY_NEXT_LOAD_INTERSTITIAL_ADVERT_TIME, 0L);
        rewardNextTime = (long)SpAdUtils.getData(AdConstants.SHAREDPREFERENCES_KEY_NEXT_ADVERT_VIDEO_TIME, 0L);
    }

    /**
     * These position codes match the $1, $2, $3 and $5 members of the config beans that
     * AdvertConfig reads.
     */
    public static final String POSITION_SPLASH = "1";
    public static final String POSITION_SPLASH_BACK = "2";
    public static final String POSITION_INTERSTITIAL = "3";
    public static final String POSITION_REWARD = "5";

    /**
     * These event types are what AdvertConfig.getAdvertLimit maps to the onLoad, onShow, onClick
     * and onError limit groups.
     */
    public static final int LOAD_CODE = 1;
    public static final int SHOW_CODE = 2;
    public static final int CLICK_CODE = 3;
    public static final int ERROR_CODE = 4;

    public static final int AD_TX_YLH = 2;
    public static final int AD_MEDIATOM = 5;
    /**
     * PLATFORM equals AD_MEDIATOM, so AdSdkManager.with() resolves to the Mediatom processor.
     */
    public static final int PLATFORM = 5;

    public boolean isLimit() {
        return isLimit;
    }

    public void setLimit(boolean limit) {
        isLimit = limit;
    }

    public boolean isShowingInterstitialAd() {
        return showingInterstitialAd;
    }

    public void setShowingInterstitialAd(boolean showingInterstitialAd) {
        this.showingInterstitialAd = showingInterstitialAd;
    }

}
