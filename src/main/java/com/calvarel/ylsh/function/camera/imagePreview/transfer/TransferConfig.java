/*
 * Holds the image paths of a preview and the index of the image it starts on. The Builder fills
 * one instance, and create returns that same instance. Transferee later moves the index forward as
 * the user taps.
 */
package com.calvarel.ylsh.function.camera.imagePreview.transfer;

import java.util.ArrayList;
import java.util.List;

/**
 * What a {@link Transferee} preview shows: the image paths and the one shown first.
 */
public class TransferConfig {

    private final List<String> sourceImageList = new ArrayList<>();
    private int nowThumbnailIndex;

    public static Builder build() {
        return new Builder();
    }

    public List<String> getSourceImageList() {
        return sourceImageList;
    }

    public int getNowThumbnailIndex() {
        return nowThumbnailIndex;
    }

    public void setNowThumbnailIndex(int nowThumbnailIndex) {
        this.nowThumbnailIndex = nowThumbnailIndex;
    }

    public static class Builder {
        private final TransferConfig config = new TransferConfig();

        public Builder setSourceImageList(List<String> list) {
            // Clearing first means a second call replaces the list rather than appending to it. A
            // null list leaves the config with no images, so Transferee.show does nothing.
            config.sourceImageList.clear();
            if (list != null) {
                config.sourceImageList.addAll(list);
            }
            return this;
        }

        public Builder setNowThumbnailIndex(int index) {
            config.nowThumbnailIndex = index;
            return this;
        }

        public TransferConfig create() {
            return config;
        }
    }
}
