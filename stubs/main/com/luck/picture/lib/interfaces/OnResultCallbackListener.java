/*
 * Stand-in for PictureSelector (com.luck.picture.lib), written for this project; only the members
 * the app calls (WatchFaceEditActivity uses the 2.x builder API, PhotoPickerDelegate and the base
 * picture screen use LocalMedia, OnResultCallbackListener and ImageEngine). The gallery is the
 * system picker; cropping is plain and centred. Not the original library.
 */
package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

/** Told the selected media, or that the selection was cancelled. */
public interface OnResultCallbackListener<T> {

    void onResult(ArrayList<T> result);

    void onCancel();
}
