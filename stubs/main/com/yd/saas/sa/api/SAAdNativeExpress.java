/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.api.SAAdNativeExpress, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.api;

import android.widget.FrameLayout;

import com.yd.saas.sa.base.SABaseADListener;

/** A Stars express (template) native ad, rendered into a container. */
public interface SAAdNativeExpress extends SAAdBiddingReporter {

    void setADListener(SANativeExpressListener listener);

    void setAdContainer(FrameLayout container);

    void load();

    void show();

    void destroy();

    interface SANativeExpressListener extends SABaseADListener {
        void onAdRenderSuccess();

        void onAdRenderFailed();
    }
}
