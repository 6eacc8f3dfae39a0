/*
 * Stand-in for the ad SDK's missing type com.yd.saas.api.mixNative.NativePrepareInfo, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.api.mixNative;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The views the host prepared for a native ad: clickable views, call-to-action views, close view. */
public class NativePrepareInfo {

    private Activity activity;
    private final ArrayList<View> clickViewList = new ArrayList<>();
    private final ArrayList<View> ctaViewList = new ArrayList<>();
    private View closeView;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public List<View> getClickViewList() {
        return clickViewList;
    }

    public List<View> getCtaViewList() {
        return ctaViewList;
    }

    /** Click and call-to-action views together. */
    public List<View> getAllClickViews() {
        ArrayList<View> all = new ArrayList<>(clickViewList);
        all.addAll(ctaViewList);
        return all;
    }

    public View getCloseView() {
        return closeView;
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }
}
