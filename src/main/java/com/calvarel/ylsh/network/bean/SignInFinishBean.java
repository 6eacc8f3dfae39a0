/*
 * Gson model of a finished sign-in: the days completed and the cash and video rewards, read from
 * finish_days, reward_cash and reward_video. The Java names differ from the keys, so keep the
 * annotations when renaming.
 */
package com.calvarel.ylsh.network.bean;

import com.google.gson.annotations.SerializedName;

public class SignInFinishBean {

    /**
     * finish_days : 0
     * reward_cash : 5
     * reward_video : 0
     */

    @SerializedName("finish_days")
    private int finishDay;
    /**
     * An int, so a fractional reward in the JSON makes Gson fail instead of rounding.
     */
    @SerializedName("reward_cash")
    private int rewardCash;
    @SerializedName("reward_video")
    private int rewardVideo;

    public int getFinishDay() {
        return finishDay;
    }

    public void setFinishDay(int finishDay) {
        this.finishDay = finishDay;
    }

    public int getRewardCash() {
        return rewardCash;
    }

    public void setRewardCash(int rewardCash) {
        this.rewardCash = rewardCash;
    }

    public int getRewardVideo() {
        return rewardVideo;
    }

    public void setRewardVideo(int rewardVideo) {
        this.rewardVideo = rewardVideo;
    }
}
