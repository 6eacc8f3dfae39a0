/*
 * Marks the reward activity's icon as ready once the file downloader reports the icon file. The
 * file itself is not read here.
 */
package com.yd.saas.sa.stc.reward;

import com.yd.saas.open.widget.ad.reward.RewardActivity;
import com.yd.saas.sa.stc.manager.FileDownloader;

import java.io.File;

public class IconDownloadCallback implements FileDownloader.Callback {

    private final RewardActivity activity;

    public IconDownloadCallback(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloaded(File file) {
        RewardActivity.setIconReady(activity, true);
    }
}
