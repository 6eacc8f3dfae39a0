/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.custom.mixnative.CustomMixNativeHandler, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.custom.mixnative;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.config.exception.YdError;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Mix-native handler of a custom network: {@link #loadNative} / {@link #loadExpress} get the server
 * extras ("appId", "placeId"); the network reports with {@link #onNativeAdLoaded} or
 * {@link #onNativeAdLoadError}.
 */
public abstract class CustomMixNativeHandler extends MixNativeHandler {

    public abstract void loadNative(Context context, Map<String, Object> serverExtra);

    public abstract void loadExpress(Context context, Map<String, Object> serverExtra, float width, float height);

    @Override
    public void load() {
        init();
        Map<String, Object> extra = new HashMap<>();
        extra.put("appId", getAppId());
        extra.put("placeId", getPosId());
        Activity activity = getLoadActivity();
        Context loadContext = activity != null ? activity : getContext();
        if (getAdStyle() == NativeStyle.EXPRESS) {
            loadExpress(loadContext, extra, getAdParams().getExpressWidth(), getAdParams().getExpressHeight());
        } else {
            loadNative(loadContext, extra);
        }
    }

    public void onNativeAdLoaded(CustomNativeAd<?> ad) {
        onNativeLoaded(Collections.<BaseLoadNativeAd<?>>singletonList(ad));
    }

    public void onNativeAdLoadError(int code, String msg) {
        onAdFailed(YdError.create(code, msg));
    }
}
