/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.adapter.MixNativeHandler, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.adapter;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.base.innterNative.NativeType;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Loads one network's native ads for a position. {@link #load} runs the handler's method marked
 * {@link MixNativeLoad} for the requested style; the network's loaders hand loaded ads back through
 * {@link #handleAd}/{@link #handleListAd} (or, for {@link BaseLoadNativeAd}s built with this handler
 * as their listener, through their own handleAd), and the {@link Callback} gets them.
 */
public abstract class MixNativeHandler implements NativeLoadListener {

    /** Receives what the handler loaded. */
    public interface Callback {
        void onLoaded(MixNativeHandler handler, List<BaseLoadNativeAd<?>> ads);

        void onFailed(MixNativeHandler handler, YdError error);
    }

    /** Requested sizes of a native load (dp for express, px for accepted images). */
    public static class NativeAdParams {
        private int expressWidth;
        private int expressHeight;
        private int imageAcceptedWidth;
        private int imageAcceptedHeight;

        public NativeAdParams(int expressWidth, int expressHeight, int imageAcceptedWidth, int imageAcceptedHeight) {
            this.expressWidth = expressWidth;
            this.expressHeight = expressHeight;
            this.imageAcceptedWidth = imageAcceptedWidth;
            this.imageAcceptedHeight = imageAcceptedHeight;
        }

        public int getExpressWidth() {
            return expressWidth;
        }

        public int getExpressHeight() {
            return expressHeight;
        }

        public int getImageAcceptedWidth() {
            return imageAcceptedWidth;
        }

        public int getImageAcceptedHeight() {
            return imageAcceptedHeight;
        }
    }

    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    private Context context;
    private AdSource adSource;
    private NativeStyle adStyle = NativeStyle.NATIVE;
    private NativeAdParams adParams = new NativeAdParams(0, 0, 0, 0);
    private Callback callback;
    private boolean cache;
    private boolean finished;

    public void attach(Activity activity, AdSource adSource, NativeStyle style, NativeAdParams params, Callback callback) {
        this.activityRef = new WeakReference<>(activity);
        this.context = activity != null ? activity.getApplicationContext() : null;
        this.adSource = adSource;
        if (style != null) {
            this.adStyle = style;
        }
        if (params != null) {
            this.adParams = params;
        }
        this.callback = callback;
    }

    public void init() {
    }

    public void destroy() {
        callback = null;
    }

    /** The native type this handler loads for a position (1-based); null when it has none. */
    public NativeType getType(int position) {
        return null;
    }

    /** Runs the load method marked for the requested style. */
    public void load() {
        init();
        Method chosen = null;
        for (Class<?> c = getClass(); c != null && c != MixNativeHandler.class && chosen == null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                MixNativeLoad mark = m.getAnnotation(MixNativeLoad.class);
                if (mark != null && mark.style() == adStyle && mark.type() == NativeType.Native) {
                    chosen = m;
                    break;
                }
            }
        }
        if (chosen == null) {
            onAdFailed(YdError.create(20401, "no load method for style " + adStyle));
            return;
        }
        try {
            chosen.setAccessible(true);
            Class<?>[] types = chosen.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                if (Activity.class.isAssignableFrom(types[i])) {
                    args[i] = activityRef.get();
                } else if (types[i] == AdSource.class) {
                    args[i] = adSource;
                }
            }
            chosen.invoke(this, args);
        } catch (Throwable e) {
            LogcatUtil.debug(e);
            onAdFailed(YdError.create(20402, "load failed: " + e));
        }
    }

    /** The activity the load was started from, while it is alive. */
    public Activity getLoadActivity() {
        return activityRef.get();
    }

    public AdSource getAdSource() {
        return adSource;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return adSource != null ? adSource.app_id : null;
    }

    public String getPosId() {
        return adSource != null ? adSource.tagid : null;
    }

    public NativeAdParams getAdParams() {
        return adParams;
    }

    public NativeStyle getAdStyle() {
        return adStyle;
    }

    public boolean isCache() {
        return cache;
    }

    public boolean isC2CBidAd() {
        return adSource != null && adSource.isC2SBidAd;
    }

    public boolean isSDKBidAd() {
        return adSource != null && adSource.isSDKBidAd;
    }

    public String getSDKBidToken() {
        return adSource != null ? adSource.token : null;
    }

    /** One loaded network ad, wrapped by {@code mapper}. */
    public <T> void handleAd(T ad, Function<T, ? extends BaseLoadNativeAd<?>> mapper) {
        if (ad == null) {
            onAdFailed(YdError.create(20403, "ad is null"));
            return;
        }
        List<T> list = new ArrayList<>();
        list.add(ad);
        handleListAd(list, mapper);
    }

    /** Loaded network ads, each wrapped by {@code mapper}. */
    public <T> void handleListAd(List<T> ads, Function<T, ? extends BaseLoadNativeAd<?>> mapper) {
        List<BaseLoadNativeAd<?>> wrapped = new ArrayList<>();
        if (ads != null) {
            for (T ad : ads) {
                if (ad != null) {
                    BaseLoadNativeAd<?> w = mapper.apply(ad);
                    if (w != null) {
                        wrapped.add(w);
                    }
                }
            }
        }
        onNativeLoaded(wrapped);
    }

    /** Called with the wrappers of the loaded ads. */
    public void onNativeLoaded(List<BaseLoadNativeAd<?>> ads) {
        if (ads == null || ads.isEmpty()) {
            onAdFailed(YdError.create(20403, "no ad"));
            return;
        }
        for (BaseLoadNativeAd<?> ad : ads) {
            ad.ensureReady();
        }
        Callback c = callback;
        if (!finished && c != null) {
            finished = true;
            c.onLoaded(this, ads);
        }
    }

    public void onAdFailed(YdError error) {
        LogcatUtil.d("YdSDK-MixNative", getClass().getSimpleName() + " failed: " + error);
        Callback c = callback;
        if (!finished && c != null) {
            finished = true;
            c.onFailed(this, error);
        }
    }
}
