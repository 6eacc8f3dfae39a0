/*
 * Stand-in for PictureSelector (com.luck.picture.lib), written for this project; only the members
 * the app calls (WatchFaceEditActivity uses the 2.x builder API, PhotoPickerDelegate and the base
 * picture screen use LocalMedia, OnResultCallbackListener and ImageEngine). The gallery is the
 * system picker; cropping is plain and centred. Not the original library.
 */
package com.luck.picture.lib.config;

/** Kinds of media a selection may show. */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    /** MIME type pattern for a kind. */
    public static String toMimePattern(int chooseMode) {
        return chooseMode == ofImage() ? "image/*" : "*/*";
    }
}
