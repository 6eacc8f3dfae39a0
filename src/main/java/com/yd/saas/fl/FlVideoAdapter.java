/*
 * Connects an FL rewarded video to the base video adapter. handle initialises the FL manager,
 * builds an FLVideo keyed by position id and request id, and starts the request. The FL callbacks
 * are turned into base events: prepared becomes loaded, after recording the eCPM for
 * client-side-bid sources. Show, close, completion, reward, click and failure map to their base
 * counterparts, while a skip is only logged. showRewardVideo plays the stored video once a valid
 * activity is present. biddingResult and destroy act on the same stored instance; destroy skips
 * the release when the adapter is cached.
 */
package com.yd.saas.fl;

import android.app.Activity;

import com.fl.saas.adx.api.FLVideo;
import com.fl.saas.adx.base.bidding.BiddingFailedReason;
import com.fl.saas.adx.base.exception.FLError;
import com.fl.saas.adx.base.interfaces.AdViewVideoListener;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.fl.config.FlAdManagerHolder;

/**
 * @describe fl 激励视频适配器
 */
@Advertiser(keyClass = {FLVideo.class}, value = 22)
public class FlVideoAdapter extends AdViewVideoAdapter implements BiddingResult {
    private static final String TAG = CommConstant.getClassTag("FL", FlVideoAdapter.class);
    private FLVideo rewardVideoAD;

    @Override
    public void handle(final Activity activity) {
        LogcatUtil.d(TAG, "handle");
        FlAdManagerHolder.init(getContext(), getAppId());
        FLVideo.Builder builder = new FLVideo.Builder(activity);
        builder.setKey(getPosId()).setLinkId(getAdSource().req_id)
                .setVideoListener(new AdViewVideoListener() {

                    @Override
                    public void onAdShow() {
                        LogcatUtil.d(TAG, "onAdShow");
                        onShowEvent();
                    }

                    @Override
                    public void onAdClose() {
                        LogcatUtil.d(TAG, "onAdClose");
                        onClosedEvent();
                    }

                    @Override
                    public void onVideoPrepared() {
                        LogcatUtil.d(TAG, "onVideoPrepared");
                        // Skips the loaded event when the field is null, as it is after a
                        // non-cached destroy; the eCPM is read only for client-side-bid sources.
                        if (null != rewardVideoAD) {
                            if (getAdSource().isC2SBidAd) {
                                setECPM(rewardVideoAD.getECPM());
                            }
                            onLoadedEvent();
                        }
                    }

                    @Override
                    public void onVideoCompleted() {
                        LogcatUtil.d(TAG, "onVideoCompleted");
                        onVideoCompletedEvent();
                    }

                    @Override
                    public void onVideoReward(double arg0) {
                        LogcatUtil.d(TAG, "onVideoReward");
                        onRewardEvent();
                    }

                    @Override
                    public void onAdClick(String arg0) {
                        LogcatUtil.d(TAG, "onAdClick");
                        onClickedEvent();
                    }

                    @Override
                    public void onAdFailed(FLError error) {
                        disposeError(new YdError(error.getCode(), error.getMsg()));
                    }

                    @Override
                    public void onSkipVideo() {
                        // No base event is fired for a skip; the close that follows, if FL sends
                        // one, still reaches onClosedEvent.
                        LogcatUtil.d(TAG, "onSkipVideo");
                    }
                });

        // Set before requestRewardVideo so onVideoPrepared and showRewardVideo can use it.
        rewardVideoAD = builder.build();
        rewardVideoAD.requestRewardVideo();
        LogcatUtil.d(TAG, "load");
    }

    @Override
    protected void showRewardVideo() {
        LogcatUtil.d(TAG, "showRewardVideo");
        // When getActivityValid yields nothing, the method neither shows nor reports an error.
        getActivityValid().ifPresent(activity -> {
            if (rewardVideoAD != null) {
                rewardVideoAD.show();
            } else {
                // Reached when show is called before handle or after a non-cached destroy;
                // reported with code 20407 through onAdFailed.
                onAdFailed(new YdError(20407, "成功加载广告后再进行广告展示！"));
            }
        });
    }

    @Override
    public void biddingResult(boolean isWin, int highestPrice, int secondPrice, int adnId) {
        // Nothing is reported without a built video; the failure reason is fixed for every loss.
        Optional.ofNullable(rewardVideoAD).ifPresent(video ->
                video.biddingResultUpload(isWin, highestPrice, secondPrice, BiddingFailedReason.BID_BELOW_FLOOR));
    }

    @Override
    public void destroy() {
        super.destroy();
        // When isCache() is true the video instance is kept and the field stays set.
        if (rewardVideoAD != null && !isCache()) {
            rewardVideoAD.destroy();
            rewardVideoAD = null;
        }
    }
}
