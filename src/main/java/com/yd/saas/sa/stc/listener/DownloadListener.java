/*
 * Mirrors the landing activity's download model on its three progress buttons and two delete
 * buttons. It rewrites them all each time the download receiver reports a change.
 */
package com.yd.saas.sa.stc.listener;

import android.view.View;

import com.yd.saas.core.db.impl.DownModel;
import com.yd.saas.open.activity.LandingDownLoadActivity;
import com.yd.saas.open.widget.StarsProgressButton;
import com.yd.saas.sa.stc.download.DownloadReceiver;

public class DownloadListener implements DownloadReceiver.Listener {

    private final LandingDownLoadActivity activity;

    public DownloadListener(LandingDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadChanged() {
        DownModel model = activity.downModel;
        // With no model yet there is nothing to show, and the buttons keep their current state.
        if (model == null) {
            return;
        }
        // A state of 2 switches all three buttons to the "安装" label at full progress; any other
        // state shows the model's percent, e.g. "42%" at 42.
        boolean done = model.getState() == 2;
        for (StarsProgressButton button : new StarsProgressButton[]{activity.scrollDownloadButton,
                activity.floatDownloadButton, activity.landOperateButton}) {
            button.setText(done ? "安装" : model.getPercent() + "%");
            button.setProgress(done ? 100 : model.getPercent());
        }
        // The delete buttons are visible only in state 2 and are gone otherwise.
        activity.scrollDeleteButton.setVisibility(done ? View.VISIBLE : View.GONE);
        activity.floatDeleteButton.setVisibility(done ? View.VISIBLE : View.GONE);
    }
}
