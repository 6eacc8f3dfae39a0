/*
 * Closes the landing web activity outright, whatever the web view's history holds.
 */
package com.yd.saas.sa.stc.ui;

import android.app.Activity;
import android.view.View;

import com.yd.saas.open.activity.LandingWebActivity;

public class CloseClickListener implements View.OnClickListener {

    private final Activity activity;

    public CloseClickListener(LandingWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
