/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.j.SANativeExpressAd, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.j;

import android.app.Activity;
import android.widget.FrameLayout;

import com.yd.saas.sa.api.SAAdNativeExpress;

/** Stars express native ad (no ad service: loads end in onAdFailed). */
public class SANativeExpressAd extends SABaseAd implements SAAdNativeExpress {

    private FrameLayout container;

    public SANativeExpressAd(Activity activity, String posId) {
        super(activity, posId);
    }

    @Override
    public void setADListener(SANativeExpressListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdContainer(FrameLayout container) {
        this.container = container;
    }

    @Override
    public void show() {
    }
}
