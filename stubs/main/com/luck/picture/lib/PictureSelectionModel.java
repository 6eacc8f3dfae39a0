/*
 * Stand-in for PictureSelector (com.luck.picture.lib), written for this project; only the members
 * the app calls (WatchFaceEditActivity uses the 2.x builder API, PhotoPickerDelegate and the base
 * picture screen use LocalMedia, OnResultCallbackListener and ImageEngine). The gallery is the
 * system picker; cropping is plain and centred. Not the original library.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;

/** Settings of one selection; forResult starts it. */
public class PictureSelectionModel {

    static final String EXTRA_CHOOSE_MODE = "com.luck.picture.ChooseMode";
    static final String EXTRA_SELECTION_MODE = "com.luck.picture.SelectionMode";
    static final String EXTRA_ENABLE_CROP = "com.luck.picture.EnableCrop";
    static final String EXTRA_CROP_WIDTH = "com.luck.picture.CropWidth";
    static final String EXTRA_CROP_HEIGHT = "com.luck.picture.CropHeight";
    static final String EXTRA_ASPECT_X = "com.luck.picture.AspectX";
    static final String EXTRA_ASPECT_Y = "com.luck.picture.AspectY";

    private final Activity activity;
    private final int chooseMode;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean enableCrop;
    private int cropWidth;
    private int cropHeight;
    private int aspectX;
    private int aspectY;
    private boolean previewImage = true;
    private boolean camera = true;
    private boolean rotateEnabled = true;
    private boolean scaleEnabled = true;
    private boolean freeStyleCropEnabled;
    private ImageEngine imageEngine;

    PictureSelectionModel(Activity activity, int chooseMode) {
        this.activity = activity;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel isPreviewImage(boolean enable) {
        previewImage = enable;
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        camera = enable;
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean enable) {
        enableCrop = enable;
        return this;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean enable) {
        rotateEnabled = enable;
        return this;
    }

    /** Size in pixels of the cropped picture. */
    public PictureSelectionModel cropImageWideHigh(int width, int height) {
        cropWidth = width;
        cropHeight = height;
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean enable) {
        scaleEnabled = enable;
        return this;
    }

    /** PictureConfig.SINGLE or MULTIPLE. */
    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
        freeStyleCropEnabled = enable;
        return this;
    }

    /** Crop ratio x:y. */
    public PictureSelectionModel withAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    /** Starts the selection; the result comes to the activity's onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(EXTRA_CHOOSE_MODE, chooseMode)
                .putExtra(EXTRA_SELECTION_MODE, selectionMode)
                .putExtra(EXTRA_ENABLE_CROP, enableCrop)
                .putExtra(EXTRA_CROP_WIDTH, cropWidth)
                .putExtra(EXTRA_CROP_HEIGHT, cropHeight)
                .putExtra(EXTRA_ASPECT_X, aspectX)
                .putExtra(EXTRA_ASPECT_Y, aspectY);
        activity.startActivityForResult(intent, requestCode);
    }
}
