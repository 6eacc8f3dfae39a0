package com.calvarel.ylsh.function.camera.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.function.camera.cfg.CameraSateHelper;
import com.calvarel.ylsh.utils.JsonUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Camera remote screen: a camera preview whose shutter is the button on the screen or the watch.
 * <p>
 * While it is open the watch is in camera mode: the watch's shutter arrives as the take-photo
 * broadcast of CameraSateReceiver, and the watch closing its camera closes this screen. Closing
 * the screen here tells the watch to leave camera mode. Photos are saved as JPEG files in the
 * app's DCIM folder; the album thumbnail opens BaseCameraGalleryActivity over them. The screen
 * that opened the camera is told about each photo when it is a CameraSateHelper.CameraCallback.
 */
public class BaseCameraTakePhotoActivity extends BaseActivity implements SurfaceHolder.Callback {

    private static final int REQUEST_ALBUM = 1001;

    private SurfaceView surfaceView;
    private ImageView albumImg;
    private Camera camera;
    private int cameraId = -1;
    private boolean surfaceReady = false;
    private boolean isTaking = false;
    /**
     * Set when the watch closed the camera, so leaving does not send the exit command back.
     */
    private boolean closedByDevice = false;
    private CameraSateHelper.CameraCallback openerCallback;
    /**
     * The latest preview frame (NV21), used when the camera hands back an empty JPEG.
     */
    private byte[] lastPreviewFrame;
    private int previewWidth;
    private int previewHeight;
    private int previewFormat = ImageFormat.NV21;
    private final List<String> photoList = new ArrayList<>();

