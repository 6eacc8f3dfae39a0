/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.inner.template.InnerNativeTemplateAdapter, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.inner.template;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.yd.saas.base.adapter.AdViewTemplateAdapter;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.inner.InnerNativeAdapterSupport;
import com.yd.saas.base.innterNative.NativeStyle;

import java.util.Collections;

/** A template (express) ad served through a network's mix-native handler. */
public abstract class InnerNativeTemplateAdapter extends AdViewTemplateAdapter {

    private MixNativeHandler handler;

    public abstract MixNativeHandler loadNativeHandler();

    @Override
    protected void handle(Activity activity) {
        handler = InnerNativeAdapterSupport.load(this, loadNativeHandler(), activity, NativeStyle.EXPRESS, ad -> {
            FrameLayout container = new FrameLayout(activity);
            InnerNativeAdapterSupport.render(ad, activity, container);
            onLoadedEvent(Collections.<View>singletonList(container));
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
