/*
 * Stand-in for the Advista ad SDK (com.zenvero.advista), written for this project: only the
 * members the project calls. It makes no network calls; every load yields one plain placeholder ad.
 */
package com.zenvero.advista.mob.ad.listener;

/**
 * The outcome of a reward video: valid once the video was watched to its end.
 */
public class RewardInfo {
    private final boolean rewardValid;

    public RewardInfo(boolean rewardValid) {
        this.rewardValid = rewardValid;
    }

    public boolean isRewardValid() {
        return rewardValid;
    }
}
