/*
 * Declares what an app can do with a loaded banner ad: get its view, report bid results, read
 * eCPM, check validity, set an auto-refresh period in seconds and destroy it. Show, click, close
 * and show-error events arrive through BannerAdListener.
 */
package com.yd.saas.open.api.banner;

import android.view.View;

import com.yd.saas.core.bean.StarsAdError;

/**
 * 横幅广告
 */
public interface StarsBannerAd {

    View getBannerAdView();

    void setBannerAdListener(BannerAdListener listener);

    //竞胜上报
    public void bidingWin(String priceWin);

    //竞败上报
    public void bidingLoss(String priceLoss, String doSomething);

    public int getECPM();

    //是否有效
    boolean isValid();

    /**
     * 设置刷新时间
     * @param second 秒
     */
    void setRefresh(int second);

    /**
     * 消耗过期广告
     */
    void destroy();

    interface BannerAdListener {
        void onBannerAdShow();

        void onBannerAdClick();

        void onBannerAdClose();

        void onBannerAdShowError(StarsAdError error);
    }
}
