/*
 * Requests a splash ad from the QM SDK after QttAdManagerHolder.init succeeds, with an extra
 * bundle that asks for a countdown. Loading and showing are split: onADLoaded stores adSplashModel
 * and passes onSpreadLoadedEvent a renderer instead of a view, and showSplashView draws into
 * whatever container that renderer is called with. The splash listener turns exposure into
 * onShowEvent, a click into onClickedEvent, and both skip and countdown expiry into onClosedEvent.
 * The stored object also serves bidding notices and material parsing.
 */
package com.yd.saas.qtt;

import android.app.Activity;
import android.os.Bundle;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.qtt.mixNative.QMMixNativeHandler;

@Advertiser(keyClass = {AiClkAdManager.class}, value = {10})
public class QttSpreadAdapter extends AdViewSpreadAdapter implements BiddingResult, AdMaterial {

    // Set on load and never cleared in this class; biddingResult and getAdMaterialData read it.
    private IMultiAdObject adSplashModel;

    @Override
    public void biddingResult(boolean isBiddingSuc, int uRMP, int otherPrice, int failureNotice) {
        // Only client-side bidding sources with a loaded ad send notices; on a loss failureNotice
        // picks a name, for example 7 gives sigmob and a code without a case gives zs.
        if (getAdSource().isC2SBidAd && adSplashModel != null) {
            if (isBiddingSuc) {
                adSplashModel.winNotice(otherPrice);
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
                try {
                    // An exception from the loss notice is printed and swallowed, so biddingResult
                    // returns normally.
                    adSplashModel.lossNotice(uRMP, "101", sdk);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void handle(Activity activity) {
        LogcatUtil.d("YdSDK-QTT-Spread", "handle");
        QttAdManagerHolder.init(getContext(), result -> {
            if (result != Boolean.TRUE) {
                disposeError(YdError.create(20412, 0, "init failed"));
                return;
            }
            // The request object is created before the parameters are built but checked for null
            // only at the end; without one nothing is sent and no callback follows.
            IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest();
            // 显示控制扩展设置
            Bundle extendSetting = new Bundle();
            extendSetting.putInt("show_countdown", 1);//是否需要倒计时
            AdRequestParam param = new AdRequestParam.Builder()
                    .adslotID(getAdSource().tagid)
                    // 广告类型为开屏
                    .adType(6)
                    // 设置开屏扩展属性
                    .extraBundle(extendSetting)
                    .adLoadListener(new AdRequestParam.ADLoadListener() {
                        @Override
                        public void onADLoaded(IMultiAdObject adObject) {
                            LogcatUtil.d("YdSDK-QTT-Spread", "onSplashScreenAdLoad");
                            adSplashModel = adObject;
                            if (getAdSource().isC2SBidAd) {
                                // Client-side bidding records the SDK eCPM through setECPM,
                                // instead of writing the source price directly as the other QM
                                // adapters here do.
                                setECPM(adObject.getECPM());
                            }
                            // No view is passed at load time; the lambda renders the splash only
                            // when it is called with a container.
                            onSpreadLoadedEvent(null, viewGroup -> {
                                if (adObject == null) {
                                    return;
                                }
                                adObject.showSplashView(viewGroup, new IMultiAdObject.SplashEventListener() {
                                    // 添加一个曝光的监听 当开屏广告展开广告时会回调此方法
                                    @Override
                                    public void onObShow() {
                                        LogcatUtil.d("YdSDK-QTT-Spread", "onAdShowStart");
                                        onShowEvent();
                                    }

                                    // 添加一个点击的监听, 当开屏广告点击后会回调此方法
                                    @Override
                                    public void onObClicked() {
                                        LogcatUtil.d("YdSDK-QTT-Spread", "onAdClicked");
                                        onClickedEvent();
                                    }

                                    // 添加一个监听当开屏通过倒计时跳过的时候会回调此方法
                                    @Override
                                    public void onObSkip() {
                                        // Skip and timeout are both reported as a close, so the
                                        // same closed event is sent however the splash ends.
                                        LogcatUtil.d("YdSDK-QTT-Spread", "onObSkip");
                                        onClosedEvent();
                                    }

                                    // 添加一个监听开屏的时长倒计时关闭时回调此方法
                                    @Override
                                    public void onObTimeOver() {
                                        LogcatUtil.d("YdSDK-QTT-Spread", "onObTimeOver");
                                        onClosedEvent();
                                    }
                                });
                            });

                        }

                        @Override
                        public void onAdFailed(String msg) {
                            LogcatUtil.d("YdSDK-QTT-Spread", "loadSplashError: " + msg);
                            disposeError(new YdError(20412, msg));
                        }
                    }).build();
            if (multiAdRequest != null) {
                multiAdRequest.invokeADV(param);
            }
        });
    }

    @Override
    public AdMaterial.AdMaterialData getAdMaterialData() {
        // Material is parsed from the stored splash object, which is null before a load.
        return QMMixNativeHandler.parseAdMaterialData(adSplashModel);
    }

}
