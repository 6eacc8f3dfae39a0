/*
 * Stand-in for the ad SDK's missing type com.yd.saas.api.mixNative.NativeAdView, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.api.mixNative;

import android.content.Context;
import android.widget.FrameLayout;

import com.yd.saas.common.util.feature.Consumer;

/** The container a native ad is rendered into; it reports visibility changes. */
public class NativeAdView extends FrameLayout {

    private Consumer<Boolean> visibilityListener;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setOnVisibilityChanged(Consumer<Boolean> listener) {
        this.visibilityListener = listener;
    }

    public void unOnVisibilityChanged() {
        this.visibilityListener = null;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Consumer<Boolean> listener = visibilityListener;
        if (listener != null) {
            listener.accept(visibility == VISIBLE);
        }
    }
}
