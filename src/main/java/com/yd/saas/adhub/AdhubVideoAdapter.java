/*
 * Loads and shows a rewarded video. handle initializes the SDK with the app id, and only on a TRUE
 * result creates and loads a RewardedVideoAd from the context, tag id and a listener. The load is
 * reported to the base class when the video finishes caching, not when the SDK says it loaded, and
 * the price is read at that point. Showing needs a valid activity and a loaded ad, otherwise error
 * 20407 is raised. Reward, show, click, completion, close and error callbacks map onto the base
 * class events.
 */
package com.yd.saas.adhub;

import android.app.Activity;

import com.beizi.fusion.RewardedVideoAd;
import com.beizi.fusion.RewardedVideoAdListener;
import com.yd.saas.adhub.config.AdhubAdManagerHolder;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

@Advertiser(value = 15, keyClass = RewardedVideoAd.class)
public class AdhubVideoAdapter extends AdViewVideoAdapter implements AdMaterial {

    /**
     * Null until init succeeds; showRewardVideo checks for null and for the loaded state before
     * showing.
     */
    private RewardedVideoAd rewardVideoAD;

    @Override
    public void handle(final Activity activity) {
        AdhubAdManagerHolder.init(getContext(), getAdSource().app_id, aBoolean -> {
            if (aBoolean != Boolean.TRUE) {
                disposeError(YdError.create(20412, 0, "init failed"));
                return;
            }

            // Built from the context rather than the activity passed in; an activity is only
            // fetched at show time.
            rewardVideoAD = new RewardedVideoAd(getContext(), getAdSource().tagid, new RewardedVideoAdListener() {
                @Override
                public void onRewarded() {
                    LogcatUtil.d("YdSDK-ADHUB-Video", "onRewarded");
                    onRewardEvent();
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int error) {
                    disposeError(new YdError(error, "onRewardedVideoAdFailed"));
                }

                // Only logged: onLoadedEvent waits for onRewardedVideoCacheSuccess.
                @Override
                public void onRewardedVideoAdLoaded() {
                    LogcatUtil.d("YdSDK-ADHUB-Video", "onADLoad");
                }

                @Override
                public void onRewardedVideoCacheSuccess() {
                    LogcatUtil.d("YdSDK-ADHUB-Video", "onRewardedVideoCacheSuccess");
                    // Read before onLoadedEvent so the bid price is set when the load is reported.
                    if (getAdSource().isC2SBidAd) {
                        setECPM(rewardVideoAD.getECPM());
                    }
                    onLoadedEvent();
                }

                @Override
                public void onRewardedVideoAdShown() {
                    LogcatUtil.d("YdSDK-ADHUB-Video", "onADShow");
                    onShowEvent();
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    LogcatUtil.d("YdSDK-ADHUB-Video", "onADClose");
                    // Completion is reported again on close, so the completed event fires twice
                    // when onRewardedVideoComplete has already run.
                    onVideoCompletedEvent();
                    onClosedEvent();
                }

                @Override
                public void onRewardedVideoClick() {
                    LogcatUtil.d("YdSDK-ADHUB-Video", "onADClick");
                    onClickedEvent();
                }

                @Override
                public void onRewardedVideoComplete() {
                    LogcatUtil.d("YdSDK-ADHUB-Video", "onRewardedVideoComplete");
                    onVideoCompletedEvent();
                }

                @Override
                public void onRewardedVideoPlayError() {
                    // Playback errors go through the same disposeError path as load failures, with
                    // code 20412.
                    disposeError(new YdError(20412, "onRewardedVideoPlayError"));
                }
            }, 5000L, 1);
            rewardVideoAD.loadAd();
        });
        // Logged once the init call returns, whatever init's result turns out to be.
        LogcatUtil.d("YdSDK-ADHUB-Video", "load");
    }

    @Override
    protected void showRewardVideo() {
        LogcatUtil.d("YdSDK-ADHUB-Video", "showRewardVideo");
        // With no valid activity, nothing is shown and no error is raised.
        getActivityValid().ifPresent(activity -> {
            if (rewardVideoAD != null && rewardVideoAD.isLoaded()) {
                rewardVideoAD.showAd(activity);
            } else {
                // Raised through onAdFailed when the ad is null or not yet loaded.
                onAdFailed(new YdError(20407, "成功加载广告后再进行广告展示！"));
            }
        });
    }

    @Override
    public AdMaterialData getAdMaterialData() {
        // Passes the current field, which is null until init succeeds.
        return AdhubAdManagerHolder.parseAdMaterialData(rewardVideoAD, "a", "i", "s", "a", "H", "a", "s", "a", "c");
    }
}
