/*
 * Records in the landing activity that the install result arrived, then relabels all three of its
 * download buttons "打开应用".
 */
package com.yd.saas.sa.stc.listener;

import com.yd.saas.open.activity.LandingDownLoadActivity;

public class InstallResultListener {

    private final LandingDownLoadActivity activity;

    public InstallResultListener(LandingDownLoadActivity activity) {
        this.activity = activity;
    }

    public void onInstalled() {
        LandingDownLoadActivity.setInstallResultReceived(activity, true);
        activity.scrollDownloadButton.setText("打开应用");
        activity.floatDownloadButton.setText("打开应用");
        activity.landOperateButton.setText("打开应用");
    }
}
