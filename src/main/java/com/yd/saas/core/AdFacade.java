/*
 * Keeps one shared instance that hands ad requests and key-value updates to the CachePoolManager
 * singleton; createAd answers through readCachedAd.
 */
package com.yd.saas.core;

import com.yd.saas.sd.api.param.AdParams;

public class AdFacade {

    public static AdFacade instance;

    public static AdFacade getInstance() {
        if (instance == null) {
            instance = new AdFacade();
        }
        return instance;
    }

    public ApiResponse createAd(AdParams params) {
        if (params == null) {
            // A null params gives a null response, not an empty one, so callers must null-check
            // the result.
            return null;
        }
        return CachePoolManager.getInstance().readCachedAd(params);
    }

    public void updateConfig(String k, String v) {
        CachePoolManager.getInstance().setAdToExpose(k, v);
    }
}
