/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sd.mobi.media.DiskCacheLimit, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sd.mobi.media;

import java.io.File;

/** Decides whether a cached file may stay, given its size and the number of cached files. */
public abstract class DiskCacheLimit {

    public abstract boolean isWithinLimit(File file, long fileSize, int fileListSize);
}
