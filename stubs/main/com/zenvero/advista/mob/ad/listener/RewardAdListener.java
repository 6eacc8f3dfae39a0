/*
 * Stand-in for the Advista ad SDK (com.zenvero.advista), written for this project: only the
 * members the project calls. It makes no network calls; every load yields one plain placeholder ad.
 */
package com.zenvero.advista.mob.ad.listener;

/**
 * Events of a reward video ad: the template events plus the end of the video and the reward.
 */
public interface RewardAdListener extends AdListener {
    void onVideoPlayEnd();

    void onRewardVerify(RewardInfo rewardInfo);
}
