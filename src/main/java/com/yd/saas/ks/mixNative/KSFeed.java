/*
 * Wraps a loaded feed ad from the Kwad SDK as a native-express ad, like the draw wrapper but with
 * an explicit render step. render asks the SDK to render the ad and turns a render failure into a
 * failure event with the SDK's code and message. init maps dislike, click and show callbacks to
 * close, clicked and impressed events. The material exposes the SDK's feed view as the media view,
 * with no title, description or duration. The bidding hooks report the SDK's eCPM and the auction
 * outcome, and getAdMaterialData hands the raw ad to KSAdManagerHolder for parsing.
 */
package com.yd.saas.ks.mixNative;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ks.config.KSAdManagerHolder;

import java.util.Locale;

public class KSFeed extends BaseNativeAd<KsFeedAd>implements BiddingResult, C2SBiddingECPM, AdMaterial {

    private static final String TAG = CommConstant.getClassTag("KS", KSFeed.class);

    public KSFeed(Context context, KsFeedAd nativeAd) {
        super(context, nativeAd);
    }

    @Override
    protected void render(KsFeedAd nativeAd, NativePrepareInfo prepareInfo) {
        // A successful render needs no action here, because the material gets its media view
        // separately through getFeedView.
        nativeAd.render(new KsFeedAd.AdRenderListener() {
            @Override
            public void onAdRenderSuccess(View view) {

            }

            @Override
            public void onAdRenderFailed(int code, String msg) {
                // The formatted text is used only for the log, while the failure event carries the
                // raw code and message.
                String message = String.format(Locale.getDefault(), "onAdRenderFailed, code:%d,msg:%s", code, msg);
                LogcatUtil.e(TAG, message);
                onAdFailedEvent(YdError.create(code, msg));
            }
        });
    }

    @Override
    protected void init(KsFeedAd nativeAd) {
        nativeAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onDislikeClicked() {
                // A dislike click is reported as a close event.
                onAdCloseEvent();
            }

            @Override
            public void onAdClicked() {
                onAdClickedEvent();
            }

            @Override
            public void onAdShow() {
                onAdImpressedEvent();
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }
        });
    }

    @Override
    protected NativeMaterial createNativeMaterial(KsFeedAd nativeAd) {
        return new NativeExpressMaterial() {
            private View mediaView;

            @Override
            public int getAdType() {
                return KSMixNativeHandler.formatAdType(nativeAd.getMaterialType());
            }

            @Override
            public View getAdMediaView() {
                // The feed view is built once on the first request and reused on later calls.
                if (mediaView == null) {
                    mediaView = nativeAd.getFeedView(getContext());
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
        // Does nothing when the SDK ad is absent. A win sends price and secondPrice to setBidEcpm,
        // and a loss sends an exposure-failure report with the winning price as winEcpm.
        getNativeAdOpt().ifPresent(ad -> {
            if (isWinner) {
                ad.setBidEcpm(price, secondPrice);
            } else {
                AdExposureFailedReason reason = new AdExposureFailedReason();
                reason.winEcpm = price;
                String adnName;
                int adnType;
                // This is the same advBuyType table as in the draw wrapper: 1 and 2 both give
                // adnType 2, and any value not listed falls to "other" with adnType 3.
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
        // Falls back to 0 when no ad is held.
        return getNativeAdOpt().map(KsFeedAd::getECPM).orElse(0);
    }

    @Override
    public AdMaterial.AdMaterialData getAdMaterialData() {
        // The current SDK ad is passed to KSAdManagerHolder, which does the parsing.
        return KSAdManagerHolder.parseAdMaterialData(getNativeAd());
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

}
