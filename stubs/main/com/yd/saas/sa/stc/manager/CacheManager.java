// Stand-in for the Stars ad engine's CacheManager: reads the files cached under the temp folder, does no network or tracking.
package com.yd.saas.sa.stc.manager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public File getFile(String url) {
        return new File(new File(System.getProperty("java.io.tmpdir"), "saas_s"), Integer.toHexString(url.hashCode()));
    }

    public String getCachePath(String url) {
        return getFile(url).getPath();
    }

    public byte[] getBytes(String url, CacheType type) {
        if (url == null) {
            return null;
        }
        try {
            return Files.readAllBytes(getFile(url).toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
