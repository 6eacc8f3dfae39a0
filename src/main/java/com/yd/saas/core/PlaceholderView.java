/*
 * Wraps an existing ViewGroup as the root container, with no options or listener, and renders
 * nothing.
 */
package com.yd.saas.core;

import android.view.ViewGroup;

/**
 * 占位视图
 */

public class PlaceholderView extends AbstractAdViewManager {

    public PlaceholderView(ViewGroup viewGroup) {
        super(null, null);
        this.rootContainer = viewGroup;
    }

    @Override
    public void renderAd(AdDataSource ads) {
    }
}
