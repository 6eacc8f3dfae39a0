package com.yd.saas.core;

import android.content.Context;

/**
 * 广告视图工厂。
 */
public interface AdViewFactory {

    /**
     * 创建广告视图。
     *
     * @param context 上下文
     * @return 广告视图
     */
    TrackerMarker createAdView(Context context);

    /**
     * Builds an AdViewFactory from a source of input streams.
     */
    interface ProviderFactory {
        AdViewFactory create(InputStreamProvider inputStreamProvider);
    }
}
