/*
 * Extracts a still frame as a Bitmap from a video, either by decoding a URL or path with
 * MediaMetadataRetriever or by copying what a TextureView shows. fromVideo first picks a source
 * with resolveDataSource, which prefers the cache proxy URL from VideoCacheManager, and then
 * decodes it with fromVideoUrl. Each entry point logs its failures and returns null instead of
 * throwing.
 */
package com.yd.saas.sd.mobi.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.view.TextureView;

import java.util.HashMap;

public abstract class FrameBitmap {

    public static Bitmap fromVideo(Context context, String remoteUrl, String localPath, long thumbnailTimeMs) {
        try {
            return fromVideoUrl(resolveDataSource(context, remoteUrl, localPath), thumbnailTimeMs);
        } catch (Exception e) {
            Logger.error("FrameBitmap", "fromVideo", e);
        }
        return null;
    }


    public static Bitmap fromTextureView(TextureView textureView) {

        // getBitmap needs an available surface, so a view that is not ready gives null.
        if (textureView == null || !textureView.isAvailable()) {
            return null;
        }
        try {
            return textureView.getBitmap();
        } catch (Exception e) {
            Logger.error("FrameBitmap", "fromTextureView fail", e);
            return null;
        }
    }

    public static Bitmap fromVideoUrl(String dataSource, long thumbnailTimeMs) {

        if (TextUtils.isEmpty(dataSource)) {
            return null;
        }
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        try {
            if (dataSource.startsWith("file://")) {
                metadataRetriever.setDataSource(dataSource.substring(7));
            } else {
                metadataRetriever.setDataSource(dataSource, new HashMap<String, String>());
            }
            // The retriever takes microseconds, so 1500 ms becomes 1500000 µs.
            long timeUs = thumbnailTimeMs * 1000;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                return metadataRetriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            } else {
                return metadataRetriever.getFrameAtTime(timeUs);
            }
        } catch (Exception e) {
            Logger.error("FrameBitmap", "fromVideoUrl fail, url=" + dataSource, e);
            return null;
        } finally {
            try {
                // Runs in finally so the retriever is released after both success and failure.
                metadataRetriever.release();
            } catch (Exception e2) {
                // ignore
            }
        }
    }

    public static String resolveDataSource(Context context, String remoteUrl, String localPath) {
        try {
            // getProxyUrl returns the remote URL itself when it cannot proxy, so localPath is used
            // only when the context is null or remoteUrl is empty. If both are empty, the empty
            // remoteUrl makes fromVideoUrl return null.
            if (context != null && !TextUtils.isEmpty(remoteUrl)) {
                String proxyUrl = VideoCacheManager.getInstance().getProxyUrl(context, remoteUrl);
                if (!TextUtils.isEmpty(proxyUrl)) {
                    return proxyUrl;
                }
            }
            if (!TextUtils.isEmpty(localPath)) {
                return localPath;
            }
        } catch (Exception e) {
            Logger.error("FrameBitmap", "resolveDataSource", e);
        }
        return remoteUrl;
    }
}
