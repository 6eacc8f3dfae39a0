/*
 * Mixed-native handler registered under advertiser 27 with RecyclerMixAdLoader as its key class.
 * init starts the SDK through HYAdManagerHolder. The load step builds a loader whose callbacks go
 * to a new HYNative that reports back to this handler.
 */
package com.yd.saas.hy.mixNative;

import cn.brasavik.sdk.core.ad.recycler.RecyclerMixAdLoader;

import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.hy.config.HYAdManagerHolder;

@Advertiser(value = 27, keyClass = RecyclerMixAdLoader.class)
public class HYMixNativeHandler extends MixNativeHandler {

    private static final String TAG = CommConstant.getClassTag("HY", HYMixNativeHandler.class);

    @MixNativeLoad
    protected void handle() {
        // HYNative receives the loader's callbacks and reports to this handler, which it holds as
        // its NativeLoadListener.
        RecyclerMixAdLoader loader = new RecyclerMixAdLoader(
                getContext(),
                getAdSource().tagid,
                1,
                new HYNative(getContext(), getAdStyle(), this)
        );
        loader.setAdSize(DeviceUtil.dip2px(getAdParams().getExpressWidth()), DeviceUtil.dip2px(getAdParams().getExpressHeight()));
        // 设置广告的宽高（广告的宽高为px值）
        loader.loadAd();
    }

    /**
     * Only starts the SDK. The empty callback discards the result.
     */
    @Override
    public void init() {
        HYAdManagerHolder.init(getContext(), getAdSource().app_id, result -> {
        });
    }

    @Override
    public void destroy() {
        super.destroy();
    }

}
