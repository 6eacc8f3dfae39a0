/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.innterNative.BaseLoadNativeAd, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.innterNative;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.base.interfaces.AdMaterialJson;
import com.yd.saas.base.widget.ShakeView;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;

import java.util.Collections;
import java.util.List;

/**
 * One native ad of a network, wrapping the network's ad object {@code T}. The loader calls
 * {@link #handleAd} with the loaded object; {@link #init}, {@link #createNativeMaterial} and, when the
 * host prepares views, {@link #render} are the network-specific parts. Events go to the
 * {@link EventListener}.
 */
public abstract class BaseLoadNativeAd<T> implements AdMaterial, AdMaterialJson {

    /** Events of a native ad. */
    public interface EventListener {
        default void onAdImpressed() {
        }

        default void onAdClicked() {
        }

        default void onAdClose() {
        }

        default void onAdVideoStart() {
        }

        default void onAdVideoEnd() {
        }

        default void onAdFailed(YdError error) {
        }
    }

    private final Context context;
    private final NativeLoadListener loadListener;
    private T nativeAd;
    private NativeMaterial material;
    private NativeAdView nativeAdView;
    private View selfRenderView;
    private EventListener eventListener;

    public BaseLoadNativeAd(Context context, NativeLoadListener listener) {
        this.context = context;
        this.loadListener = listener;
    }

    protected abstract void init(T ad);

    protected abstract NativeMaterial createNativeMaterial(T ad);

    protected void render(T ad, NativePrepareInfo info) {
    }

    public boolean isNativeExpress() {
        return false;
    }

    public void destroy() {
        eventListener = null;
    }

    @Override
    public AdMaterialData getAdMaterialData() {
        return null;
    }

    @Override
    public String getMaterialJson() {
        return null;
    }

    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    public Context getContext() {
        return context;
    }

    public T getNativeAd() {
        return nativeAd;
    }

    public Optional<T> getNativeAdOpt() {
        return Optional.ofNullable(nativeAd);
    }

    public NativeMaterial getNativeMaterial() {
        return material;
    }

    /** The container the ad is rendered into (made on first use). */
    public NativeAdView getNativeAdView() {
        if (nativeAdView == null && context != null) {
            nativeAdView = new NativeAdView(context);
        }
        return nativeAdView;
    }

    /** The host's own view of a self-rendered ad. */
    public View getSelfRenderView() {
        return selfRenderView;
    }

    public void setSelfRenderView(View view) {
        this.selfRenderView = view;
    }

    /** Binds the ad to the host's views. */
    public void prepare(NativePrepareInfo info) {
        if (nativeAd != null) {
            render(nativeAd, info);
        }
    }

    /** Keeps the network ad without initialising it (see {@link #ensureReady}). */
    protected void setLoadedAd(T ad) {
        this.nativeAd = ad;
    }

    /** Initialises the kept ad and builds its material, once. */
    public void ensureReady() {
        if (nativeAd != null && material == null) {
            init(nativeAd);
            material = createNativeMaterial(nativeAd);
        }
    }

    /** The loaded network ad: initialises it and tells the loading handler. */
    public void handleAd(T ad) {
        if (ad == null) {
            onLoadFailed(YdError.create(20403, "ad is null"));
            return;
        }
        setLoadedAd(ad);
        ensureReady();
        if (loadListener instanceof MixNativeHandler) {
            ((MixNativeHandler) loadListener).onNativeLoaded(Collections.<BaseLoadNativeAd<?>>singletonList(this));
        }
    }

    /** Loaded network ads; this wrapper takes the first. */
    public void handleListAd(List<T> ads) {
        if (ads != null) {
            for (T ad : ads) {
                if (ad != null) {
                    handleAd(ad);
                    return;
                }
            }
        }
        onLoadFailed(YdError.create(20403, "no ad"));
    }

    public void onLoadFailed(YdError error) {
        if (loadListener instanceof MixNativeHandler) {
            ((MixNativeHandler) loadListener).onAdFailed(error);
        }
    }

    public void onAdFailedEvent(YdError error) {
        EventListener l = eventListener;
        if (l != null) {
            l.onAdFailed(error);
        }
    }

    public void onAdImpressedEvent() {
        EventListener l = eventListener;
        if (l != null) {
            l.onAdImpressed();
        }
    }

    public void onAdClickedEvent() {
        EventListener l = eventListener;
        if (l != null) {
            l.onAdClicked();
        }
    }

    public void onAdCloseEvent() {
        EventListener l = eventListener;
        if (l != null) {
            l.onAdClose();
        }
    }

    public void onAdVideoStartEvent() {
        EventListener l = eventListener;
        if (l != null) {
            l.onAdVideoStart();
        }
    }

    public void onAdVideoEndEvent() {
        EventListener l = eventListener;
        if (l != null) {
            l.onAdVideoEnd();
        }
    }

    /** A hint view with a {@link ShakeView} (id yd_shake_view) and a text. */
    private View hintView(String text, int heightDp) {
        FrameLayout layout = new FrameLayout(context);
        ShakeView shakeView = new ShakeView(context);
        shakeView.setId(com.yd.saas.s2s.R.id.yd_shake_view);
        int size = DeviceUtil.dip2px(48);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        layout.addView(shakeView, lp);
        TextView textView = new TextView(context);
        textView.setText(text);
        FrameLayout.LayoutParams tp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        layout.addView(textView, tp);
        if (heightDp > 0) {
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(heightDp)));
        }
        return layout;
    }

    public View getShakeTipsView() {
        return hintView("摇一摇", 0);
    }

    public View getSpreadShakesView() {
        return hintView("摇一摇或点击了解更多", 0);
    }

    public View getInterstitalShakesView() {
        return hintView("摇一摇或点击了解更多", 0);
    }

    public View getTemplateShakesView() {
        return hintView("摇一摇", 0);
    }

    public View getAreaShakesView() {
        return hintView("点击或滑动了解更多", 0);
    }

    /** A tip view sized by the source's scale type: 0 small, 1 medium, 2 large. */
    public View getTipsView(int scaleType) {
        int height = scaleType == 2 ? 150 : scaleType == 1 ? 100 : 60;
        return hintView("点击了解更多", height);
    }
}
