/*
 * A clickable text span that opens the ad app's permission url under the title "应用权限", through the
 * same path as PrivacyPolicySpan.
 */
package com.yd.saas.sa.stc.listener;

import com.yd.saas.core.bean.BidBean;
import com.yd.saas.open.activity.LandingDownLoadActivity;

public class PermissionSpan extends PrivacyPolicySpan {

    public PermissionSpan(LandingDownLoadActivity activity, BidBean.AdsBean.AdAppBean app) {
        super(activity, "应用权限", app.getPermissionUrl());
    }
}
