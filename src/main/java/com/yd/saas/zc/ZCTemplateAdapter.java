/*
 * Template adapter that, like the native one, returns a fresh ZCMixNativeHandler to the inner
 * template base class on each call.
 */
package com.yd.saas.zc;

import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.template.InnerNativeTemplateAdapter;
import com.yd.saas.zc.mixNative.ZCMixNativeHandler;

@Advertiser(50)
public class ZCTemplateAdapter extends InnerNativeTemplateAdapter {

    @Override
    public MixNativeHandler loadNativeHandler() {
        return new ZCMixNativeHandler();
    }
}
