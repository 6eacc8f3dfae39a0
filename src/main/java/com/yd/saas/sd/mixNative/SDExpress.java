/*
 * Adapts a template-rendered native ad from the FlowNetNativeAd SDK type to the shared native-ad
 * base class. SDMixNativeHandler creates it, hands it the FlowNetNativeAd through setNativeAd and
 * passes it to loadAd as the load listener; onNativeAdLoaded then forwards the loaded ad list to
 * handleListAd. Later the base class calls render to hook SDK interaction callbacks into its
 * close, click, impression and failure events, biddingResult to report the bid outcome, and
 * destroy to free the ad data.
 */
package com.yd.saas.sd.mixNative;

import android.content.Context;
import android.view.View;

import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.sd.api.ad.FlowNetNativeAd;
import com.yd.saas.sd.api.ad.nativead.FLNNativeAdData;
import com.yd.saas.sd.api.enums.FlowNetError;
import com.yd.saas.sd.api.listener.nativead.FLNNativeAdInteractionListener;
import com.yd.saas.sd.api.listener.nativead.FLNNativeAdLoadListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 模板渲染广告
 */
public class SDExpress extends BaseLoadNativeAd<FLNNativeAdData> implements C2SBiddingECPM, FLNNativeAdLoadListener, BiddingResult {

    private final static String TAG = CommConstant.getClassTag("SAIDIAN", SDExpress.class);
    /**
     * Set through setNativeAd before the load starts; onNativeAdLoaded reads its ad list, and if
     * it was never set the loaded callback does nothing.
     */
    private FlowNetNativeAd flowNetNativeAd;

    public SDExpress(Context context, NativeLoadListener listener) {
        super(context, listener);
    }

    @Override
    public void biddingResult(boolean isWin, int ecpm, int secPrice, int adnId) {
        // If no ad is held yet the Optional is empty and no win or loss is reported. The same ecpm
        // value goes out in both cases, e.g. ecpm 1500 sends {"winner_price": "1500"}.
        Optional.ofNullable((FLNNativeAdData) getNativeAd()).ifPresent(sdAdData -> {
            Map biddingResult = new HashMap<>();
            biddingResult.put("winner_price", "" + ecpm);//报出竞胜者出价
            if (isWin) {
                sdAdData.notifyBidWin(biddingResult);//本次竞胜成功客户端回传竞胜数据
            } else {
                sdAdData.notifyBidLoss(biddingResult);//本次竞胜失败客户端回传竞胜数据
            }
        });
    }

    @Override
    protected NativeMaterial createNativeMaterial(FLNNativeAdData adData) {
        // Template ads expose only the SDK-rendered view; type 0, no title or description and a
        // zero duration are fixed values.
        return new NativeExpressMaterial() {
            @Override
            public int getAdType() {
                return 0;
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
            public View getAdMediaView() {
                return adData!=null?adData.getExpressAdView():null;
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }
        };
    }


    @Override
    public void destroy() {
        // The base teardown runs first, then the held ad data, if any, is destroyed.
        super.destroy();
        getNativeAdOpt().ifPresent(FLNNativeAdData::destroy);
    }

    @Override
    public int getC2SBiddingECPM() {
        // Returns 0 when no ad has been loaded; otherwise the ad's ecpm is cast to int, which
        // drops any fractional part.
        if (this.getNativeAd() != null) {
            return (int) this.getNativeAd().getEcpm();
        }
        return 0;
    }

    @Override
    protected void init(FLNNativeAdData FLNNativeAdData) {
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public void onNativeAdLoadFailed(FlowNetError error) {
        LogcatUtil.d(TAG, "onNativeAdLoadFailed");
        // A null error reports nothing, so no failure reaches the base class for it.
        if (error != null)
            onLoadFailed(YdError.create(20412, error.getCode(), error.getDescription()));
    }


    @Override
    public void onNativeAdLoaded() {
        LogcatUtil.d(TAG, "onNativeAdLoaded");
        if (flowNetNativeAd != null)
            //handle获取多条广告数据
            handleListAd(flowNetNativeAd.getAdDataList());
    }

    @Override
    protected void render(FLNNativeAdData adData, NativePrepareInfo nativePrepareInfo) {
        if (adData != null) {
            // Maps each SDK interaction callback onto the base class events; render success is
            // only logged and triggers no event.
            adData.setInteractionListener(new FLNNativeAdInteractionListener() {
                @Override
                public void onExpressAdClose() {
                    LogcatUtil.d(TAG, "onExpressAdClose");
                    onAdCloseEvent();
                }

                @Override
                public void onExpressAdFailed(FlowNetError error) {
                    LogcatUtil.d(TAG, "onExpressAdFailed");
                    if (error != null) {
                        onLoadFailed(YdError.create(20412, error.getCode(), error.getDescription()));
                    }
                }

                @Override
                public void onExpressAdRenderSuccess() {
                    LogcatUtil.d(TAG, "onExpressAdRenderSuccess");
                }

                @Override
                public void onNativeAdClicked() {
                    LogcatUtil.d(TAG, "onNativeAdClicked");
                    onAdClickedEvent();
                }

                @Override
                public void onNativeAdExposed() {
                    LogcatUtil.d(TAG, "onNativeAdExposed");
                    onAdImpressedEvent();
                }
            });
        }

    }

    /**
     * Returns this so the handler can chain it straight into loadAd.
     */
    public SDExpress setNativeAd(FlowNetNativeAd ad) {
        this.flowNetNativeAd = ad;
        return this;
    }
}
