/*
 * Declares a rewarded video ad that is shown in a given activity, with bid reporting, eCPM, a
 * validity check and destroy. RewardAdListener reports show, click, completion, video error, skip
 * and close, and says whether the reward is valid.
 */
package com.yd.saas.open.api.reward;

import android.app.Activity;

public interface StarsRewardVideoAd {

    void setRewardAdListener(RewardAdListener listener);

    void showAd(Activity activity);

    //竞胜上报
    public void bidingWin(String priceWin);

    //竞败上报
    public void bidingLoss(String priceLoss, String doSomething);

    public int getECPM();

    //是否有效
    boolean isValid();

    /**
     * 消耗过期广告
     */
    void destroy();

    interface RewardAdListener {

        void onAdShow();

        void onAdClick();

        void onVideoComplete();

        void onVideoError();

        void onRewardArrived(boolean isRewardValid);//是否有效奖励

        void onAdSkip();

        void onAdClose( );
    }
}
