/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sd.mobi.media.FrameBitmapHelper, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sd.mobi.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.TextureView;

/** Frames of a video as bitmaps (for a cover while the player is not ready). */
public final class FrameBitmapHelper {

    private FrameBitmapHelper() {
    }

    /** The frame at {@code positionMs} of the video; null when it cannot be read. */
    public static Bitmap getFrameBitmap(Context context, String url, String playUrl, long positionMs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            String source = playUrl != null && playUrl.startsWith("/") ? playUrl : url;
            if (source == null) {
                return null;
            }
            if (source.startsWith("/")) {
                retriever.setDataSource(source);
            } else {
                retriever.setDataSource(source, new java.util.HashMap<String, String>());
            }
            return retriever.getFrameAtTime(positionMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Throwable e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Throwable ignored) {
            }
        }
    }

    public static Bitmap captureTextureBitmap(TextureView textureView) {
        if (textureView == null || !textureView.isAvailable()) {
            return null;
        }
        try {
            return textureView.getBitmap();
        } catch (Throwable e) {
            return null;
        }
    }
}
