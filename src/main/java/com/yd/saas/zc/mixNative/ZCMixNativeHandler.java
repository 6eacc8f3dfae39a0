/*
 * Mixed-native handler for this ad source, registered through @Advertiser with the express ad
 * class as its key. Depending on the requested style, one of the annotated loaders builds either a
 * self-render ad or a template ad for the position id, attaches a ZCNative or ZCExpress listener
 * that also receives this handler, and starts loading. init starts SDK setup with an empty
 * callback, and destroy releases whichever SDK ads exist unless the handler is cached.
 */
package com.yd.saas.zc.mixNative;

import android.app.Activity;

import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.sa.api.SAAdManager;
import com.yd.saas.sa.api.SAAdNativeExpress;
import com.yd.saas.sa.api.SAAdRender;
import com.yd.saas.zc.config.ZCManagerHolder;

@Advertiser(keyClass = SAAdNativeExpress.class, value = 50)
public class ZCMixNativeHandler extends MixNativeHandler {
    private static final String TAG = CommConstant.getClassTag("ZC", ZCMixNativeHandler.class);
    private SAAdNativeExpress nativeExpressAd;
    private SAAdRender renderAd;

    @MixNativeLoad(style = NativeStyle.NATIVE)
    private void loadNative(Activity activity){
        renderAd = SAAdManager.createRenderAd(activity, getPosId());
        renderAd.setADListener(new ZCNative(activity, this, renderAd));
        renderAd.load();
    }
    @MixNativeLoad(style = NativeStyle.EXPRESS)
    private void loadExpress(Activity activity){
        nativeExpressAd = SAAdManager.createNativeExpressAd(activity, getPosId());
        nativeExpressAd.setADListener(new ZCExpress(activity, this, nativeExpressAd));
        nativeExpressAd.load();
    }

    @Override
    public void init() {
        // The init result is ignored here; loading does not wait on this callback.
        ZCManagerHolder.init(getContext(), getAppId(), getAdSource().app_key, result -> {

         });
    }

    @Override
    public void destroy() {
        super.destroy();
        // When cached, the SDK ads are left alive and their references kept.
        if (!isCache()) {
            if (nativeExpressAd != null) {
                nativeExpressAd.destroy();
                nativeExpressAd = null;
            }
            if (renderAd != null) {
                renderAd.destroy();
                renderAd = null;
            }
        }
    }
}
