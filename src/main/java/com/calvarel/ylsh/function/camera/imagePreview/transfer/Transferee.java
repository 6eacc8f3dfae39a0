/*
 * Shows the images of a TransferConfig one at a time in a full-screen dialog that holds a single
 * ImageView. apply must come before show. show builds the dialog and the view, and load puts the
 * current image in. Each tap moves the config's index forward, and the tap after the last image
 * closes the dialog. destroy dismisses the dialog and drops it and the view, so a later show
 * builds them again.
 */
package com.calvarel.ylsh.function.camera.imagePreview.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * Full-screen preview of the images of a {@link TransferConfig}: a tap shows the next image, and
 * the preview closes after the last one or with the back key.
 */
public class Transferee {

    private final Context context;
    private TransferConfig config;
    private Dialog dialog;
    private ImageView imageView;

    private Transferee(Context context) {
        this.context = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    public void show() {
        // With no config, no images or a dialog already open, nothing is built, so repeated show
        // calls do not stack dialogs.
        if (config == null || config.getSourceImageList().isEmpty() || isShown()) {
            return;
        }
        imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> {
            // Example: with three images and index 2, next is 3, which is not below the size of 3,
            // so the preview closes instead of loading.
            int next = config.getNowThumbnailIndex() + 1;
            if (next < config.getSourceImageList().size()) {
                config.setNowThumbnailIndex(next);
                load();
            } else {
                dismiss();
            }
        });
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        load();
        dialog.show();
    }

    public boolean isShown() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShown()) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        dismiss();
        dialog = null;
        imageView = null;
    }

    private void load() {
        List<String> list = config.getSourceImageList();
        // The index is clamped to the list, so a start index of 5 on a three-image list shows the
        // last image and -1 shows the first.
        int index = Math.max(0, Math.min(config.getNowThumbnailIndex(), list.size() - 1));
        Glide.with(context).load(new File(list.get(index))).into(imageView);
    }
}
