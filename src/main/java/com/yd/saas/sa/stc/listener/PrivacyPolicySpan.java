/*
 * A clickable text span that opens LandingWebActivity with a page title and a url. The public
 * constructor fills these with "隐私政策" and the app's privacy url.
 */
package com.yd.saas.sa.stc.listener;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.yd.saas.core.bean.BidBean;
import com.yd.saas.open.activity.LandingDownLoadActivity;
import com.yd.saas.open.activity.LandingWebActivity;

public class PrivacyPolicySpan extends ClickableSpan {

    private final Activity activity;
    private final String title;
    private final String url;

    public PrivacyPolicySpan(LandingDownLoadActivity activity, BidBean.AdsBean.AdAppBean app) {
        this(activity, "隐私政策", app.getPrivacyUrl());
    }

    /**
     * Package-private so that subclasses such as PermissionSpan can supply their own title and
     * url.
     */
    PrivacyPolicySpan(Activity activity, String title, String url) {
        this.activity = activity;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        // The title and url are passed as the "title" and "url" extras of the intent.
        activity.startActivity(new Intent(activity, LandingWebActivity.class).putExtra("title", title).putExtra("url", url));
    }
}
