package com.calvarel.ylsh.base.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.calvarel.ylsh.delegeta.PhotoPickerDelegate;
import com.calvarel.ylsh.utils.RealPathFromUriUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Base for screens that take a picture from the phone.
 * <ul>
 * <li>gallery() / galleryWithoutCrop(): the gallery app; the picture, cropped with buildOptions()
 * or not, comes back through onImageSelect (real path, and the cropped file as the cut path).</li>
 * <li>openAlbum(isCrop): the system photo picker through PhotoPickerDelegate; an uncropped picture
 * comes back through setSelectImage with its path, Uri and bitmap, a cropped one through
 * onImageSelect.</li>
 * <li>A UCrop started by the screen itself with UCrop.REQUEST_CROP comes back through
 * handleCropResult: its result Intent, or null when the crop was cancelled.</li>
 * </ul>
 */
public abstract class BasePictureActivity extends BaseActivity implements PhotoPickerDelegate.OnPhotoPickedListener {
    private static final int REQUEST_GALLERY = 0x1201;
    private static final int REQUEST_GALLERY_CROP = 0x1202;

    private PhotoPickerDelegate photoPickerDelegate;
    /**
     * Whether the picture the gallery returns is cropped before onImageSelect.
     */
    private boolean isGalleryCrop;
    /**
     * Real path of the gallery picture while it is being cropped.
     */
    private String galleryRealPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The picker's result launchers must be registered before the activity is started.
        photoPickerDelegate = new PhotoPickerDelegate(this, false);
        photoPickerDelegate.setOnPhotoPickedListener(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Result of a UCrop the screen started with UCrop.REQUEST_CROP; null if it was cancelled.
     */
    protected abstract void handleCropResult(Intent result);

    /**
     * Pictures chosen through gallery(), galleryWithoutCrop() or a cropping openAlbum(true).
     */
    protected abstract void onImageSelect(List<LocalMedia> localMedia);

    /**
     * Picture chosen through openAlbum(false).
     */
    protected void setSelectImage(String fileName, Uri uri, Bitmap image) {
    }

    /**
     * Crop settings: the whole picture area can be chosen freely and is saved as PNG at full
     * quality.
     */
    protected UCrop.Options buildOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(true);
        options.setShowCropGrid(false);
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);
        return options;
    }

    protected void gallery() {
        openGallery(true);
    }

    protected void galleryWithoutCrop() {
        openGallery(false);
    }

    private void openGallery(boolean crop) {
        isGalleryCrop = crop;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * Opens the system photo picker. With isCrop the picture is cropped square first.
     */
    protected void openAlbum(boolean isCrop) {
        photoPickerDelegate.setCrop(isCrop);
        if (isCrop) {
            photoPickerDelegate.setCropWidth(1);
            photoPickerDelegate.setCropHeight(1);
        }
        photoPickerDelegate.launchPhotoPicker();
    }

    @Override
    public void onPhotoPicked(String path, Uri uri, Bitmap bitmap) {
        setSelectImage(path, uri, bitmap);
    }

    @Override
    public void onCropImg(String path) {
        onImageSelect(singleMedia(path, path));
    }

    @Override
    public void onOldPhotoPicked(String path) {
        onImageSelect(singleMedia(path, null));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UCrop.REQUEST_CROP) {
            handleCropResult(resultCode == RESULT_OK ? data : null);
        } else if (requestCode == REQUEST_GALLERY) {
            if (resultCode != RESULT_OK || data == null || data.getData() == null) {
                return;
            }
            Uri uri = data.getData();
            String realPath = RealPathFromUriUtils.getRealPathFromUri(this, uri);
            if (isGalleryCrop) {
                galleryRealPath = realPath;
                File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".png");
                Intent cropIntent = UCrop.of(uri, Uri.fromFile(out))
                        .withOptions(buildOptions())
                        .getIntent(this);
                startActivityForResult(cropIntent, REQUEST_GALLERY_CROP);
            } else {
                onImageSelect(singleMedia(realPath, null));
            }
        } else if (requestCode == REQUEST_GALLERY_CROP) {
            if (resultCode != RESULT_OK || data == null) {
                return;
            }
            Uri output = UCrop.getOutput(data);
            if (output == null) {
                return;
            }
            onImageSelect(singleMedia(galleryRealPath, output.getPath()));
        }
    }

    private static List<LocalMedia> singleMedia(String realPath, String cutPath) {
        LocalMedia media = new LocalMedia();
        media.setPath(realPath);
        media.setRealPath(realPath);
        if (cutPath != null) {
            media.setCutPath(cutPath);
            media.setCut(true);
        }
        List<LocalMedia> list = new ArrayList<>();
        list.add(media);
        return list;
    }
}
