/*
 * Registers a native template adapter for advertiser 9 keyed on ATNative; it leaves all template
 * work to the base class and supplies a TOMixNativeHandler.
 */
package com.yd.saas.topon;

import com.anythink.nativead.api.ATNative;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.template.InnerNativeTemplateAdapter;
import com.yd.saas.topon.mixNative.TOMixNativeHandler;

@Advertiser(value = 9, keyClass = ATNative.class)
public class TOTemplateAdapter extends InnerNativeTemplateAdapter {
    @Override
    public MixNativeHandler loadNativeHandler(){
        return new TOMixNativeHandler();
    }
}
