/*
 * Wraps a loaded draw ad from the Kwad SDK as a native-express ad for the shared native pipeline.
 * init registers the SDK interaction listener, which turns play start, play end, click and show
 * callbacks into the base class's events. The material from createNativeMaterial supplies the
 * SDK's draw view as the media view, with no title, description or duration. For client-side
 * bidding, getC2SBiddingECPM exposes the ad's own eCPM and biddingResult reports the auction
 * outcome back to the SDK.
 */
package com.yd.saas.ks.mixNative;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.utils.LogcatUtil;

public class KSDraw extends BaseNativeAd<KsDrawAd> implements BiddingResult, C2SBiddingECPM {
    private static final String TAG = CommConstant.getClassTag("KS", KSDraw.class);

    public KSDraw(Context context, KsDrawAd nativeAd) {
        super(context, nativeAd);
    }

    @Override
    protected void render(KsDrawAd nativeAd, NativePrepareInfo prepareInfo) {

    }

    @Override
    protected void init(KsDrawAd nativeAd) {
        // Without this listener no impression, click or video events from the SDK reach the base
        // class.
        nativeAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onVideoPlayStart() {
                onAdVideoStartEvent();
            }


            @Override
            public void onVideoPlayPause() {

            }

            @Override
            public void onVideoPlayResume() {

            }

            @Override
            public void onVideoPlayEnd() {
                onAdVideoEndEvent();
            }

            @Override
            public void onVideoPlayError() {
                // Playback errors are only logged and raise no failure event.
                LogcatUtil.d(TAG, "onVideoPlayError");
            }

            @Override
            public void onAdClicked() {
                onAdClickedEvent();
            }

            @Override
            public void onAdShow() {
                onAdImpressedEvent();
            }
        });
    }

    @Override
    protected NativeMaterial createNativeMaterial(KsDrawAd nativeAd) {
        return new NativeExpressMaterial() {
            private View mediaView;

            @Override
            public int getAdType() {
                // The SDK material type goes through formatAdType, so type 2 becomes internal type
                // 1 and an unknown type becomes 0.
                return KSMixNativeHandler.formatAdType(nativeAd.getMaterialType());
            }

            @Override
            public View getAdMediaView() {
                // The draw view is created on the first request and cached, so later calls return
                // the same View instead of building a new one.
                if (mediaView == null) {
                    mediaView = nativeAd.getDrawView(getContext());
                }
                return mediaView;
            }

            @Override
            public String getTitle() {
                return null;
            }

            @Override
            public String getDescription() {
                return null;
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }
        };
    }




    @Override
    public void biddingResult(boolean isWinner, int price, int secondPrice, int advBuyType) {
        // Does nothing if no SDK ad is held. A win passes the winning and second prices to the
        // SDK, and a loss reports an exposure failure that carries the winning price.
        getNativeAdOpt().ifPresent(ad -> {
            if (isWinner) {
                ad.setBidEcpm(price, secondPrice);
            } else {
                AdExposureFailedReason reason = new AdExposureFailedReason();
                reason.winEcpm = price;
                String adnName;
                int adnType;
                // advBuyType picks the network name and type sent with the loss report: 6 gives
                // adnType 2, and any unlisted value such as 4 gives the name "other" with adnType
                // 3.
                switch (advBuyType) {
                    case 1:
                        adnName = "chuanshanjia";
                        adnType = 2;
                        break;
                    case 2:
                        adnName = "guangdiantong";
                        adnType = 2;
                        break;
                    case 3:
                        adnName = "";
                        adnType = 1;
                        break;
                    case 6:
                        adnName = "baidu";
                        adnType = 2;
                        break;
                    default:
                        adnName = "other";
                        adnType = 3;
                        break;
                }
                reason.adnType = adnType;
                reason.adnName = adnName;
                ad.reportAdExposureFailed(2, reason);
            }
        });
    }


    @Override
    public int getC2SBiddingECPM() {
        // Reads the bid price from the SDK ad, or returns 0 when no ad is held.
        return getNativeAdOpt().map(KsDrawAd::getECPM).orElse(0);
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }
}
