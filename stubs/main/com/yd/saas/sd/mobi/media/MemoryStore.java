/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sd.mobi.media.MemoryStore, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sd.mobi.media;

import java.util.concurrent.ConcurrentHashMap;

/** A cache journal kept in memory. */
public class MemoryStore implements Journal {

    private final ConcurrentHashMap<String, CacheItem> items = new ConcurrentHashMap<>();

    @Override
    public CacheItem get(String key) {
        return key == null ? null : items.get(key);
    }

    @Override
    public void put(String key, CacheItem cacheItem) {
        if (key != null && cacheItem != null) {
            items.put(key, cacheItem);
        }
    }
}
