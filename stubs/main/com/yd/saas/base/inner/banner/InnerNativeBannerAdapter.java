/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.inner.banner.InnerNativeBannerAdapter, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.inner.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.inner.InnerNativeAdapterSupport;
import com.yd.saas.base.innterNative.NativeStyle;

/** A banner served by a network's native ad. */
public abstract class InnerNativeBannerAdapter extends AdViewBannerAdapter {

    private MixNativeHandler handler;

    public abstract MixNativeHandler loadNativeHandler();

    @Override
    protected void handle(Activity activity) {
        handler = InnerNativeAdapterSupport.load(this, loadNativeHandler(), activity, NativeStyle.EXPRESS, ad -> {
            FrameLayout container = new FrameLayout(activity);
            InnerNativeAdapterSupport.render(ad, activity, container);
            onLoadedEvent(container);
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        if (handler != null) {
            handler.destroy();
        }
    }
}
