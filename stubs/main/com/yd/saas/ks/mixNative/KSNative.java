/*
 * Stand-in for the ad SDK's missing type com.yd.saas.ks.mixNative.KSNative, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.ks.mixNative;

import android.content.Context;

import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.common.saas.bean.AdSource;

/**
 * A self-rendered native ad of network 3 (KS). Rendering through the network's SDK is not
 * rebuilt; the ad gives an empty material.
 */
public class KSNative extends BaseNativeAd<Object> {

    private AdSource adSource;

    public KSNative(Context context, Object ad) {
        super(context, ad);
    }

    public KSNative setAdSource(AdSource adSource) {
        this.adSource = adSource;
        return this;
    }

    @Override
    protected void init(Object ad) {
    }

    @Override
    protected NativeMaterial createNativeMaterial(Object ad) {
        return new NativeMaterial() {
        };
    }
}
