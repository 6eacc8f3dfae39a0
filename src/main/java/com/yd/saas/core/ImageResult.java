/*
 * Holds one Bitmap, fixed at construction, as a TrackerMarker so it can be passed wherever markers
 * are expected.
 */
package com.yd.saas.core;

import android.graphics.Bitmap;

/**
 * 图片资源载体
 */
public class ImageResult implements TrackerMarker {

    /**
     * Bitmap 对象
     */
    public final Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public ImageResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

}
