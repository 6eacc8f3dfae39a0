/*
 * Accepts a cache while its size stays at or below maxSize bytes, and rejects limits that are not
 * positive.
 */
package com.yd.saas.sd.mobi.media;

import java.io.File;

public class SizeLimitedCache extends DiskCacheLimit {
    public final long maxSize;

    public SizeLimitedCache(long maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.maxSize = maxSize;
    }

    /**
     * Only fileSize is checked; the file and the file count are ignored.
     */
    @Override
    public boolean isWithinLimit(File file, long fileSize, int fileListSize) {
        return fileSize <= maxSize;
    }
}
