/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sd.mobi.media.UrlProxyManager, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sd.mobi.media;

import android.content.Context;

/**
 * Gives the URL a video is played from. The local caching proxy is not rebuilt, so the video plays
 * from its own URL.
 */
public final class UrlProxyManager {

    private static final UrlProxyManager INSTANCE = new UrlProxyManager();

    private UrlProxyManager() {
    }

    public static UrlProxyManager getInstance() {
        return INSTANCE;
    }

    public String getProxyUrl(Context context, String url) {
        return url;
    }
}
