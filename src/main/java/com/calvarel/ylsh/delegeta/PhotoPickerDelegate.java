/*
 * Handles image picking, camera capture and cropping for an activity or a fragment, and reports
 * results through OnPhotoPickedListener. The constructors register three result launchers. The
 * system picker and the camera both pass their URI to handleCallBackUri. That method either starts
 * a UCrop session, when cropping is on and both crop dimensions are positive, or decodes the image
 * and reports it at once. Crop output returns through launcherCrop to onCropImg. Selections
 * delivered to onResult by the picture library go to onOldPhotoPicked.
 */
package com.calvarel.ylsh.delegeta;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.utils.BitmapUtils;
import com.calvarel.ylsh.utils.RealPathFromUriUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PhotoPickerDelegate implements OnResultCallbackListener<LocalMedia> {

    /**
     * cropWidth and cropHeight only set the crop's aspect ratio; while either is 0, the default,
     * images are reported uncropped even when isCrop is true.
     */
    private float cropWidth;

    private float cropHeight;

    /**
     * Application context when built from an activity; from a fragment it may be null until the
     * fragment is attached, which launchCamera checks again.
     */
    private Context context;

    private AppCompatActivity activity;

    private Fragment fragment;

    private boolean isCrop;

    private OnPhotoPickedListener onPhotoPickedListener;

    /**
     * Set by launchCamera before the camera starts and read in the camera callback; on API 29+
     * this content URI is what gets reported.
     */
    private Uri currentPhotoUri;
    /**
     * Absolute path of the camera's temp file, used below API 29, where a file URI is reported
     * instead.
     */
    private String imagePath;
    private boolean isCircle = false;

    private ActivityResultLauncher<PickVisualMediaRequest> pickMultipleVisualMedia;
    private ActivityResultLauncher<Intent> launcherCrop;
    private ActivityResultLauncher<Uri> launcherCamera;

    /**
     * Must be constructed before the activity reaches STARTED, because AndroidX only allows
     * registerForActivityResult during creation and throws otherwise.
     */
    public PhotoPickerDelegate(AppCompatActivity activity, boolean isCrop) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.isCrop = isCrop;
        if (pickMultipleVisualMedia == null) {
            pickMultipleVisualMedia = activity.registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                handleCallBackUri(uri);
            });
        }
        launcherCrop = this.activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    handleCropResult(result);
                });

        // TakePicture writes into the URI given at launch and reports only success, so the image
        // location comes from currentPhotoUri and imagePath as kept by launchCamera.
        launcherCamera = activity.registerForActivityResult(new ActivityResultContracts.TakePicture(), success -> {
            if (success && currentPhotoUri != null) {
                Log.d("Camera", "Picture taken successfully");
                // The image is saved at the specified Uri
                boolean boolSDK29Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
                // API 29+ passes the FileProvider content URI on; older versions pass a file URI
                // built from imagePath.
                if (boolSDK29Plus) {
                    if (currentPhotoUri == null) {
                        return;
                    }
                    handleCallBackUri(currentPhotoUri);
                } else {
                    File file = new File(imagePath);
                    Uri uri = Uri.fromFile(file);
                    handleCallBackUri(uri);
                }
            }
        });

    }


    /**
     * Same wiring as the activity constructor, registered on the fragment, so it must also run
     * before the fragment is started; activity and context come from the fragment and may be null
     * if it is not attached yet.
     */
    public PhotoPickerDelegate(Fragment fragment, boolean isCrop) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.isCrop = isCrop;
        this.activity = (AppCompatActivity) fragment.getActivity();
        if (pickMultipleVisualMedia == null) {
            pickMultipleVisualMedia = fragment.registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), (uri) -> {
                handleCallBackUri(uri);
            });
        }

        launcherCrop = this.fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    handleCropResult(result);
                });

        launcherCamera = fragment.registerForActivityResult(new ActivityResultContracts.TakePicture(), success -> {
            if (success && currentPhotoUri != null) {
                Log.d("Camera", "Picture taken successfully");
                // The image is saved at the specified Uri
                boolean boolSDK29Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
                if (boolSDK29Plus) {
                    if (currentPhotoUri == null) {
                        return;
                    }
                    handleCallBackUri(currentPhotoUri);
                } else {
                    File file = new File(imagePath);
                    Uri uri = Uri.fromFile(file);
                    handleCallBackUri(uri);
                }
            }
        });
    }

    public void setCrop(boolean crop) {
        this.isCrop = crop;
    }

    /**
     * Below API 30 the storage permission is checked first, but every branch launches the system
     * image picker, which returns one URI, or null on cancel.
     */
    public void launchPhotoPicker() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (ActivityCompat.checkSelfPermission(activity != null ? activity : fragment.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity != null ? activity : fragment.getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        0x00001010);
                pickMultipleVisualMedia.launch(imageOnly);
            } else {
                pickMultipleVisualMedia.launch(imageOnly);
            }

        } else {
            pickMultipleVisualMedia.launch(imageOnly);
        }
    }

    /**
     * Field initializers run before constructor bodies, so this request is already built when any
     * launch method runs.
     */
    PickVisualMediaRequest imageOnly = new PickVisualMediaRequest.Builder()
            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
            .build();

    /**
     * Refreshes context and activity from the fragment, as they may have been null at
     * construction. Without camera permission it only requests the permission and returns, so the
     * caller must call again after it is granted.
     */
    public void launchCamera() {
        if (context == null && fragment != null) {
            context = fragment.getContext();
        }
        if (activity == null && fragment != null) {
            activity = (AppCompatActivity) fragment.getActivity();
        }
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Uri uri = createImageFile();
            if (uri != null) {
                currentPhotoUri = uri;
                launcherCamera.launch(uri);
            }
        } else {
            ActivityCompat.requestPermissions(activity != null ? activity : fragment.getActivity(), new String[]{Manifest.permission.CAMERA},
                    0x0000042A);
        }

    }

    /**
     * Creates a uniquely named JPEG in the app's external Pictures directory and wraps it in a
     * FileProvider URI the camera app can write to; the authority must match a provider declared
     * as the package name plus .fileprovider. On any failure it returns null, and launchCamera
     * then does nothing.
     */
    private Uri createImageFile() {
        try {
            File file = File.createTempFile("JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "_", ".jpg", activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            imagePath = file.getAbsolutePath();
            return FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Ignores cancelled or failed crops; otherwise it turns UCrop's output URI into a file path
     * for onCropImg.
     */
    private void handleCropResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        Uri resultUri = UCrop.getOutput(result.getData());
        if (resultUri == null) {
            return;
        }

        if (onPhotoPickedListener != null) {
            String cropPath = RealPathFromUriUtils.getRealPathFromUri(context, resultUri);
            onPhotoPickedListener.onCropImg(cropPath);
        }
    }

    /**
     * Shared sink for picker and camera results. A null URI, as from a cancelled picker, is
     * dropped on both paths: cropPhoto returns early, and the direct branch checks for it.
     */
    private void handleCallBackUri(Uri uri) {

        if (isCrop && getCropWidth() > 0 && getCropHeight() > 0) {
            cropPhoto(uri);
        } else {
            if (onPhotoPickedListener != null && uri != null) {
                Bitmap bitmap = BitmapUtils.decodeUriToBitmap(context, uri);
                onPhotoPickedListener.onPhotoPicked(RealPathFromUriUtils.getRealPathFromUri(context, uri), uri, bitmap);
            }
        }
    }


    /**
     * Only the first item is reported, using its cropped path, or the compressed path when there
     * is no cropped one.
     */
    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        String newPath;
        if (result == null || result.size() <= 0) {
            return;
        }
        LocalMedia media = result.get(0);
        if (media == null) {
            return;
        }
        newPath = media.getCutPath();
        if (TextUtils.isEmpty(newPath)) {
            newPath = media.getCompressPath();
        }

        if (onPhotoPickedListener != null) {
            onPhotoPickedListener.onOldPhotoPicked(newPath);
        }
    }

    @Override
    public void onCancel() {

    }

    /**
     * Output goes to a new path from createFile; the options hide UCrop's controls, grid and frame
     * and save as PNG at quality 100.
     */
    public void cropPhoto(Uri uri) {

        if (uri == null) {
            return;
        }

        String path = createFile();
        if (TextUtils.isEmpty(path)) {
            return;
        }

        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        //设置压缩图片质量
        options.setCompressionQuality(100);
        options.setFreeStyleCropEnabled(false);
        options.setCompressionQuality(100);
        options.setShowCropGrid(false);
        options.setCircleDimmedLayer(isCircle);
        options.setShowCropFrame(false);
        options.setCropFrameStrokeWidth(0);

        float cropWidth = getCropWidth();
        float cropHeight = getCropHeight();
        float targetX = 1;
        float targetY = 1;
        // The ratio is scaled so the shorter side is 1, e.g. width 300 and height 200 give 1.5 :
        // 1, while 200 by 300 gives 1 : 1.5.
        if (cropWidth > cropHeight) {
            targetX = cropWidth / cropHeight;
        } else if (cropWidth < cropHeight) {
            targetY = cropHeight / cropWidth;
        } else {
            targetX = targetY = 1;
        }
        // The branches differ only in which activity builds the intent; the result always comes
        // back through launcherCrop.
        if (fragment != null) {
            Intent intent = UCrop.of(uri, Uri.fromFile(new File(path)))
                    .withOptions(options)
                    .withAspectRatio(targetX, targetY).getIntent(fragment.getActivity());
            launcherCrop.launch(intent);
        } else {
            Intent intent = UCrop.of(uri, Uri.fromFile(new File(path)))
                    .withOptions(options)
                    .withAspectRatio(targetX, targetY).getIntent(activity);
            launcherCrop.launch(intent);
        }
    }


    /**
     * Returns a path in the app-specific tempImage directory named by the current time to the
     * second, e.g. .../tempImage/<yyyy-MM-dd-HH-mm-ss>.jpg. The file is not created here, and two
     * crops started in the same second get the same path.
     */
    public String createFile() {
        Context context = MyApp.getApplication();
        String path = System.currentTimeMillis() + "";
        File picFileDir = context.getExternalFilesDir("tempImage");
        String relPath = picFileDir.getAbsolutePath();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String currentTimeStamp = sdf.format(new Date(System.currentTimeMillis()));
        String picRelPath = "/" + currentTimeStamp + ".jpg";
        return relPath + picRelPath;
    }

    public float getCropHeight() {
        return cropHeight;
    }

    public void setCropHeight(float cropHeight) {
        this.cropHeight = cropHeight;
    }

    public float getCropWidth() {
        return cropWidth;
    }

    public void setCropWidth(float cropWidth) {
        this.cropWidth = cropWidth;
    }

    /**
     * With no listener set, every result is dropped without notice.
     */
    public void setOnPhotoPickedListener(OnPhotoPickedListener onPhotoPickedListener) {
        this.onPhotoPickedListener = onPhotoPickedListener;
    }

    /**
     * onPhotoPicked receives uncropped picker or camera images together with a decoded Bitmap,
     * onCropImg receives the path of a UCrop result, and onOldPhotoPicked receives paths from the
     * picture library's onResult.
     */
    public interface OnPhotoPickedListener {
        void onCropImg(String path);

        void onPhotoPicked(String path, Uri uri, Bitmap bitmap);

        void onOldPhotoPicked(String path);
    }
}
