// Stand-in for the Stars ad engine's ResourceLoader: reads CacheManager's files, does no network or tracking.
package com.yd.saas.sa.stc.manager;

public class ResourceLoader extends CacheManager {

    private static final ResourceLoader INSTANCE = new ResourceLoader();

    public static ResourceLoader getInstance() {
        return INSTANCE;
    }

    public byte[] loadBytes(String url, ResourceType type) {
        return getBytes(url, null);
    }
}
