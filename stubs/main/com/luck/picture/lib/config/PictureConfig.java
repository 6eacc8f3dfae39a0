/*
 * Stand-in for PictureSelector (com.luck.picture.lib), written for this project; only the members
 * the app calls (WatchFaceEditActivity uses the 2.x builder API, PhotoPickerDelegate and the base
 * picture screen use LocalMedia, OnResultCallbackListener and ImageEngine). The gallery is the
 * system picker; cropping is plain and centred. Not the original library.
 */
package com.luck.picture.lib.config;

/** Request code and selection modes. */
public final class PictureConfig {

    /** Default request code of a selection started with forResult. */
    public static final int CHOOSE_REQUEST = 188;
    /** Select one picture. */
    public static final int SINGLE = 1;
    /** Select several pictures. */
    public static final int MULTIPLE = 2;

    /** Result intent extra holding the selected LocalMedia list. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
