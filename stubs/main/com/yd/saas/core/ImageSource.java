/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.ImageSource, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core;

import android.graphics.Bitmap;

/** A decoded image. */
public class ImageSource implements TrackerMarker {

    private final Bitmap bitmap;

    private ImageSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static ImageSource fromBitmap(Bitmap bitmap) {
        return new ImageSource(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
