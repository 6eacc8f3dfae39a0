package com.calvarel.ylsh.network.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of task_config/finish: the points the finished task paid.
 */
public class TaskFinishBean {

    /**
     * reward_cash : 5
     */

    @SerializedName("reward_cash")
    private int rewardCash;

    public int getRewardCash() {
        return rewardCash;
    }

    public void setRewardCash(int rewardCash) {
        this.rewardCash = rewardCash;
    }
}
