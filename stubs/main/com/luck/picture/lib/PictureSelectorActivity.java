/*
 * Stand-in for PictureSelector (com.luck.picture.lib), written for this project; only the members
 * the app calls (WatchFaceEditActivity uses the 2.x builder API, PhotoPickerDelegate and the base
 * picture screen use LocalMedia, OnResultCallbackListener and ImageEngine). The gallery is the
 * system picker; cropping is plain and centred. Not the original library.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs one selection: asks the system picker for pictures, copies each into the cache (path and
 * real path), crops it when asked (centred to the ratio, scaled to the crop size, saved as the cut
 * path) and returns the LocalMedia list to the caller. Cancelled when the picker is.
 */
public class PictureSelectorActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Pictures come from the system document picker (ACTION_GET_CONTENT), unlike
            // PictureSelector, which shows its own album grid with camera and preview. The camera,
            // preview and image engine settings reach no extra, so they have no effect here.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType(PictureMimeType.toMimePattern(getIntent().getIntExtra(PictureSelectionModel.EXTRA_CHOOSE_MODE, PictureMimeType.ofImage())))
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE,
                            getIntent().getIntExtra(PictureSelectionModel.EXTRA_SELECTION_MODE, PictureConfig.MULTIPLE) == PictureConfig.MULTIPLE);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        if (getIntent().getIntExtra(PictureSelectionModel.EXTRA_SELECTION_MODE, PictureConfig.MULTIPLE) == PictureConfig.SINGLE && uris.size() > 1) {
            uris = uris.subList(0, 1);
        }
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (Uri uri : uris) {
            try {
                result.add(toMedia(uri));
            } catch (IOException ignored) {
            }
        }
        if (result.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, PictureSelector.putIntentResult(result));
        }
        finish();
    }

    private LocalMedia toMedia(Uri uri) throws IOException {
        File dir = new File(getCacheDir(), "picture_selector");
        dir.mkdirs();
        File copy = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()));
        try (InputStream in = "file".equals(uri.getScheme()) && uri.getPath() != null
                ? new FileInputStream(uri.getPath()) : getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                throw new IOException("Cannot read " + uri);
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        LocalMedia media = new LocalMedia();
        media.setPath(copy.getAbsolutePath());
        media.setRealPath(copy.getAbsolutePath());
        media.setMimeType(getContentResolver().getType(uri));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(copy.getAbsolutePath(), bounds);
        media.setWidth(bounds.outWidth);
        media.setHeight(bounds.outHeight);
        if (getIntent().getBooleanExtra(PictureSelectionModel.EXTRA_ENABLE_CROP, false)) {
            Bitmap source = BitmapFactory.decodeFile(copy.getAbsolutePath());
            if (source == null) {
                throw new IOException("Cannot decode " + uri);
            }
            int cropW = getIntent().getIntExtra(PictureSelectionModel.EXTRA_CROP_WIDTH, 0);
            int cropH = getIntent().getIntExtra(PictureSelectionModel.EXTRA_CROP_HEIGHT, 0);
            int ax = getIntent().getIntExtra(PictureSelectionModel.EXTRA_ASPECT_X, 0);
            int ay = getIntent().getIntExtra(PictureSelectionModel.EXTRA_ASPECT_Y, 0);
            if (ax <= 0 || ay <= 0) {
                ax = cropW;
                ay = cropH;
            }
            // Cropping happens with no user step: the stub always takes the centred region at the
            // ratio. PictureSelector instead opens an interactive crop screen where the user
            // moves, scales and rotates the frame.
            Bitmap cut = cropCentered(source, ax, ay);
            if (cropW > 0 && cropH > 0) {
                cut = Bitmap.createScaledBitmap(cut, cropW, cropH, true);
            }
            File cutFile = new File(dir, "CUT_" + copy.getName() + ".png");
            try (OutputStream out = new FileOutputStream(cutFile)) {
                cut.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            media.setCutPath(cutFile.getAbsolutePath());
            media.setCut(true);
            media.setWidth(cut.getWidth());
            media.setHeight(cut.getHeight());
        }
        return media;
    }

    /** The largest centred part of source with ratio x:y (source itself without a ratio). */
    private static Bitmap cropCentered(Bitmap source, int x, int y) {
        if (x <= 0 || y <= 0) {
            return source;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int cw = w;
        int ch = (int) Math.round(w * (double) y / x);
        if (ch > h) {
            ch = h;
            cw = (int) Math.round(h * (double) x / y);
        }
        cw = Math.max(1, Math.min(w, cw));
        ch = Math.max(1, Math.min(h, ch));
        return Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }
}
