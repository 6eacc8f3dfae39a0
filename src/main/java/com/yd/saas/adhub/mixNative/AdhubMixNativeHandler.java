/*
 * Loads BeiZis ads for the mix-native pipeline in one of two styles chosen through MixNativeLoad
 * annotations. The express style uses NativeAd with an AdhubExpress listener, and the
 * self-rendered style uses NativeUnifiedAd with an AdhubNative listener. The handler itself is
 * passed to each listener as the load listener. destroy releases whichever SDK ads were created.
 */
package com.yd.saas.adhub.mixNative;

import android.app.Activity;

import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeUnifiedAd;
import com.yd.saas.adhub.config.AdhubAdManagerHolder;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.util.feature.Optional;

@Advertiser(keyClass = {NativeAd.class, NativeUnifiedAd.class}, value = 15)
public class AdhubMixNativeHandler extends MixNativeHandler {

    private NativeAd mNativeExpressAd;
    private NativeUnifiedAd mNativeAd;

    @Override
    public void init() {
        // The init result is ignored, and loading does not wait for it here.
        AdhubAdManagerHolder.init(getContext(), getAppId(), b -> {

        });
    }

    @MixNativeLoad(style = NativeStyle.EXPRESS)
    private void loadExpress(Activity activity) {
        float expressWidth = getAdParams().getExpressWidth();
        float expressHeight = getAdParams().getExpressHeight();
        // The bidding and material lambdas read mNativeExpressAd when called, not when built, so
        // they see the ad this statement assigns; until then the price falls back to 0.
        mNativeExpressAd = new NativeAd(activity,
                getPosId(),
                new AdhubExpress(getContext(), this,
                        new C2SBiddingECPM() {
                            @Override
                            public int getC2SBiddingECPM() {
                                return (int) Optional.ofNullable(mNativeExpressAd)
                                        .map(NativeAd::getECPM).orElse(0);
                            }
                        },
                        () -> AdhubAdManagerHolder.parseAdMaterialData(mNativeExpressAd, "a", "i", "t", "a", "c")),
                5000, 1);
        mNativeExpressAd.loadAd(expressWidth, expressHeight);
    }

    @MixNativeLoad(style = NativeStyle.NATIVE)
    private void loadNative(Activity activity) {
        // The AdSource is handed to the listener so that its shake and hot-spot settings can shape
        // rendering.
        mNativeAd = new NativeUnifiedAd(activity, getPosId(),
                new AdhubNative(getContext(), this)
                        .setAdSource(getAdSource()), 5000, 1);
        mNativeAd.loadAd();
    }

    // super.destroy runs first; each SDK ad is destroyed only if its load method ran and assigned
    // it.
    @Override
    public void destroy() {
        super.destroy();
        Optional.ofNullable(mNativeExpressAd).ifPresent(NativeAd::destroy);
        Optional.ofNullable(mNativeAd).ifPresent(NativeUnifiedAd::destroy);
    }

}