    private final BroadcastReceiver deviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CameraSateHelper.ACTION_TAKE_PHOTO.equals(intent.getAction())) {
                takePhoto();
            } else if (CameraSateHelper.ACTION_EXIT_CAMERA_FOR_APP.equals(intent.getAction())) {
                closedByDevice = true;
                finish();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The opener is the last open screen before this one is added to the collector.
        Activity opener = ActivityCollectorUtils.getLastActivity();
        if (opener instanceof CameraSateHelper.CameraCallback) {
            openerCallback = (CameraSateHelper.CameraCallback) opener;
            CameraSateHelper.addCameraCallback(openerCallback);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.basecamera_activity_takephoto;
    }

    @Override
    protected void init() {
        surfaceView = findViewById(R.id.takephoto_surface_view);
        albumImg = findViewById(R.id.takephoto_album_img);
        surfaceView.getHolder().addCallback(this);
        findViewById(R.id.takephoto_shutter_tv).setOnClickListener(v -> takePhoto());
        findViewById(R.id.takephoto_switch_tv).setOnClickListener(v -> switchCamera());
        findViewById(R.id.takephoto_close_tv).setOnClickListener(v -> finish());
        albumImg.setOnClickListener(v -> openAlbum());

        IntentFilter filter = new IntentFilter();
        filter.addAction(CameraSateHelper.ACTION_TAKE_PHOTO);
        filter.addAction(CameraSateHelper.ACTION_EXIT_CAMERA_FOR_APP);
        ContextCompat.registerReceiver(this, deviceReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        loadPhotos();
        CameraSateHelper.sendCameraStateToDevice(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera(cameraId < 0 ? findCamera(Camera.CameraInfo.CAMERA_FACING_BACK) : cameraId);
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(deviceReceiver);
        if (!closedByDevice) {
            CameraSateHelper.sendCameraStateToDevice(this, false);
        }
        if (openerCallback != null) {
            CameraSateHelper.removeCameraCallback(openerCallback);
            openerCallback = null;
        }
        super.onDestroy();
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return Camera.getNumberOfCameras() > 0 ? 0 : -1;
    }

    private void openCamera(int id) {
        releaseCamera();
        if (id < 0) {
            onCameraError(CameraSateHelper.ERROR_OPEN_CAMERA, R.string.camera_open_fail);
            return;
        }
        try {
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            LogUtils.e("open camera " + id + " failed: " + e);
            camera = null;
        }
        if (camera == null) {
            onCameraError(CameraSateHelper.ERROR_OPEN_CAMERA, R.string.camera_open_fail);
            return;
        }
        cameraId = id;
        camera.setDisplayOrientation(displayOrientation(id));
        Camera.Parameters parameters = camera.getParameters();
        if (parameters != null) {
            Camera.Size size = parameters.getPreviewSize();
            if (size != null) {
                previewWidth = size.width;
                previewHeight = size.height;
            }
            previewFormat = parameters.getPreviewFormat();
        }
        lastPreviewFrame = null;
        camera.setPreviewCallback((data, cam) -> lastPreviewFrame = data);
        if (surfaceReady || surfaceView.getHolder().getSurface().isValid()) {
            startPreview(surfaceView.getHolder());
        }
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            LogUtils.e("start preview failed: " + e);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        isTaking = false;
    }

    /**
     * Turns the preview upright for the current screen rotation, mirrored for the front camera.
     */
    private int displayOrientation(int id) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        int degrees = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private void switchCamera() {
        if (Camera.getNumberOfCameras() < 2 || isTaking) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId < 0 ? 0 : cameraId, info);
        int facing = info.facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        openCamera(findCamera(facing));
    }

    /**
     * One photo at a time; the preview runs again once the picture is saved.
     */
    private void takePhoto() {
        if (camera == null || isTaking) {
            return;
        }
        isTaking = true;
        try {
            camera.takePicture(null, null, (data, cam) -> {
                isTaking = false;
                onPictureTaken(data);
                startPreview(surfaceView.getHolder());
            });
        } catch (RuntimeException e) {
            LogUtils.e("take picture failed: " + e);
            isTaking = false;
            onCameraError(CameraSateHelper.ERROR_NO_PICTURE, R.string.camera_take_photo_fail);
        }
    }

    private void onPictureTaken(byte[] jpeg) {
        if (jpeg == null || jpeg.length == 0) {
            jpeg = previewFrameToJpeg();
        }
        if (jpeg == null || jpeg.length == 0) {
            onCameraError(CameraSateHelper.ERROR_NO_PICTURE, R.string.camera_take_photo_fail);
            return;
        }
        File file = new File(getPhotoDir(), "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ENGLISH).format(new Date()) + ".jpg");
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(jpeg);
        } catch (IOException e) {
            LogUtils.e("save picture failed: " + e);
            onCameraError(CameraSateHelper.ERROR_SAVE_PICTURE, R.string.camera_take_photo_fail);
            return;
        }
        photoList.add(0, file.getAbsolutePath());
        showAlbumThumb();
        CameraSateHelper.notifyTakePhotoSuccess(file.getAbsolutePath());
    }

    private byte[] previewFrameToJpeg() {
        byte[] frame = lastPreviewFrame;
        if (frame == null || previewWidth <= 0 || previewHeight <= 0
                || (previewFormat != ImageFormat.NV21 && previewFormat != ImageFormat.YUY2)) {
            return null;
        }
        try {
            YuvImage image = new YuvImage(frame, previewFormat, previewWidth, previewHeight, null);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            if (!image.compressToJpeg(new Rect(0, 0, previewWidth, previewHeight), 90, outputStream)) {
                return null;
            }
            return outputStream.toByteArray();
        } catch (RuntimeException e) {
            LogUtils.e("preview frame to jpeg failed: " + e);
            return null;
        }
    }

    private void onCameraError(int errorCode, int msgRes) {
        ToastTool.showNormalShort(this, msgRes);
        CameraSateHelper.notifyTakePhotoFailure(errorCode);
    }

    private File getPhotoDir() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (dir == null) {
            dir = new File(getFilesDir(), Environment.DIRECTORY_DCIM);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The album lists the saved photos, newest first.
     */
    private void loadPhotos() {
        photoList.clear();
        File[] files = getPhotoDir().listFiles((dir, name) -> name.toLowerCase(Locale.ENGLISH).endsWith(".jpg"));
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                photoList.add(file.getAbsolutePath());
            }
        }
        showAlbumThumb();
    }

    private void showAlbumThumb() {
        if (photoList.isEmpty()) {
            albumImg.setImageDrawable(null);
        } else {
            Glide.with(this).load(new File(photoList.get(0))).into(albumImg);
        }
    }

    private void openAlbum() {
        Intent intent = new Intent(this, BaseCameraGalleryActivity.class);
        intent.putExtra("picPathList", JsonUtils.toJson(photoList));
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null && data.getBooleanExtra("isEdit", false)) {
            String json = data.getStringExtra("result_picPathList");
            List<String> list = TextUtils.isEmpty(json) ? null
                    : (List<String>) JsonUtils.fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            photoList.clear();
            if (list != null) {
                photoList.addAll(list);
            }
            showAlbumThumb();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera != null) {
            camera.stopPreview();
            startPreview(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
