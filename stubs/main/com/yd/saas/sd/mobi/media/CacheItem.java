/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sd.mobi.media.CacheItem, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sd.mobi.media;

/** One entry of the video cache journal. */
public class CacheItem {
}
