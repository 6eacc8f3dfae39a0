/*
 * Registers the alliance SDK with the mix-native framework through annotations, for both the
 * express ad class and the native feed data class. init starts the SDK with the app id. The two
 * @MixNativeLoad methods choose a request by style: NATIVE requests a self-rendered feed ad that
 * is handled by YtNative, and EXPRESS requests a pre-rendered ad that is handled by YtExpress. The
 * SAAllianceAd from the latest load is kept so that a bidding win can be reported to it.
 */
package com.yd.saas.yt.mixNative;

import android.app.Activity;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;
import com.alliance.ssp.ad.api.SAAllianceNativeFeedAdData;
import com.alliance.ssp.ad.api.expressfeed.SAExpressFeedAd;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.yt.config.YtAdManagerHolder;

@Advertiser(keyClass = {SAExpressFeedAd.class, SAAllianceNativeFeedAdData.class}, value = 30)
public class YtMixNativeHandler extends MixNativeHandler implements BiddingResult {
    private SAAllianceAd saAllianceAd;

    @Override
    public void init() {
        // The completion callback is empty, so nothing here checks or waits for the init result.
        YtAdManagerHolder.init(getContext(), getAppId(), aBoolean -> {
        });
    }

    @MixNativeLoad
    protected void handle() {
    }


    @MixNativeLoad(style = NativeStyle.NATIVE)
    private void loadNative(Activity activity, AdSource adSource) {
        SAAllianceAdParams saAllianceAdParam = new SAAllianceAdParams();
        saAllianceAdParam.setPosId(getPosId());
        saAllianceAdParam.setMute(true);
        // The accepted image size comes from the ad params in pixels and is converted to dip
        // before it is sent to the SDK.
        saAllianceAdParam.setImageAcceptedWidth(DeviceUtil.px2dip(getAdParams().getImageAcceptedWidth()));
        saAllianceAdParam.setImageAcceptedHeight(DeviceUtil.px2dip(getAdParams().getImageAcceptedHeight()));
        saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd(activity);
        // YtNative gets the handler's ad source so render and bindActionView can decide on shake
        // or tips views. setAdSource returns the same instance for chaining.
        saAllianceAd.loadSANativeFeedAd(saAllianceAdParam, new YtNative(activity, this).setAdSource(getAdSource()));
    }

    @MixNativeLoad(style = NativeStyle.EXPRESS)
    private void loadExpress(Activity activity, AdSource adSource) {
        SAAllianceAdParams saAllianceAdParam = new SAAllianceAdParams();
        saAllianceAdParam.setPosId(getPosId());
        saAllianceAdParam.setMute(true);
        // The express width and height are truncated to int and passed without the px-to-dip
        // conversion that the native path applies.
        saAllianceAdParam.setImageAcceptedWidth((int) getAdParams().getExpressWidth());
        saAllianceAdParam.setImageAcceptedHeight((int) getAdParams().getExpressHeight());
        saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd(activity);
        saAllianceAd.loadSAExpressFeedAd(saAllianceAdParam, null, new YtExpress(activity, this));
    }

    @Override
    public void biddingResult(boolean isWinner, int price, int secondPrice, int advId) {
        // Only a win is reported. A loss reports nothing, and no report is made if no load has
        // created an ad yet.
        if (saAllianceAd != null && isWinner) {
            saAllianceAd.reportBiddingSucceed(true);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached handler keeps its SAAllianceAd. Otherwise the reference is cleared, which turns
        // later biddingResult calls into no-ops.
        if (!isCache()) {
            saAllianceAd = null;
        }
    }
}
