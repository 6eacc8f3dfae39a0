/*
 * Callbacks reporting a download's progress value, completion, or failure reason.
 */
package com.calvarel.ylsh.network.request.listener;

public interface DownloadListener {
    void downloadProgress(int progress);

    void downloadFinish();

    void downloadFail(String reason);

}
