/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.custom.mixnative.CustomNativeAd, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.custom.mixnative;

import android.content.Context;

import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.config.exception.YdError;

import java.util.function.IntSupplier;

/**
 * A native ad of a custom network. The network's callbacks are passed on through
 * {@link #getEventListener()}; the eCPM comes from the mapper the handler sets.
 */
public abstract class CustomNativeAd<T> extends BaseNativeAd<T> implements C2SBiddingECPM, BiddingResult {

    /** Events a custom native ad reports. */
    public class CustomEventListener {
        public void onNativeAdShow() {
            onAdImpressedEvent();
        }

        public void onNativeAdClicked() {
            onAdClickedEvent();
        }

        public void onNativeAdClose() {
            onAdCloseEvent();
        }

        public void onNativeAdError(int code, String msg) {
            onAdFailedEvent(YdError.create(code, msg));
        }

        public void onAdVideoStart() {
            onAdVideoStartEvent();
        }

        public void onAdVideoEnd() {
            onAdVideoEndEvent();
        }
    }

    private final CustomEventListener eventListener = new CustomEventListener();
    private IntSupplier ecpmMapper;

    public CustomNativeAd(Context context, T ad) {
        super(context, ad);
    }

    public CustomEventListener getEventListener() {
        return eventListener;
    }

    public void setEcpmMapper(IntSupplier ecpmMapper) {
        this.ecpmMapper = ecpmMapper;
    }

    @Override
    public int getC2SBiddingECPM() {
        return ecpmMapper != null ? ecpmMapper.getAsInt() : 0;
    }

    @Override
    public void biddingResult(boolean isWin, int winPrice, int secondPrice, int lossReason) {
    }
}
