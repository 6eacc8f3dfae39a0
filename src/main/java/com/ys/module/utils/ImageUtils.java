package com.ys.module.utils;

import android.text.TextUtils;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.shaper.CircleImageShaper;

/**
 * Loads profile pictures into Sketch image views.
 */
public class ImageUtils {

    /**
     * Shows the picture at path (a URL or a local file path) cut to a circle. The default picture
     * is shown while loading, when loading fails and when path is empty.
     */
    public static void loadHead(String path, SketchImageView imageView, int defaultResId) {
        if (imageView == null) {
            return;
        }
        imageView.getOptions()
                .setLoadingImage(defaultResId)
                .setErrorImage(defaultResId)
                .setShaper(new CircleImageShaper());
        if (TextUtils.isEmpty(path)) {
            imageView.displayResourceImage(defaultResId);
        } else {
            imageView.displayImage(path);
        }
    }
}
