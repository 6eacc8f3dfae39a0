/*
 * Part of the stand-in for the ad SDK (com.yd.saas), written for this project: shared code of
 * the stand-in types beside it (InnerNativeAdapterSupport is not a type the present code names).
 */
package com.yd.saas.base.inner;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.common.util.ViewHelper;

import com.yd.saas.base.adapter.AdViewAdapter;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.config.exception.YdError;

import java.util.List;

/**
 * Shared load of the InnerNative*Adapter classes: the adapter's mix-native handler loads one ad,
 * whose events become the adapter's events.
 */
public final class InnerNativeAdapterSupport {

    private InnerNativeAdapterSupport() {
    }

    public static MixNativeHandler load(AdViewAdapter adapter, MixNativeHandler handler, Activity activity,
                                        NativeStyle style, java.util.function.Consumer<BaseLoadNativeAd<?>> onLoaded) {
        if (handler == null) {
            adapter.onAdFailed(YdError.create(20401, "no native handler"));
            return null;
        }
        handler.attach(activity, adapter.getAdSource(), style, null, new MixNativeHandler.Callback() {
            @Override
            public void onLoaded(MixNativeHandler h, List<BaseLoadNativeAd<?>> ads) {
                BaseLoadNativeAd<?> ad = ads.get(0);
                ad.setEventListener(new BaseLoadNativeAd.EventListener() {
                    @Override
                    public void onAdImpressed() {
                        adapter.onShowEvent();
                    }

                    @Override
                    public void onAdClicked() {
                        adapter.onClickedEvent();
                    }

                    @Override
                    public void onAdClose() {
                        adapter.onClosedEvent();
                    }

                    @Override
                    public void onAdFailed(YdError error) {
                        adapter.onAdFailed(error);
                    }
                });
                onLoaded.accept(ad);
            }

            @Override
            public void onFailed(MixNativeHandler h, YdError error) {
                adapter.onAdFailed(error);
            }
        });
        handler.load();
        return handler;
    }

    /** Puts the ad's view into the container and binds it (the view is its click view). */
    public static void render(BaseLoadNativeAd<?> ad, Activity activity, ViewGroup container) {
        NativeMaterial material = ad.getNativeMaterial();
        View view = material != null && material.getAdMediaView() != null ? material.getAdMediaView() : ad.getNativeAdView();
        if (view == null || container == null) {
            return;
        }
        ViewHelper.removeParent(view);
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        NativePrepareInfo info = new NativePrepareInfo();
        info.setActivity(activity);
        info.getClickViewList().add(view);
        ad.prepare(info);
    }

    /** Shows the ad in a full-screen dialog; {@code onDismiss} runs when it is closed. */
    public static Dialog showInDialog(BaseLoadNativeAd<?> ad, Activity activity, Runnable onDismiss) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        render(ad, activity, root);
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> onDismiss.run());
        dialog.show();
        return dialog;
    }
}
