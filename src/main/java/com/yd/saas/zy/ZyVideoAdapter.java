/*
 * Loads a rewarded video through the octopus SDK after ZyAdManagerHolder init succeeds, and
 * translates the SDK callbacks into AdViewVideoAdapter base events, including onRewardEvent.
 * Loading and showing are split: handle builds and loads the RewardVideoAd, and showRewardVideo
 * later plays it on an activity that is valid at that moment. The same loader field backs the
 * bidding notices, material parsing and destroy.
 */
package com.yd.saas.zy;

import android.app.Activity;

import com.octopus.ad.RewardItem;
import com.octopus.ad.RewardVideoAd;
import com.octopus.ad.RewardVideoAdListener;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.zy.config.ZyAdManagerHolder;

@Advertiser(keyClass = RewardVideoAd.class, value = 24)
public class ZyVideoAdapter extends AdViewVideoAdapter implements BiddingResult, AdMaterial {

    /**
     * Stays null until init succeeds. destroy clears it unless the adapter is cached.
     */
    private RewardVideoAd mRewardVideoAd;

    private static final String TAG = CommConstant.getClassTag("ZY", ZyVideoAdapter.class);

    @Override
    public void handle(Activity activity) {
        ZyAdManagerHolder.init(getContext(), getAppId(), isInit -> {
            if (isInit != Boolean.TRUE) {
                disposeError(YdError.create(20412, 0, "init failed"));
                return;
            }
            mRewardVideoAd = new RewardVideoAd(activity, getPosId(), new RewardVideoAdListener() {
                @Override
                public void onRewarded(RewardItem rewardItem) {
                    // The RewardItem is not inspected. Every reward callback raises the base
                    // reward event.
                    LogcatUtil.d(TAG, "onAdReward");
                    onRewardEvent();
                }

                @Override
                public void onRewardVideoAdClosed() {
                    LogcatUtil.d(TAG, "onAdClose");
                    onClosedEvent();
                }

                @Override
                public void onRewardVideoAdShown() {
                    LogcatUtil.d(TAG, "onAdShown");
                    onShowEvent();
                }

                @Override
                public void onRewardVideoAdFailedToLoad(int i) {
                    LogcatUtil.d(TAG, "onRewardVideoAdFailedToLoad");
                    disposeError(YdError.create(20412, i, "onRewardVideoAdFailedToLoad"));
                }

                @Override
                public void onRewardVideoAdLoaded() {
                    LogcatUtil.d(TAG, "onAdReceive");
                    // Both a loader and isLoaded are required. Otherwise no fill (20407) is
                    // reported and onLoadedEvent is not called.
                    if (mRewardVideoAd == null || !mRewardVideoAd.isLoaded()) {
                        disposeError(YdError.create(20407, "ad no fill"));
                        return;
                    }
                    // Only client-side bid sources copy the SDK price into eCPM.
                    if (getAdSource().isC2SBidAd) {
                        setECPM(mRewardVideoAd.getPrice());
                    }
                    onLoadedEvent();
                }

                @Override
                public void onRewardVideoCached(boolean isCached) {
                    LogcatUtil.d(TAG, "onRewardVideoCached");
                }

                @Override
                public void onRewardVideoAdClicked() {
                    LogcatUtil.d(TAG, "onAdClick");
                    onClickedEvent();
                }

                @Override
                public void onRewardVideoAdComplete() {
                    LogcatUtil.d(TAG, "onRewardVideoAdComplete");
                }
            });
            mRewardVideoAd.openAdInNativeBrowser(true);
            mRewardVideoAd.loadAd();
        });
    }

    @Override
    protected void showRewardVideo() {
        // The activity is looked up at show time instead of reusing the one from handle. An empty
        // result becomes null.
        Activity activity = getActivityValid().orElse(null);
        if (mRewardVideoAd != null && activity != null) {
            mRewardVideoAd.show(activity);
        } else {
            // With no loader or no valid activity, the failure goes through onAdFailed with code
            // 400 instead of disposeError.
            onAdFailed(new YdError(400, "暂无可用激励视频广告，请等待缓存加载或者重新刷新"));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cached instances keep the loader for later use. Only non-cached ones destroy and clear
        // it.
        if (mRewardVideoAd != null && !isCache()) {
            mRewardVideoAd.destroy();
            mRewardVideoAd = null;
        }
    }

    @Override
    public void biddingResult(boolean isWinner, int price, int secondPrice, int advId) {
        // No notice is sent without a loader. On a loss, advId 0 or any id outside 1 to 4, 6, 7
        // and 10 sends "OTHER".
        Optional.ofNullable(mRewardVideoAd).ifPresent(data -> {
            if (isWinner) {
                data.sendWinNotice(price);
            } else {
                // report the winning advertiser's channel name
                data.sendLossNotice(price, "1002",
                        advId != 1
                        ? advId != 2
                        ? advId != 3
                        ? advId != 4 ? advId != 6 ? advId != 7 ? advId != 10 ? "OTHER" : "QM" : "SIGMOB" : "BAIDU"
                        : "JD" : "KUAISHOU" : "GDT" : "CSJ");
            }
        });
    }

    @Override
    public AdMaterialData getAdMaterialData() {
        // Passes the loader, which may be null, to the shared parser with fixed string arguments.
        return ZyAdManagerHolder.parseAdMaterialData(mRewardVideoAd, "a", "E", "c", "b");
    }
}
