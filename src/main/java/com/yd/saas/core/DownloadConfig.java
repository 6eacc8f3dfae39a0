/*
 * Holds settings for a file download with preset defaults. Callers fill it either by assigning the
 * public fields or through DownloadConfigBuilder, which sets only the directory, the timeouts and
 * the redirect and resume options. getDefaultDownloadDir supplies a directory path under the app's
 * cache.
 */
package com.yd.saas.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DownloadConfig {
    public String downloadDir;
    public String fileName;
    /**
     * Defaults are 15000 for both timeouts, a buffer size of 8192, up to 10 redirects and 3
     * retries. The directory, file name and URL stay null until they are set.
     */
    public int connectTimeout = 15000;
    public int readTimeout = 15000;
    public int bufferSize = 8192;
    public long progressUpdateInterval = 500;
    public int maxRedirects = 10;
    public int maxRetryCount = 3;
    public long retryDelayMs = 1000L;
    public boolean autoResolveRedirect = true;
    public boolean enableResume = true;
    public boolean verbose = false;
    public String userAgent = "Mozilla/5.0 (Linux; Android)";
    public String downloadUrl;

    public DownloadConfig() {
    }

    // Getter methods
    public String getDownloadDir() {
        return downloadDir;
    }


    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public long getProgressUpdateInterval() {
        return progressUpdateInterval;
    }

    public int getMaxRedirects() {
        return maxRedirects;
    }


    public String getUserAgent() {
        return userAgent;
    }

    public boolean isAutoResolveRedirect() {
        return autoResolveRedirect;
    }

    public boolean isEnableResume() {
        return enableResume;
    }


    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public String toString() {
        // userAgent, downloadUrl, verbose and retryDelayMs are left out of this text.
        return "DownloadConfig{" +
                "downloadDir='" + downloadDir + '\'' +
                ", fileName='" + fileName + '\'' +
                ", connectTimeout=" + connectTimeout +
                ", readTimeout=" + readTimeout +
                ", bufferSize=" + bufferSize +
                ", progressUpdateInterval=" + progressUpdateInterval +
                ", maxRedirects=" + maxRedirects +
                ", maxRetryCount=" + maxRetryCount +
                ", autoResolveRedirect=" + autoResolveRedirect +
                ", enableResume=" + enableResume +
                '}';
    }

    // Builder类
    public static class DownloadConfigBuilder {
        /**
         * build returns this same instance, not a copy, so setters called after build still change
         * the returned config.
         */
        public DownloadConfig config;

        public DownloadConfigBuilder() {
            config = new DownloadConfig();
        }

        public DownloadConfigBuilder setDownloadDir(String downloadDir) {
            config.downloadDir = downloadDir;
            return this;
        }


        public DownloadConfigBuilder setConnectTimeout(int connectTimeout) {
            config.connectTimeout = connectTimeout;
            return this;
        }

        public DownloadConfigBuilder setReadTimeout(int readTimeout) {
            config.readTimeout = readTimeout;
            return this;
        }


        public DownloadConfigBuilder setAutoResolveRedirect(boolean autoResolveRedirect) {
            config.autoResolveRedirect = autoResolveRedirect;
            return this;
        }

        public DownloadConfigBuilder setEnableResume(boolean enableResume) {
            config.enableResume = enableResume;
            return this;
        }


        public DownloadConfig build() {
            return config;
        }
    }

    /**
     * Without an application context it returns a path under the external storage root and does
     * not create it. Otherwise it uses the external cache dir, falls back to the internal cache
     * dir when that is null, and creates the flownet/downloads folder beneath it.
     */
    public static String getDefaultDownloadDir() {
        Context context = AppContextHolder.getInstance().getApplication();
        if (null == context) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/flownet/downloads";
        }
        File externalCacheDir = context.getExternalCacheDir();
        File targetDir;
        if (externalCacheDir != null) {
            targetDir = externalCacheDir;
        } else{
            targetDir = context.getCacheDir();
        }
        File flowDir = new File(targetDir, "flownet/downloads");
        if (!flowDir.exists()) {
            // The mkdirs result is not checked, so the returned path may not exist if creation
            // fails.
            flowDir.mkdirs();
        }
        return flowDir.getAbsolutePath();
    }
}
