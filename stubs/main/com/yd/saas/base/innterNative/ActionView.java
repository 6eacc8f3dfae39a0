/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.innterNative.ActionView, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.innterNative;

import android.view.View;

/** A native ad that can give an interaction view (shake, slide…) for a placement type. */
public interface ActionView {

    View bindActionView(Type type);

    /** Placement a native ad is shown in. */
    enum Type {
        Spread,
        Interstitial,
        Banner,
        Template,
        Draw
    }
}
