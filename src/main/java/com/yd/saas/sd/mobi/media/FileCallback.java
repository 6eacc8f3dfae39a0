/*
 * Callback that receives a file, the URL it belongs to and a total size.
 */
package com.yd.saas.sd.mobi.media;

import java.io.File;

public interface FileCallback {

    void onFileReady(File file, String url, int totalSize);

}
