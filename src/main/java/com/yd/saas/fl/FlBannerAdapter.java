/*
 * Connects an FL banner to the base banner adapter. handle initialises the FL manager and destroys
 * any banner left from an earlier call. It then builds a new banner from the position id, size and
 * request id and starts the request. Each FL callback is turned into the matching base event:
 * received, exposure, click and close, and failures are wrapped in a YdError. biddingResult sends
 * the auction outcome to the current banner. destroy releases the banner unless the adapter is
 * cached.
 */
package com.yd.saas.fl;

import android.app.Activity;
import android.view.View;

import com.fl.saas.adx.api.FLBanner;
import com.fl.saas.adx.base.bidding.BiddingFailedReason;
import com.fl.saas.adx.base.exception.FLError;
import com.fl.saas.adx.base.interfaces.AdViewBannerListener;
import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.fl.config.FlAdManagerHolder;

/**
 * @Describe fl banner广告适配器
 */
@Advertiser(keyClass = {FLBanner.class}, value = 22)
public class FlBannerAdapter extends AdViewBannerAdapter implements BiddingResult {
    private static final String TAG = CommConstant.getClassTag("FL", FlBannerAdapter.class);
    private FLBanner banner;

    @Override
    public void handle(Activity activity) {
        LogcatUtil.d(TAG, "handle");
        FlAdManagerHolder.init(getContext(), getAppId());
        // Releases the banner from a previous handle call before the field is replaced, so two
        // banners are never held at once.
        if (banner != null) {
            banner.destroy();
        }
        FLBanner.Builder builder = new FLBanner.Builder(activity);
        builder.setKey(getPosId())
                .setExpressWidth(getWidth())
                .setExpressHeight(getHeight())
                .setLinkId(getAdSource().req_id)
                .setBannerListener(new AdViewBannerListener() {
                    @Override
                    public void onReceived(View view) {
                        LogcatUtil.d(TAG, "onADReceive");
                        // The field is set by build() before the request starts, so it is normally
                        // present here; when destroy has cleared it, the load result is ignored.
                        if (null != banner) {
                            // The eCPM is recorded only for client-side-bid sources, whose price
                            // takes part in the bidding step.
                            if (getAdSource().isC2SBidAd) {
                                setECPM(banner.getECPM());
                            }
                            onLoadedEvent(view);
                        }
                    }

                    @Override
                    public void onAdExposure() {
                        LogcatUtil.d(TAG, "onAdExposure");
                        onShowEvent();
                    }

                    @Override
                    public void onAdClick(String arg0) {
                        LogcatUtil.d(TAG, "onAdClick");
                        onClickedEvent();
                    }

                    @Override
                    public void onClosed() {
                        LogcatUtil.d(TAG, "onClosed");
                        onClosedEvent();
                    }

                    @Override
                    public void onAdFailed(FLError error) {
                        // The FL error code and message are passed through unchanged inside a
                        // YdError.
                        disposeError(new YdError(error.getCode(), error.getMsg()));
                    }
                });
        // Assigned before requestBanner so the callbacks and biddingResult can reach the built
        // banner.
        banner = builder.build();
        banner.requestBanner();
    }

    @Override
    public void biddingResult(boolean isWin, int highestPrice, int secondPrice, int adnId) {
        // Nothing is sent when no banner exists; otherwise the win flag and both prices are
        // passed, always with the same failure reason.
        Optional.ofNullable(banner).ifPresent(banner ->
                banner.biddingResultUpload(isWin, highestPrice, secondPrice, BiddingFailedReason.BID_BELOW_FLOOR));
    }

    @Override
    public void destroy() {
        super.destroy();
        // When isCache() is true the banner and the field are kept, so only the base cleanup runs.
        if (banner != null && !isCache()) {
            banner.destroy();
            banner = null;
        }
    }
}
