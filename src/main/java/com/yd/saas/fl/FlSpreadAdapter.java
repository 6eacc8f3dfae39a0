/*
 * Connects an FL splash ad to the base splash adapter. handle initialises the FL manager and
 * builds an FLSpread with a load listener and an event listener, then starts the request. On load
 * it records the eCPM for client-side-bid sources. It then passes the base class a callback that
 * shows the loaded ad in whatever ViewGroup it supplies later. A countdown set through
 * setSpreadCountdown is applied to the loaded ad when it is positive. biddingResult and destroy
 * act on the built FLSpread, not on the loaded ad object.
 */
package com.yd.saas.fl;

import android.app.Activity;
import android.view.ViewGroup;

import com.fl.saas.adx.api.FLSpread;
import com.fl.saas.adx.base.bidding.BiddingFailedReason;
import com.fl.saas.adx.base.exception.FLError;
import com.fl.saas.adx.base.interfaces.AdViewSpreadListener;
import com.fl.saas.adx.base.interfaces.SpreadLoadListener;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.fl.config.FlAdManagerHolder;

/**
 * @describe fl开屏广告适配器
 */
@Advertiser(keyClass = {FLSpread.class}, value = 22)
public class FlSpreadAdapter extends AdViewSpreadAdapter implements BiddingResult {
    private static final String TAG = CommConstant.getClassTag("FL", FlSpreadAdapter.class);
    private FLSpread flSpread;
    // -1 means no custom countdown; only values above zero reach setSkipCountDown, so 0 or
    // negatives keep the FL default.
    private int customCountdown = -1;

    @Override
    public void setSpreadCountdown(int second) {
        customCountdown = second;
    }

    @Override
    public void handle(Activity activity) {
        LogcatUtil.d(TAG, "handle");
        FlAdManagerHolder.init(getContext(), getAppId());
        FLSpread.Builder builder = new FLSpread.Builder(activity);
        builder.setKey(getPosId()).setLinkId(getAdSource().req_id)
                .setSpreadLoadListener(new SpreadLoadListener() {
                    @Override
                    public void onADLoaded(final SpreadAd spreadAd) {
                        LogcatUtil.d(TAG, "onSplashAdLoad");
                        if (spreadAd != null) {
                            // Applied at load time, and again just before show, so a countdown set
                            // between load and show still takes effect.
                            if (customCountdown > 0) {
                                spreadAd.setSkipCountDown(customCountdown);
                            }
                            if (getAdSource().isC2SBidAd) {
                                // The price comes from the loaded ad object, not from the FLSpread
                                // instance.
                                setECPM(spreadAd.getEcpm());
                            }
                            // No view is passed up; the base class later calls this lambda with
                            // the container it wants the splash shown in.
                            onSpreadLoadedEvent(null, viewGroup -> {
                                if (spreadAd != null) {
                                    if (customCountdown > 0) {
                                        spreadAd.setSkipCountDown(customCountdown);
                                    }
                                    spreadAd.show(viewGroup);
                                }
                            });
                        }
                    }
                })
                .setSpreadListener(new AdViewSpreadListener() {
                    @Override
                    public void onAdFailed(FLError error) {
                        // Unlike the other FL adapters, the error is built through YdError.create;
                        // code and message are passed through unchanged.
                        disposeError(YdError.create(error.getCode(), error.getMsg()));
                    }

                    @Override
                    public void onAdDisplay() {
                        LogcatUtil.d(TAG, "onAdDisplay");
                        onShowEvent();
                    }

                    @Override
                    public void onAdClose() {
                        LogcatUtil.d(TAG, "onAdClose");
                        onClosedEvent();
                    }

                    @Override
                    public void onAdClick(String arg0) {
                        LogcatUtil.d(TAG, "onAdClicked");
                        onClickedEvent();

                    }
                });

        // Stored so biddingResult and destroy can reach the request object; the loaded ad itself
        // lives only in the callback closures.
        flSpread = builder.build();
        flSpread.requestSpread();
    }

    @Override
    public void biddingResult(boolean isWin, int highestPrice, int secondPrice, int adnId) {
        // Skipped when no FLSpread exists; losses always use the same fixed reason.
        Optional.ofNullable(flSpread).ifPresent(spread ->
                spread.biddingResultUpload(isWin, highestPrice, secondPrice, BiddingFailedReason.BID_BELOW_FLOOR));
    }

    @Override
    public void destroy() {
        super.destroy();
        // When isCache() is true the FLSpread is neither released nor cleared.
        if (flSpread != null && !isCache()) {
            flSpread.destroy();
            flSpread = null;
        }
    }
}
