/*
 * Loads a QM feed ad after QttAdManagerHolder.init succeeds and delivers it as a ready-made view.
 * On load the SDK object is bound into a new FrameLayout, that container becomes the only entry of
 * resultViewList, and the list is passed to onLoadedEvent. Because the list has one entry, click
 * and exposure events are reported for index 0, and a close passes the container itself.
 * adTemplateModel keeps the SDK object for bidding notices and material parsing, and destroy
 * empties the view list unless the ad is cached.
 */
package com.yd.saas.qtt;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.yd.saas.base.adapter.AdViewTemplateAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.qtt.mixNative.QMMixNativeHandler;

import java.util.ArrayList;
import java.util.List;

@Advertiser(keyClass = {AiClkAdManager.class}, value = {10})
public class QttTemplateAdapter extends AdViewTemplateAdapter implements BiddingResult, AdMaterial {
    public static final String TAG = "QttTemplateAdapter";
    // Null until a load succeeds; bidding and material parsing read it.
    private IMultiAdObject adTemplateModel;
    // Rebuilt on every successful load, so it holds only the latest container.
    private List<View> resultViewList;

    @Override
    public void handle(Activity activity) {
        LogcatUtil.d("YdSDK-QTT-Template", "handle");
        QttAdManagerHolder.init(getContext(), result -> {
            if (result != Boolean.TRUE) {
                disposeError(YdError.create(20412, 0, "init failed"));
                return;
            }
            AdRequestParam param = new AdRequestParam.Builder()
                    .adslotID(getAdSource().tagid)
                    // 广告类型为信息流原生
                    .adType(3)
                    .adLoadListener(new AdRequestParam.ADLoadListener() {
                        @Override
                        public void onADLoaded(IMultiAdObject adObject) {
                            LogcatUtil.d("YdSDK-QTT-Template", "onNativeAdLoad");
                            // A success callback without an object becomes error 20407 and no view
                            // is built.
                            if (adObject == null) {
                                disposeError(new YdError(20407, "QTT:\u672a\u80fd\u83b7\u53d6\u5230\u5e7f\u544a\u4fe1\u606f"));
                                return;
                            }
                            adTemplateModel = adObject;
                            // For client-side bidding the SDK eCPM replaces the source price
                            // before the view list is delivered.
                            if (getAdSource().isC2SBidAd) {
                                getAdSource().price = adObject.getECPM();
                            }
                            resultViewList = new ArrayList<>();
                            final FrameLayout adView = new FrameLayout(getContext());
                            AdRequestParam.ADInteractionListener listener = new AdRequestParam.ADInteractionListener() {
                                @Override
                                public void onAdClick() {
                                    LogcatUtil.d("YdSDK-QTT-Template", "onADClicked");
                                    // Index 0 refers to the only view in resultViewList.
                                    onClickedEvent(0);
                                }

                                @Override
                                public void onADExposed() {
                                    LogcatUtil.d("YdSDK-QTT-Template", "onADExposure");
                                    onShowEvent(0);
                                }

                                @Override
                                public void onAdClose(Bundle bundle) {
                                    LogcatUtil.d("YdSDK-QTT-Template", "onADClosed");
                                    // The container itself is passed so the base adapter knows
                                    // which view closed.
                                    onClosedEvent(adView);
                                }

                                @Override
                                public void onAdFailed(String msg) {

                                }
                            };
                            // Binding happens before onLoadedEvent, so the container is already
                            // wired to the listener when it is handed on.
                            adObject.bindView(adView, listener);
                            resultViewList.add(adView);
                            onLoadedEvent(resultViewList);
                        }

                        @Override
                        public void onAdFailed(String msg) {
                            disposeError(new YdError(20412, msg));
                        }

                    }).build();
            IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest();
            if (multiAdRequest != null) {
                multiAdRequest.invokeADV(param);
            }
        });
        // Runs right after init is called, so it can be logged before the load callback fires.
        LogcatUtil.d("YdSDK-QTT-Template", "load");

    }

    @Override
    public void biddingResult(boolean isBiddingSuc, int uRMP, int otherPrice, int failureNotice) {
        // A win sends otherPrice; a loss sends uRMP and a name picked from failureNotice, for
        // example 1 gives toutiao and 5 gives zs.
        if (getAdSource().isC2SBidAd && adTemplateModel != null) {
            if (isBiddingSuc) {
                adTemplateModel.winNotice(otherPrice);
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
                adTemplateModel.lossNotice(uRMP, "101", sdk);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The container list is kept for a cached ad and emptied otherwise; adTemplateModel is
        // left as it is.
        if (resultViewList != null && !isCache()) {
            resultViewList.clear();
        }
    }

    @Override
    public AdMaterial.AdMaterialData getAdMaterialData() {
        return QMMixNativeHandler.parseAdMaterialData(adTemplateModel);
    }

}
