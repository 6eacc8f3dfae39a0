/*
 * Passes every broadcast it receives on to the listener, if one is set, without reading the
 * intent.
 */
package com.yd.saas.sa.stc.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadReceiver extends BroadcastReceiver {

    public interface Listener {
        void onDownloadChanged();
    }

    /**
     * While this is null, received broadcasts are dropped.
     */
    public Listener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onDownloadChanged();
        }
    }

    public void reset() {
    }
}
