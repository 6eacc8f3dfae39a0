/*
 * Process-wide store for the server advert configuration and for show limits reported at run time.
 * The config bean is cached in memory and persisted under one SpAdUtils key, and setting it also
 * pushes each position's posid to the active processor. getAdvertLimit finds the limit item for an
 * event type and position. Reported limits add positions to a list that shares one hide deadline
 * and one next deadline, and isShowAd checks a position against them.
 */
package com.brirolor.advert;

import com.brirolor.advert.bean.AdvertConfigBean;
import com.brirolor.advert.bean.AdvertDailyBean;
import com.brirolor.advert.bean.AdvertReportBean;
import com.brirolor.advert.utils.DateUtils;
import com.brirolor.advert.utils.SpAdUtils;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AdvertConfig {
    private AdvertConfigBean advertConfigBean;
    private AdvertDailyBean advertDailyBean;
    private List<String> advertLimitList = null;
    /**
     * -1 before any report arrives. A report with hide time 0 stores 0, which isShowAd treats as
     * hidden with no end; any other value is an epoch-second deadline.
     */
    private long advertHideTime = -1;
    private long advertNextTime = 0;
    private boolean isLoadAdConfig = false;

    private static class Holder {
        private static final AdvertConfig INSTANCE = new AdvertConfig();
    }

    public static AdvertConfig getInstance() {
        return Holder.INSTANCE;
    }

    public AdvertConfigBean getAdvertConfigBean() {
        // While nothing is cached, the stored JSON is read again on each call until a non-null
        // bean comes back.
        if (advertConfigBean == null) {
            advertConfigBean = SpAdUtils.getShareData(AdConstants.SHAREDPREFERENCES_KEY_ADVERT_CONFIG, AdvertConfigBean.class);
        }
        return advertConfigBean;
    }

    public void setAdvertConfigBean(AdvertConfigBean advertConfigBean) {
        this.advertConfigBean = advertConfigBean;
        // The bean is persisted first. Then each config item that is present sends its posid to
        // the processor from AdSdkManager.with(); a missing item leaves that position's key
        // unchanged.
        SpAdUtils.saveJsonData(AdConstants.SHAREDPREFERENCES_KEY_ADVERT_CONFIG, advertConfigBean);

        if (advertConfigBean != null && advertConfigBean.getConfig_item() != null) {
            if (advertConfigBean.getConfig_item().get_$1() != null) {
                AdSdkManager.with().setSplashKey(advertConfigBean.getConfig_item().get_$1().getPosid());
            }
            if (advertConfigBean.getConfig_item().get_$2() != null) {
                AdSdkManager.with().setSplashBackKey(advertConfigBean.getConfig_item().get_$2().getPosid());
            }
            if (advertConfigBean.getConfig_item().get_$3() != null) {
                AdSdkManager.with().setInterstitialKey(advertConfigBean.getConfig_item().get_$3().getPosid());
            }
            if (advertConfigBean.getConfig_item().get_$5() != null) {
                AdSdkManager.with().setRewardKey(advertConfigBean.getConfig_item().get_$5().getPosid());
            }
        }
    }

    public AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO getAdvertLimit(int type, String position) {
        // Reads the field directly, so this returns null until getAdvertConfigBean or
        // setAdvertConfigBean has filled it.
        if (advertConfigBean == null || advertConfigBean.getConfig() == null || advertConfigBean.getConfig().getAdvertLimit() == null) {
            return null;
        }

        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO limitDTO = null;

        switch (type){
            case AdHelper.LOAD_CODE:
                limitDTO = advertConfigBean.getConfig().getAdvertLimit().getOnLoad();
                break;
            case AdHelper.SHOW_CODE:
                limitDTO = advertConfigBean.getConfig().getAdvertLimit().getOnShow();
                break;
            case AdHelper.CLICK_CODE:
                limitDTO = advertConfigBean.getConfig().getAdvertLimit().getOnClick();
                break;
            case AdHelper.ERROR_CODE:
                limitDTO = advertConfigBean.getConfig().getAdvertLimit().getOnError();
                break;
        }

        // An unmatched type leaves limitDTO null and ends in null. An unmatched position also
        // returns null, and a null position throws from the switch.
        if (limitDTO != null){
            AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO limitItemDTO = null;
            switch (position){
                case AdHelper.POSITION_SPLASH:
                    limitItemDTO = limitDTO.get$1();
                    break;
                case AdHelper.POSITION_SPLASH_BACK:
                    limitItemDTO = limitDTO.get$2();
                    break;
                case AdHelper.POSITION_INTERSTITIAL:
                    limitItemDTO = limitDTO.get$3();
                    break;
                case AdHelper.POSITION_REWARD:
                    limitItemDTO = limitDTO.get$5();
                    break;
            }
            return limitItemDTO;
        }
        return null;
    }

    public void setAdvertLimit(AdvertReportBean advertReportBean) {
        // A report with a null or empty affect list changes nothing. Positions are appended, so
        // duplicates can build up, which does not affect the contains check in isShowAd.
        if (advertReportBean.getAffectPosition() != null && advertReportBean.getAffectPosition().size() > 0) {
            if (advertLimitList == null) {
                advertLimitList = new ArrayList<>();
            }
            advertLimitList.addAll(advertReportBean.getAffectPosition());

            // A hide time of 0 is kept as 0, the no-end marker; otherwise it becomes now plus the
            // hide time, e.g. now 1000 and 60 gives 1060. Each report overwrites this single
            // deadline for every listed position.
            if (advertReportBean.getHideTime() == 0) {
                advertHideTime = 0;
            } else {
                advertHideTime = System.currentTimeMillis() / 1000 + advertReportBean.getHideTime();
            }

            // The next deadline only grows: with 1300 stored, a report that gives 1200 keeps 1300.
            advertNextTime = Math.max(System.currentTimeMillis() / 1000 + advertReportBean.getNextTime(), advertNextTime);
        }
    }

    public AdvertDailyBean getAdvertDailyBean() {
        return advertDailyBean;
    }

    public void setAdvertDailyBean(AdvertDailyBean advertDailyBean) {
        this.advertDailyBean = advertDailyBean;
    }

    /**
     * 是否显示广告
     *
     * @param position 广告位置
     * @return true显示，false不显示
     */
    public boolean isShowAd(String position) {
        if (advertLimitList == null) {
            return true;
        }

        // A listed position stays hidden until the hide deadline passes, and then until the next
        // deadline passes. Trace with hide 1060 and next 1300: at 1030 it is false, at 1100 false,
        // and at 1300 true. A hide deadline of 0 keeps it false.
        if (advertLimitList.contains(position)) {
            LogUtils.d("AdvertConfig advertHideTime ======= " + advertHideTime + "    hideTime ====== " + (advertHideTime - DateUtils.getCurrentTimeSeconds()) + "    advertNextTime ====== " + advertNextTime + "    nextTime ==== " + (advertNextTime - DateUtils.getCurrentTimeSeconds()));
            if ((advertHideTime != 0) && (advertHideTime - DateUtils.getCurrentTimeSeconds() <= 0)) {
                return (advertNextTime - DateUtils.getCurrentTimeSeconds() > 0) ? false : true;
            }
            return false;
        }
        return true;
    }

    public boolean isLoadAdConfig() {
        return isLoadAdConfig;
    }

    public void setLoadAdConfig(boolean loadAdConfig) {
        isLoadAdConfig = loadAdConfig;
    }

    public long getAdvertHideTime() {
        return advertHideTime;
    }
}
