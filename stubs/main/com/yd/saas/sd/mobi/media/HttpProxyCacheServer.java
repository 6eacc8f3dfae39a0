/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sd.mobi.media.HttpProxyCacheServer, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sd.mobi.media;

import android.content.Context;

/**
 * The local caching proxy for ad videos. The proxy is not rebuilt: a video is played from its
 * own URL.
 */
public class HttpProxyCacheServer {

    private final long maxCacheSize;

    private HttpProxyCacheServer(Builder builder) {
        this.maxCacheSize = builder.maxCacheSize;
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public static class Builder {
        private final Context context;
        private long maxCacheSize;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder maxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
