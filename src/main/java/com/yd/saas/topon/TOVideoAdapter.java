/*
 * Runs a rewarded video through the AT SDK in two phases. handle waits for the shared init in
 * TOAdManagerHolder, then creates an ATRewardVideoAd, attaches a listener and loads it. Later,
 * showRewardVideo shows it on a valid activity if it is ready. The listener forwards SDK callbacks
 * to the base adapter's events and, at play start, records network, placement and price on the ad
 * source. mRewardVideoAd links the two phases and is cleared on destroy unless the request is
 * cached.
 */
package com.yd.saas.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.topon.config.TOAdManagerHolder;
import com.yd.saas.topon.mixNative.TOMixNativeHandler;

/**
 * 视频广告
 **/
@Advertiser(value = 9, keyClass = ATRewardVideoAd.class)
public class TOVideoAdapter extends AdViewVideoAdapter {
    /**
     * Set once init succeeds; showRewardVideo needs it to be non-null and ready.
     */
    private ATRewardVideoAd mRewardVideoAd;

    @Override
    public void handle(Activity activity) {
        // As with splash, nothing loads unless init reports success, and an error is reported
        // otherwise.
        TOAdManagerHolder.init(getContext(), this.getAdSource().app_id, this.getAdSource().app_key, "", "", null, isSuccess -> {
            if (isSuccess != Boolean.TRUE) {
                disposeError(YdError.create(20412, 0, "init failed"));
                return;
            }
            // Each successful handle call creates a new ad object for the placement id held by the
            // ad source.
            mRewardVideoAd = new ATRewardVideoAd(activity, getAdSource().tagid);

            mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    LogcatUtil.d("YdSDK-TO-Video", "onRewardedVideoAdLoaded");
                    // Copies details of the loaded ad into the ad source before reporting it as
                    // loaded.
                    TOMixNativeHandler.parseAdInfo(mRewardVideoAd.checkAdStatus(),TOVideoAdapter.this.getAdSource());
                    onLoadedEvent();
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    LogcatUtil.d("YdSDK-TO-Video", "onRewardedVideoAdFailed:" + adError.toString());
                    // Load failures and play failures both report code 20412 with the SDK's error
                    // text.
                    disposeError(new YdError(20412, adError.toString()));
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
                    LogcatUtil.d("YdSDK-TO-Video", "onRewardedVideoAdPlayStart");
                    int networkFirmId = adInfo.getNetworkFirmId();
                    // Uses the same firm-id mapping as the splash adapter: for example 39 sets
                    // mAdv_id to 13 and 49 sets it to 12, while unlisted ids keep the previous
                    // value.
                    switch (networkFirmId){
                        case 15:
                            getAdSource().mAdv_id = 1;
                            break;
                        case 8:
                            getAdSource().mAdv_id = 2;
                            break;
                        case 28:
                            getAdSource().mAdv_id = 3;
                            break;
                        case 22:
                            getAdSource().mAdv_id = 6;
                            break;
                        case 29:
                            getAdSource().mAdv_id = 7;
                            break;
                        case 39:
                            getAdSource().mAdv_id = 13;
                            break;
                        case 49:
                            getAdSource().mAdv_id = 12;
                            break;
                        default:
                            break;
                    }
                    getAdSource().mTagid = adInfo.getNetworkPlacementId();
                    // Price is eCPM times 100, truncated to an int, so 2.5 becomes 250.
                    getAdSource().price = (int) (adInfo.getEcpm() * 100);
                    onShowEvent();
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
                    LogcatUtil.d("YdSDK-TO-Video", "onRewardedVideoAdPlayEnd");
                    onVideoCompletedEvent();
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                    LogcatUtil.d("YdSDK-TO-Video", "onRewardedVideoAdPlayFailed:" + adError.toString());
                    disposeError(new YdError(20412, adError.toString()));
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
                    LogcatUtil.d("YdSDK-TO-Video", "onRewardedVideoAdClosed");
                    onClosedEvent();
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
                    LogcatUtil.d("YdSDK-TO-Video", "onRewardedVideoAdPlayClicked");
                    onClickedEvent();
                }

                @Override
                public void onReward(ATAdInfo adInfo) {
                    LogcatUtil.d("YdSDK-TO-Video", "onReward");
                    onRewardEvent();
                }
            });
            // The listener is attached before load, so load results reach the base adapter.
            mRewardVideoAd.load();
        });
    }

    @Override
    protected void showRewardVideo() {
        LogcatUtil.d("YdSDK-TO-Video", "showRewardVideo");
        // Without a valid activity nothing is shown and no error is raised; with one, an ad that
        // is missing or not ready reports 20404.
        getActivityValid().ifPresent(activity -> {
            if (mRewardVideoAd != null && mRewardVideoAd.isAdReady()) {
                mRewardVideoAd.show(activity);
            } else {
                onAdFailed(new YdError(20404, "rewardvideo show error"));
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached request keeps the ad; otherwise only the reference is dropped.
        if (!isCache()) {
            mRewardVideoAd = null;
        }
    }
}
