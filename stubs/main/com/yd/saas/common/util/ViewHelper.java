/*
 * Stand-in for the ad SDK's missing type com.yd.saas.common.util.ViewHelper, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/** View helpers. */
public final class ViewHelper {

    private ViewHelper() {
    }

    /** Detaches the view from its parent, if it has one. */
    public static void removeParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
