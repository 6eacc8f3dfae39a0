// Stand-in for the Stars ad engine's DownloadManager: downloads nothing, does no network or tracking.
package com.yd.saas.sa.stc.manager;

import android.content.Intent;

import com.yd.saas.core.bean.BidBean;
import com.yd.saas.core.db.impl.DownModel;
import com.yd.saas.open.activity.LandingDownLoadActivity;

public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    public DownModel currentModel;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public boolean canOpen(LandingDownLoadActivity activity, Intent intent) {
        return intent.resolveActivity(activity.getPackageManager()) != null;
    }

    public void startDownload(LandingDownLoadActivity activity, BidBean bean, long mediaId, long slotId, String uuid) {
    }

    public void unregister(LandingDownLoadActivity activity) {
    }
}
