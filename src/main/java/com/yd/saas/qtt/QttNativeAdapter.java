/*
 * Loads one native feed ad through the QM SDK after QttAdManagerHolder.init succeeds, and hands it
 * to the base adapter as a single converted item. The loaded IMultiAdObject is kept in
 * adNativeModel for bidding notices and material parsing. QttPojoTransfer receives this adapter
 * together with the ad and a price. reportClick, reportDisplay and onQttShowAdFailed are the
 * public entry points that forward such events to the base class.
 */
package com.yd.saas.qtt;

import android.app.Activity;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.yd.saas.base.adapter.AdViewNativeAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.qtt.mixNative.QMMixNativeHandler;

import java.util.ArrayList;
import java.util.List;

@Advertiser(keyClass = {AiClkAdManager.class}, value = {10})
public class QttNativeAdapter extends AdViewNativeAdapter implements BiddingResult, AdMaterial {

    private IMultiAdObject adNativeModel;

    @Override
    public void biddingResult(boolean isBiddingSuc, int uRMP, int otherPrice, int failureNotice) {
        // A win sends otherPrice; a loss sends uRMP and a name picked from failureNotice, for
        // example 6 gives baidu and any code without a case gives zs.
        if (getAdSource().isC2SBidAd && adNativeModel != null) {
            if (isBiddingSuc) {
                adNativeModel.winNotice(otherPrice);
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
                adNativeModel.lossNotice(uRMP, "101", sdk);
            }
        }
    }

    @Override
    public void handle(Activity activity) {
        QttAdManagerHolder.init(getContext(), result -> {
            if (result != Boolean.TRUE) {
                disposeError(YdError.create(20412, 0, "init failed"));
                return;
            }
            AdRequestParam param = new AdRequestParam.Builder()
                    // 广告位ID
                    .adslotID(getAdSource().tagid)
                    // 广告类型为信息流
                    .adType(3)
                    .adLoadListener(new AdRequestParam.ADLoadListener() {
                        @Override
                        public void onADLoaded(IMultiAdObject adObject) {
                            LogcatUtil.d("YdSDK-QTT-Native", "onNativeAdLoad");
                            // A success callback that carries no object is reported as error 20407
                            // and nothing is loaded.
                            if (adObject == null) {
                                disposeError(new YdError(20407, "QTT:\u672a\u80fd\u83b7\u53d6\u5230\u5e7f\u544a\u4fe1\u606f"));
                                return;
                            }
                            adNativeModel = adObject;
                            if(getAdSource().isC2SBidAd){
                                getAdSource().price = adObject.getECPM();
                            }

                            // The price given to the converter is the bid price when it is
                            // positive, otherwise the floor: with price 0 and bidfloor 50, p is
                            // 50.
                            int p = getAdSource().price > 0 ? getAdSource().price : getAdSource().bidfloor;
                            List list = new ArrayList<>();
                            QttPojoTransfer qttPojoTransfer = new QttPojoTransfer();
                            list.add(qttPojoTransfer.qttToYd(getContext(), adObject, QttNativeAdapter.this, p));
                            onLoadedEvent(list);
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
        // Logged right after init is called, so it can appear before the ad has loaded when init
        // or the request finishes later.
        LogcatUtil.d("YdSDK-QTT-Native", "load");
    }

    // Forwards the item index unchanged to the base click event; reportDisplay does the same for
    // display.
    public void reportClick(int i) {
        onClickedEvent(i);
    }

    public void reportDisplay(int i) {
        onShowEvent(i);
    }

    public void onQttShowAdFailed(String msg) {
        // Wraps the message in error code 20412, the code this adapter uses for SDK failures.
        onAdFailed(new YdError(20412, msg));
    }

    @Override
    public AdMaterial.AdMaterialData getAdMaterialData() {
        return QMMixNativeHandler.parseAdMaterialData(adNativeModel);
    }

}
