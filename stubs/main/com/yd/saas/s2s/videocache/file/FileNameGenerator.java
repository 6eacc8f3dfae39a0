/*
 * Stand-in for the ad SDK's missing type com.yd.saas.s2s.videocache.file.FileNameGenerator, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.s2s.videocache.file;

/** Names the cache file of a URL. */
public interface FileNameGenerator {

    String generate(String url);
}
