/*
 * Stand-in for the ad SDK's missing type com.yd.saas.common.util.ImageUtils, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/** Image helpers. */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** A small "ad" badge bitmap with the given text (white on translucent black). */
    public static Bitmap textToAdLogo(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(24);
        paint.setColor(Color.WHITE);
        Rect bounds = new Rect();
        String t = text == null ? "" : text;
        paint.getTextBounds(t, 0, t.length(), bounds);
        int w = Math.max(1, bounds.width() + 12);
        int h = Math.max(1, bounds.height() + 8);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.argb(128, 0, 0, 0));
        canvas.drawText(t, 6, h - 4 - bounds.bottom, paint);
        return bitmap;
    }
}
