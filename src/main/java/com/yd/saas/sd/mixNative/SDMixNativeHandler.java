/*
 * Loads ads from the FlowNetNativeAd SDK in one of two styles chosen by the MixNativeLoad style
 * annotation: template (EXPRESS) or self-rendered (NATIVE). Each loader first initializes
 * SDAdManagerHolder with the context and app id, then in its callback builds load parameters,
 * creates a FlowNetNativeAd for the position id and starts loading with a matching SDExpress or
 * SDNative adapter that holds the same ad object.
 */
package com.yd.saas.sd.mixNative;

import android.app.Activity;

import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.sd.api.ad.FlowNetNativeAd;
import com.yd.saas.sd.api.ad.nativead.FLNNativeAdData;
import com.yd.saas.sd.api.enums.RenderType;
import com.yd.saas.sd.api.param.AdSize;
import com.yd.saas.sd.api.param.FLNNativeAdParams;
import com.yd.saas.sd.config.SDAdManagerHolder;

@Advertiser(
        keyClass = FLNNativeAdData.class,
        value = 58
)
public class SDMixNativeHandler extends MixNativeHandler {
    private final static String TAG = CommConstant.getClassTag("SAIDIAN", SDMixNativeHandler.class);
    /**
     * Replaced on every load call; the adapter keeps its own reference through setNativeAd.
     */
    private FlowNetNativeAd nativeAd;

    @Override
    public void init() {
    }

    @MixNativeLoad(style = NativeStyle.EXPRESS)
    private void loadExpress(Activity activity, AdSource adSource) {
        // Any Throwable that escapes the init call is logged by message and swallowed, so this
        // method reports no failure itself.
        try {
            SDAdManagerHolder.init(getContext(), getAppId(), success -> {
                // Width and height are cast to int, so e.g. 320.8 by 180.4 becomes an AdSize of
                // 320 by 180.
                FLNNativeAdParams params = new FLNNativeAdParams.Builder()
                        .setAdSize(new AdSize((int) getAdParams().getExpressWidth(), (int) getAdParams().getExpressHeight()))
                        .setAdRenderType(RenderType.EXPRESS) //模板渲染
                        .build();

                nativeAd = new FlowNetNativeAd(activity, getPosId(), params);
                // Inside the lambda this is the handler, which the adapter receives as its
                // NativeLoadListener.
                nativeAd.loadAd(new SDExpress(activity, this).setNativeAd(nativeAd));
            });
        } catch (Throwable e) {
            LogcatUtil.d(TAG, "加载异常: " + e.getMessage());
        }
    }

    @MixNativeLoad(style = NativeStyle.NATIVE)
    private void loadNative(Activity activity, AdSource adSource) {
        try {
            SDAdManagerHolder.init(getContext(), getAppId(), success -> {
                FLNNativeAdParams params = new FLNNativeAdParams.Builder()
                        .setAdRenderType(RenderType.SELF_RENDER) //自渲染
                        .build();

                nativeAd = new FlowNetNativeAd(activity, getPosId(), params);
                nativeAd.loadAd(new SDNative(activity, this).setNativeAd(nativeAd));
            });
        } catch (Throwable e) {
            LogcatUtil.d(TAG, "加载异常: " + e.getMessage());
        }
    }

    @MixNativeLoad
    protected void handle() {

    }
}
