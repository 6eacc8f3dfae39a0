/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.inner.spread.InnerNativeSpreadAdapter, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.inner.spread;

import android.app.Activity;

import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.inner.InnerNativeAdapterSupport;
import com.yd.saas.base.innterNative.NativeStyle;

/** A splash served by a network's native ad, loaded through {@link #loadNativeHandler}. */
public abstract class InnerNativeSpreadAdapter extends AdViewSpreadAdapter {

    private MixNativeHandler handler;

    public abstract MixNativeHandler loadNativeHandler();

    @Override
    protected void handle(Activity activity) {
        handler = InnerNativeAdapterSupport.load(this, loadNativeHandler(), activity, NativeStyle.EXPRESS,
                ad -> onSpreadLoadedEvent(null, container -> InnerNativeAdapterSupport.render(ad, activity, container)));
    }

    @Override
    public void destroy() {
        super.destroy();
        if (handler != null) {
            handler.destroy();
        }
    }
}
