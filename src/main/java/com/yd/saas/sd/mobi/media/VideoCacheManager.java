/*
 * Lazily builds one shared HttpProxyCacheServer and turns http or https video URLs into its proxy
 * URLs. Every failure in getProxyUrl returns the input URL instead.
 */
package com.yd.saas.sd.mobi.media;

import android.content.Context;
import android.text.TextUtils;

public final class VideoCacheManager {

    public static volatile VideoCacheManager instance;
    public volatile HttpProxyCacheServer proxyServer;

    /**
     * Uses double-checked locking, and the volatile field lets other threads see the finished
     * instance without taking the lock.
     */
    public static VideoCacheManager getInstance() {
        if (instance == null) {
            synchronized (VideoCacheManager.class) {
                if (instance == null) {
                    instance = new VideoCacheManager();
                }
            }
        }
        return instance;
    }

    public static boolean isHttpUrl(String videoUrl) {
        String lowerUrl = videoUrl.toLowerCase();
        return lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://");
    }

    /**
     * Builds the server once under this instance's lock, using the application context so a passed
     * Activity is not kept. The cache limit is 128 MiB, which is 134217728 bytes.
     */
    public final HttpProxyCacheServer getProxyServer(Context context) {
        if (proxyServer == null) {
            synchronized (this) {
                if (proxyServer == null) {
                    Context appContext = context.getApplicationContext();
                    proxyServer = new HttpProxyCacheServer.Builder(appContext)
                            .maxCacheSize(128 * 1024L * 1024L)
                            .build();
                    Logger.debug("VideoCacheManager", "HttpProxyCacheServer created");
                }
            }
        }
        return proxyServer;
    }

    public String getProxyUrl(Context context, String videoUrl) {
        if (TextUtils.isEmpty(videoUrl) || context == null) {
            return videoUrl;
        }
        // Sources that are not http, such as local paths, are returned unchanged.
        if (!isHttpUrl(videoUrl)) {
            return videoUrl;
        }
        try {
            HttpProxyCacheServer server = getProxyServer(context);
            if (server == null) {
                return videoUrl;
            }
            String proxyUrl = server.getProxyUrl(videoUrl);
            Logger.debug("VideoCacheManager", "proxyUrl=" + proxyUrl);
            if (TextUtils.isEmpty(proxyUrl)) {
                return videoUrl;
            }
            return proxyUrl;
        } catch (Throwable e) {
            Logger.error("VideoCacheManager", "getProxyUrl failed, fallback to origin url", e);
            return videoUrl;
        }
    }
}
