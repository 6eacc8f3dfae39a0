/*
 * Back button of the landing web page. It steps back through the web view's history and closes the
 * activity once there is no earlier page.
 */
package com.yd.saas.sa.stc.ui;

import android.view.View;

import com.yd.saas.open.activity.LandingWebActivity;

public class BackClickListener implements View.OnClickListener {

    private final LandingWebActivity activity;

    public BackClickListener(LandingWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
