/*
 * Binds the HY recycler mix loader to the native template base class and delegates loading to a
 * new HYMixNativeHandler on each call.
 */
package com.yd.saas.hy;

import cn.brasavik.sdk.core.ad.recycler.RecyclerMixAdLoader;

import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.template.InnerNativeTemplateAdapter;
import com.yd.saas.hy.mixNative.HYMixNativeHandler;

@Advertiser(keyClass = RecyclerMixAdLoader.class, value = 27)
public class HYTemplateAdapter extends InnerNativeTemplateAdapter {
  @Override
  public MixNativeHandler loadNativeHandler() {
    return new HYMixNativeHandler();
  }
}
