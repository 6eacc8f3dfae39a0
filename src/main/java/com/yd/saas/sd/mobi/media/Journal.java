/*
 * Stores and looks up CacheItem entries by string key.
 */
package com.yd.saas.sd.mobi.media;

public interface Journal {

    CacheItem get(final String key);

    void put(final String key, final CacheItem cacheItem);
}
