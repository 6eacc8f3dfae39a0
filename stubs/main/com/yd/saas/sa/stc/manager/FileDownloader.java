// Stand-in for the Stars ad engine's FileDownloader: downloads nothing, does no network or tracking.
package com.yd.saas.sa.stc.manager;

import java.io.File;

public class FileDownloader {

    public interface Callback {
        void onDownloaded(File file);
    }

    public static class Holder {
        public static final FileDownloader INSTANCE = new FileDownloader();
    }

    public void download(String url, File file, Callback callback) {
    }
}
