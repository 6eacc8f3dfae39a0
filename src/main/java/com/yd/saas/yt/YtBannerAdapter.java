/*
 * Loads and shows a banner from the YT SDK in the framework's banner slot. handle first
 * initialises the SDK through YtAdManagerHolder, then creates an SAAllianceAd and requests a
 * banner. On load it ties the show, click, close and error callbacks to the framework events, sets
 * the bid price for C2S bids, renders the banner into a FrameLayout and passes that container to
 * onLoadedEvent. biddingResult reports a win through the same SAAllianceAd, and destroy releases
 * the objects unless the adapter is cached.
 */
package com.yd.saas.yt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;
import com.alliance.ssp.ad.api.banner.SABannerAd;
import com.alliance.ssp.ad.api.banner.SABannerAdInteractionListener;
import com.alliance.ssp.ad.api.banner.SABannerAdLoadListener;
import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.yt.config.YtAdManagerHolder;

@Advertiser(keyClass = {SABannerAd.class}, value = 30)
public class YtBannerAdapter extends AdViewBannerAdapter implements BiddingResult {

    private static final String TAG = CommConstant.getClassTag("YT", YtBannerAdapter.class);


    // Set in onBannerAdLoad; destroy calls its destroy and clears it.
    private SABannerAd bannerAd;
    private SAAllianceAd saAllianceAd;
    // Container the banner is rendered into. It is made once with the slot's width and height and
    // reused by later handle calls until destroy clears it.
    private FrameLayout frameLayout;

    @Override
    public void handle(Activity activity) {
        // The load starts only after the YT SDK reports a successful init. A false or null result
        // ends the request with an error.
        YtAdManagerHolder.init(getContext(), getAppId(), aBoolean -> {
            if (aBoolean != Boolean.TRUE) {
                disposeError(YdError.create(20412, 0, "init failed"));
                return;
            }
            SAAllianceAdParams adParams = new SAAllianceAdParams();
            adParams.setPosId(getPosId());
            if (frameLayout == null) {
                frameLayout = new FrameLayout(activity);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(getWidth(), getHeight()));
            }
            // A new SAAllianceAd is created on each handle call and bound to the activity.
            // showBanner and biddingResult use the latest one.
            saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd(activity);
            saAllianceAd.loadSABannerAd(adParams, null, new SABannerAdLoadListener() {
                @Override
                public void onError(int i, String s) {
                    // A load failure keeps the SDK's code and message under framework code 20412.
                    disposeError(YdError.create(20412, i, s));
                }

                @Override
                public void onBannerAdLoad(SABannerAd bannerAd, View view) {
                    LogcatUtil.d(TAG, "onBannerAdLoad");
                    // A success callback with a null ad is still treated as an error, code 20407.
                    if (bannerAd == null) {
                        disposeError(YdError.create(20407, "ad is null"));
                        return;
                    }

                    YtBannerAdapter.this.bannerAd = bannerAd;
                    YtBannerAdapter.this.bannerAd.setBannerAdInteractionListener(new SABannerAdInteractionListener() {
                        @Override
                        public void onAdError(int i, String s) {
                            disposeError(YdError.create(
                                    20412,
                                    i, s));
                        }

                        @Override
                        public void onAdShow() {
                            LogcatUtil.d(TAG, "onAdShow");
                            onShowEvent();
                        }

                        @Override
                        public void onAdClick() {
                            LogcatUtil.d(TAG, "onAdClick");
                            onClickedEvent();
                        }

                        @Override
                        public void onAdClose() {
                            LogcatUtil.d(TAG, "onAdSkip");
                            onClosedEvent();
                        }
                    });
                    //竞价广告设置ECPM
                    try {
                        if (getAdSource().isC2SBidAd) {
                            // The SDK gives eCPM as a string, which is parsed and truncated:
                            // "12.8" becomes 12. A bad or null string is only logged, ECPM stays
                            // unset, and loading still continues.
                            setECPM((int) Float.parseFloat(YtBannerAdapter.this.bannerAd.getECPM()));
                        }
                    } catch (Throwable e) {
                        LogcatUtil.debug(e);
                    }
                    if (frameLayout != null) {
                        //调用show渲染广告
                        saAllianceAd.showBanner(frameLayout);
                    }
                    // Reported after rendering, and it passes the container rather than the SDK's
                    // view argument.
                    onLoadedEvent(frameLayout);
                }

                @Override
                public void onResourceLoad() {
                    LogcatUtil.d(TAG, "onResourceLoad");
                }
            });
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its ad and container so they can still be used. Only an uncached
        // one releases them.
        if (!isCache()) {
            if (bannerAd != null) {
                bannerAd.destroy();
                bannerAd = null;
            }
            saAllianceAd = null;
            frameLayout = null;
        }
    }

    @Override
    public void biddingResult(boolean isWin, int price, int secondPrice, int advId) {
        // Only a win is reported; losses and the price arguments are not passed on. Nothing is
        // sent before a load has created saAllianceAd.
        if (saAllianceAd != null && isWin) {
            saAllianceAd.reportBiddingSucceed(true);
        }
    }
}
