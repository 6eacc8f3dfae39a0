/*
 * Binds the HY recycler mix loader to the native ad base class and delegates all loading to a new
 * HYMixNativeHandler created on each call.
 */
package com.yd.saas.hy;

import cn.brasavik.sdk.core.ad.recycler.RecyclerMixAdLoader;

import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.nativead.InnerNativeAdAdapter;
import com.yd.saas.hy.mixNative.HYMixNativeHandler;

@Advertiser(keyClass = RecyclerMixAdLoader.class, value = 27)
public class HYNativeAdapter extends InnerNativeAdAdapter {
  @Override
  public MixNativeHandler loadNativeHandler() {
    return new HYMixNativeHandler();
  }
}
