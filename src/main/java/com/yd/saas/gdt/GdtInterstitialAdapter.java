/*
 * Wraps the SDK's unified interstitial ad as an interstitial adapter. handle() initialises the SDK
 * through GDTManagerHolder, and only inside its success callback builds and loads the ad. The
 * shared adListener turns SDK callbacks into the base class's loaded, shown, clicked, closed and
 * error events. showInterstitial later displays the ad either full-screen or as a pop-up, and
 * biddingResult reports the auction outcome. The iad field stays null until initialisation
 * succeeds, so the methods that call into it check for null first.
 */
package com.yd.saas.gdt;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.gdt.config.GDTManagerHolder;

/**
 * 优量汇动态模板插屏
 */
@Advertiser(keyClass = {UnifiedInterstitialAD.class}, value = 2)
public class GdtInterstitialAdapter extends AdViewInterstitialAdapter implements BiddingResult, AdMaterial {
    // Created in the init callback of handle. Released and nulled in destroy, but only when the
    // adapter is not cached.
    private UnifiedInterstitialAD iad;
    // Kept so onADClicked can still call checkReRequest when no ad object exists. Cleared in
    // destroy.
    private Activity activity;
    private final UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {

        @Override
        public void onADReceive() {

        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onNoAD(AdError adError) {
            // No-fill is reported as YdError 20412, carrying the SDK's own code and message.
            disposeError(new YdError(20412, adError.getErrorCode(), adError.getErrorMsg()));
        }

        @Override
        public void onADExposure() {
            onShowEvent();
        }

        @Override
        public void onADClicked() {
            onClickedEvent();
            // After the click is reported, a pending re-request takes priority: the countdown view
            // is closed, reRequest runs, and then the ad is closed. Only without a re-request does
            // the source's auto-close flag close the ad. Throwables are only logged so nothing
            // escapes back into the SDK callback.
            try {
                if (null != iad) {
                    if (changeReRequestCount()) {
                        closeTopCountDownView();
                        reRequest();
                        iad.close();
                    } else if (getAdSource().isAutoClose()) {
                        closeTopCountDownView();
                        iad.close();
                    }
                } else {
                    checkReRequest(activity);
                }
            } catch (Throwable t) {
                LogcatUtil.debug(t);
            }

        }

        @Override
        public void onADClosed() {
            onClosedEvent();
        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADOpened() {
        }

        @Override
        public void onRenderSuccess() {
            // The price is written before onLoadedEvent so the load event already carries it.
            // Client-side bids take the ad's own eCPM, while SDK bids push the source's floor into
            // setBidECPM.
            if (iad != null) {
                if (getAdSource().isC2SBidAd) {
                    getAdSource().price = iad.getECPM();
                }
                if (getAdSource().isSDKBidAd) {
                    iad.setBidECPM(getAdSource().bidfloor);
                }
            }
            onLoadedEvent();
        }

        @Override
        public void onRenderFail() {
            // A render failure uses the same 20412 code as no-fill, but with a fixed message.
            disposeError(new YdError(20412, "GDT Interstitial onRenderFail"));
        }
    };

    @Override
    public void destroy() {
        super.destroy();
        if (null != iad) {
            // A cached adapter keeps its loaded ad across destroy so it can still be shown later.
            if (!isCache()) {
                iad.destroy();
                iad = null;
            }
        }
        activity = null;
    }

    @Override
    public void handle(Activity activity) {
        this.activity = activity;
        // The ad is built and loaded only inside the init callback; a null or false result leaves
        // iad unset and reports an error.
        GDTManagerHolder.init(getContext(), getAdSource().app_id, success -> {
            if (success != Boolean.TRUE) {
                disposeError(YdError.create(20412, 0, "init failed"));
                return;
            }
            // SDK-bid ads are built with the ad source token. Other ads are built without it.
            if (getAdSource().isSDKBidAd) {
                iad = new UnifiedInterstitialAD(activity, getAdSource().tagid, adListener, null, getAdSource().token);
            } else {
                iad = new UnifiedInterstitialAD(activity, getAdSource().tagid, adListener);
            }
            // Video starts muted both in the ad and on its detail page.
            VideoOption option = new VideoOption.Builder().setAutoPlayMuted(true).setDetailPageMuted(true).build();
            iad.setVideoOption(option);
            // The load call chosen here must match the show call picked in showInterstitial, which
            // tests the same flag.
            if (isFullScreenInterstitial()) {
                iad.loadFullScreenAD();
            } else {
                iad.loadAD();
            }
        });

    }

    @Override
    public boolean selfCloseInterstitialAd() {
        // Returns true only when an ad object exists to close, whether or not it was loaded.
        if (iad != null) {
            iad.close();
            return true;
        }
        return false;
    }


    @Override
    public AdMaterialData getAdMaterialData() {
        // iad is passed as is, so it is null if initialisation never succeeded.
        return GDTManagerHolder.parseAdMaterialData(iad, "a", "a", "a", "b", "b", "B", "F", "a", "O");
    }

    @Override
    protected boolean requiresActivityDetection() {
        return false;
    }

    @Override
    protected void showInterstitial(Activity activity) {
        // The full-screen path ignores the activity parameter and uses getActivityValid(). With no
        // valid activity nothing happens. With an invalid ad it reports 20407 through onAdFailed.
        // The pop-up path shows nothing and reports nothing when the ad is missing or invalid.
        if (isFullScreenInterstitial()) {
            getActivityValid().ifPresent(validActivity -> {
                if (null != iad && iad.isValid()) {
                    iad.showFullScreenAD(validActivity);
                } else {
                    onAdFailed(new YdError(20407, "gdt:暂无可用激励视频广告，请等待缓存加载或者重新刷新"));
                }
            });
        } else {
            if (null != iad && iad.isValid()) {
                if (activity != null) {
                    iad.show(activity);
                } else {
                    iad.show();
                }
            }
        }
    }

    @Override
    public void biddingResult(boolean isWinner, int winnerPrice, int minimumPrice, int winnerAdId) {
        // Only client-side bid ads with an existing ad object send notices. Losses always use
        // reason 1, and the id string depends on winnerAdId: 5 or anything from 900 up gives "3",
        // 2 gives "1", and any other value gives "2". For example, winnerAdId 901 sends "3".
        if (getAdSource().isC2SBidAd && iad != null) {
            if (isWinner) {
                iad.sendWinNotification(winnerPrice);
            } else {
                if (winnerAdId == 5 || (winnerAdId >= 900)) {
                    iad.sendLossNotification(winnerPrice, 1, "3");//LOSS_REASON_LOW_PRICE = 1 对应 "低价"
                } else if (winnerAdId == 2) {
                    iad.sendLossNotification(winnerPrice, 1, "1");//LOSS_REASON_LOW_PRICE = 1 对应 "低价"
                } else {
                    iad.sendLossNotification(winnerPrice, 1, "2");//LOSS_REASON_LOW_PRICE = 1 对应 "低价"
                }
            }
        }
    }
}
