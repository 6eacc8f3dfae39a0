/*
 * Butter Knife view binding for WelcomeActivity. It finds the ad container and the progress image
 * by id and writes them into the activity's fields, then clears them on unbind.
 */
package com.calvarel.ylsh;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        // When no root view is given, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        target.adContainer = Utils.findRequiredViewAsType(source, R.id.welcome_ad_container, "field 'adContainer'", FrameLayout.class);
        target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ImageView.class);
    }

    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adContainer = null;
        target.ivProgress = null;
    }
}
