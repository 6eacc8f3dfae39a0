/*
 * Loads and shows an interstitial ad through the QM SDK once QttAdManagerHolder.init reports
 * success. handle stores the loaded IMultiAdObject in mQttInterstitialAd and fires onLoadedEvent.
 * showInterstitial, selfCloseInterstitialAd, biddingResult and getAdMaterialData all work on that
 * stored object, so none of them has an ad to act on before a load succeeds. A click during
 * display can close the ad and start a new request, depending on the re-request count and the
 * auto-close setting of the ad source.
 */
package com.yd.saas.qtt;

import android.app.Activity;
import android.os.Bundle;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.qtt.mixNative.QMMixNativeHandler;

@Advertiser(keyClass = {AiClkAdManager.class}, value = {10})
public class QttInterstitialAdapter extends AdViewInterstitialAdapter implements BiddingResult, AdMaterial {

    // Null until onADLoaded stores the SDK object; destroy clears it only for an uncached ad.
    private IMultiAdObject mQttInterstitialAd;

    @Override
    public void biddingResult(boolean isBiddingSuc, int uRMP, int otherPrice, int failureNotice) {
        // Notices go out only for client-side bidding sources with a loaded ad. On a loss
        // failureNotice is mapped to a name string: for example 3 gives kuaishou, while a code
        // with no case, such as 5, keeps the default zs.
        if (getAdSource().isC2SBidAd && mQttInterstitialAd != null) {
            if (isBiddingSuc) {
                mQttInterstitialAd.winNotice(otherPrice);
            } else {
                String sdk = "zs";
                switch (failureNotice) {
                    case 1:
                        sdk = "toutiao";
                        break;
                    case 2:
                        sdk = "gdt";
                        break;
                    case 3:
                        sdk = "kuaishou";
                        break;
                    case 4:
                        sdk = "jingdong";
                        break;
                    case 6:
                        sdk = "baidu";
                        break;
                    case 7:
                        sdk = "sigmob";
                        break;
                    case 10:
                        sdk = "qumeng";
                        break;
                }
                mQttInterstitialAd.lossNotice(uRMP, "101", sdk);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached ad keeps its SDK object for later use; only an uncached one drops it.
        if(!isCache()){
            mQttInterstitialAd = null;
        }
    }

    @Override
    public void handle(Activity activity) {
        QttAdManagerHolder.init(getContext(), result -> {
            // Nothing is requested unless init reported true. A false result ends here with an
            // error.
            if (result != Boolean.TRUE) {
                disposeError(YdError.create(20412, 0, "init failed"));
                return;
            }
            AdRequestParam param = new AdRequestParam.Builder()
                    // 广告位ID
                    .adslotID(getAdSource().tagid)
                    // 广告类型为插屏
                    .adType(2)
                    .adLoadListener(new AdRequestParam.ADLoadListener() {
                        @Override
                        public void onADLoaded(IMultiAdObject adObject) {
                            LogcatUtil.d("YdSDK-QTT-Interstitial", "onInterstitialAdLoad");
                            mQttInterstitialAd = adObject;
                            // For client-side bidding the source price is overwritten with the SDK
                            // eCPM before onLoadedEvent, so the price is already set when the load
                            // is reported.
                            if(getAdSource().isC2SBidAd){
                                getAdSource().price = adObject.getECPM();
                            }
                            onLoadedEvent();
                        }

                        @Override
                        public void onAdFailed(String msg) {
                            LogcatUtil.d("YdSDK-QTT-Interstitial", "onError:"+msg);
                            disposeError(new YdError(20412,msg));
                        }
                    }).build();
            // With no request object nothing is invoked, and neither a load nor an error is
            // reported.
            IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest();
            if (multiAdRequest != null) {
                multiAdRequest.invokeADV(param);
            }
        });
    }

    @Override
    protected void showInterstitial(Activity activity) {
        LogcatUtil.d("YdSDK-QTT-Interstitial", "showInterstitialAd activity");
        // Showing before a successful load returns silently and fires no event.
        if (mQttInterstitialAd == null)
            return;
        mQttInterstitialAd.showInteractionAd(activity, new AdRequestParam.ADInteractionListener() {
            @Override
            public void onADExposed() {
                LogcatUtil.d("YdSDK-QTT-Interstitial", "onAdShow");
                onShowEvent();
            }

            @Override
            public void onAdClick() {
                LogcatUtil.d("YdSDK-QTT-Interstitial", "onAdClicked");
                onClickedEvent();
                try {
                    if (mQttInterstitialAd != null) {
                        // While re-requests remain, the countdown is closed, a new request starts
                        // and then the current ad is closed; otherwise an auto-close source only
                        // closes. With no ad object, checkReRequest decides using the activity.
                        // Exceptions are printed and swallowed, so the click already reported
                        // still stands.
                        if (changeReRequestCount()) {
                            closeTopCountDownView();
                            reRequest();
                            mQttInterstitialAd.closeInteractionAd();
                        } else if (getAdSource().isAutoClose()) {
                            //关闭广告和倒计时
                            closeTopCountDownView();
                            mQttInterstitialAd.closeInteractionAd();
                        }
                    } else {
                        checkReRequest(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClose(Bundle extra) {
                LogcatUtil.d("YdSDK-QTT-Interstitial", "onAdClose");
                onClosedEvent();
            }

            @Override
            public void onAdFailed(String msg) {
                // Display failures go to the adapter's onAdFailed, not to disposeError, which the
                // load path uses.
                QttInterstitialAdapter.this.onAdFailed(new YdError(20412, msg));
            }
        });
    }

    @Override
    public boolean selfCloseInterstitialAd() {
        // Returns true only when a loaded ad was asked to close; false means nothing was loaded.
        if (mQttInterstitialAd != null) {
            mQttInterstitialAd.closeInteractionAd();
            return true;
        }
        return false;
    }

    @Override
    public AdMaterial.AdMaterialData getAdMaterialData() {
        // Material is parsed from the stored ad, which is still null before a load.
        return QMMixNativeHandler.parseAdMaterialData(mQttInterstitialAd);
    }

}
