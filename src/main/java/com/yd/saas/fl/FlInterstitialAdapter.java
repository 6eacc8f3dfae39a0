/*
 * Connects an FL interstitial to the base interstitial adapter. handle initialises the FL manager
 * and builds an interstitial keyed by position id and request id. It registers a listener, then
 * starts the request. The ready callback records the eCPM for client-side-bid sources and fires
 * the loaded event. Display, close and click become the base show, close and click events, and a
 * click also calls checkReRequest with the activity given to handle. showInterstitial later shows
 * the stored ad on the caller's activity. biddingResult and destroy act on that same stored
 * instance; destroy skips the release when the adapter is cached.
 */
package com.yd.saas.fl;

import android.app.Activity;

import com.fl.saas.adx.api.FLInterstitial;
import com.fl.saas.adx.base.bidding.BiddingFailedReason;
import com.fl.saas.adx.base.exception.FLError;
import com.fl.saas.adx.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.fl.config.FlAdManagerHolder;

/**
 * @Describe fl插屏广告适配器
 */
@Advertiser(keyClass = {FLInterstitial.class}, value = 22)
public class FlInterstitialAdapter extends AdViewInterstitialAdapter implements BiddingResult {
    private static final String TAG = CommConstant.getClassTag("FL", FlInterstitialAdapter.class);
    private FLInterstitial mInterstitialAd;

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its interstitial, since isCache() true skips the FL destroy and
        // leaves the field set.
        if (mInterstitialAd != null && !isCache()) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
    }

    @Override
    public void biddingResult(boolean isWin, int highestPrice, int secondPrice, int adnId) {
        // Does nothing before the first build or after a non-cached destroy; any loss is reported
        // with the same fixed reason.
        Optional.ofNullable(mInterstitialAd).ifPresent(interstitial ->
                interstitial.biddingResultUpload(isWin, highestPrice, secondPrice, BiddingFailedReason.BID_BELOW_FLOOR));
    }

    @Override
    public void handle(final Activity activity) {
        LogcatUtil.d(TAG, "handle");
        FlAdManagerHolder.init(getContext(), getAppId());
        FLInterstitial.Builder builder = new FLInterstitial.Builder(activity);
        builder.setKey(getPosId()).setLinkId(getAdSource().req_id)
                .setInterstitialListener(new AdViewInterstitialListener() {

                    @Override
                    public void onAdReady() {
                        LogcatUtil.d(TAG, "onAdReady");
                        // Skips the loaded event when the field is null, as it is after a
                        // non-cached destroy.
                        if (mInterstitialAd != null) {
                            if (getAdSource().isC2SBidAd) {
                                setECPM(mInterstitialAd.getECPM());
                            }
                            onLoadedEvent();
                        }
                    }

                    @Override
                    public void onAdDisplay() {
                        LogcatUtil.d(TAG, "onAdDisplay");
                        onShowEvent();
                    }

                    @Override
                    public void onAdClosed() {
                        LogcatUtil.d(TAG, "onAdClosed");
                        onClosedEvent();
                    }

                    @Override
                    public void onAdClick(String arg0) {
                        LogcatUtil.d(TAG, "onAdClicked");
                        onClickedEvent();
                        // Runs after the click event is sent, using the activity captured from
                        // handle rather than the one later passed to showInterstitial.
                        checkReRequest(activity);
                    }

                    @Override
                    public void onAdFailed(FLError error) {
                        disposeError(new YdError(error.getCode(), error.getMsg()));

                    }
                });

        // The field is set before requestInterstitial, so onAdReady can read the eCPM from it.
        mInterstitialAd = builder.build();
        mInterstitialAd.requestInterstitial();
    }

    @Override
    protected void showInterstitial(final Activity activity) {
        LogcatUtil.d(TAG, "showInterstitialAd activity");
        // Silently a no-op when no interstitial has been built or it has been released.
        if (null != mInterstitialAd) {
            mInterstitialAd.show(activity);
        }
    }
}
