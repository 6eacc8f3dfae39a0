package com.calvarel.ylsh.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

/**
 * Tints an image (the watch-face time digits) in one colour.
 */
public class ImageTintUtils {

    /**
     * @param colorRes a colour resource id
     */
    public static void changeImageTint(Context context, ImageView imageView, int colorRes) {
        setTint(imageView, ContextCompat.getColor(context, colorRes));
    }

    /**
     * @param hexColor "RRGGBB" or "AARRGGBB", without "#"
     */
    public static void changeImageTintRGB(ImageView imageView, String hexColor) {
        setTint(imageView, Color.parseColor("#" + hexColor));
    }

    private static void setTint(ImageView imageView, int color) {
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color));
    }
}
