// Stand-in for the Stars ad engine's InstallHelper: watches no installs, does no network or tracking.
package com.yd.saas.sa.stc.receiver;

import com.yd.saas.open.activity.LandingDownLoadActivity;
import com.yd.saas.sa.stc.listener.InstallResultListener;

public class InstallHelper {

    public InstallResultListener listener;

    public InstallHelper(LandingDownLoadActivity activity) {
    }

    public void setListener(InstallResultListener listener) {
        this.listener = listener;
    }

    public void reset() {
        listener = null;
    }
}
