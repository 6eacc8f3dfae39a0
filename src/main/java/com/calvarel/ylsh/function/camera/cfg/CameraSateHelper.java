package com.calvarel.ylsh.function.camera.cfg;

import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Camera remote state shared between the camera screen, CameraSateReceiver and the screens that
 * open the camera.
 * <p>
 * The broadcast actions are the ones CameraSateReceiver uses: the camera screen sends the
 * "_for_dev" actions (the receiver turns them into switchPhoto commands), and the receiver sends
 * the "_for_app" / take-photo actions when the watch closes the camera or presses the shutter.
 * <p>
 * A screen that implements {@link CameraCallback} and opens the camera screen is told about every
 * photo taken there; callbacks are held weakly and run on the thread that took the photo.
 */
public class CameraSateHelper {

    public static final String ACTION_ENTER_CAMERA_FOR_DEV = "HryFine.com.simpleCamera.enterCamera_for_dev";
    public static final String ACTION_EXIT_CAMERA_FOR_DEV = "HryFine.com.simpleCamera.exitCamera_for_dev";
    public static final String ACTION_EXIT_CAMERA_FOR_APP = "HryFine.com.simpleCamera.exitCamera_for_app";
    public static final String ACTION_TAKE_PHOTO = "HryFine.com.simpleCamera.takePhoto";

    /** The camera could not be opened. */
    public static final int ERROR_OPEN_CAMERA = 1;
    /** The camera gave no picture. */
    public static final int ERROR_NO_PICTURE = 2;
    /** The picture could not be written. */
    public static final int ERROR_SAVE_PICTURE = 3;

    public interface CameraCallback {
        void onTakePhotoSuccess(String photoPath);

        void onTakePhotoFailure(int errorCode);
    }

    private static final List<WeakReference<CameraCallback>> callbacks = new ArrayList<>();

    public static synchronized void addCameraCallback(CameraCallback callback) {
        if (callback == null || contains(callback)) {
            return;
        }
        callbacks.add(new WeakReference<>(callback));
    }

    public static synchronized void removeCameraCallback(CameraCallback callback) {
        Iterator<WeakReference<CameraCallback>> it = callbacks.iterator();
        while (it.hasNext()) {
            CameraCallback item = it.next().get();
            if (item == null || item == callback) {
                it.remove();
            }
        }
    }

    public static void notifyTakePhotoSuccess(String photoPath) {
        for (CameraCallback callback : snapshot()) {
            callback.onTakePhotoSuccess(photoPath);
        }
    }

    public static void notifyTakePhotoFailure(int errorCode) {
        for (CameraCallback callback : snapshot()) {
            callback.onTakePhotoFailure(errorCode);
        }
    }

    /**
     * Asks the watch to enter (true) or leave (false) its camera mode, through CameraSateReceiver.
     */
    public static void sendCameraStateToDevice(Context context, boolean enter) {
        Intent intent = new Intent(enter ? ACTION_ENTER_CAMERA_FOR_DEV : ACTION_EXIT_CAMERA_FOR_DEV);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private static boolean contains(CameraCallback callback) {
        for (WeakReference<CameraCallback> ref : callbacks) {
            if (ref.get() == callback) {
                return true;
            }
        }
        return false;
    }

    private static synchronized List<CameraCallback> snapshot() {
        List<CameraCallback> list = new ArrayList<>();
        Iterator<WeakReference<CameraCallback>> it = callbacks.iterator();
        while (it.hasNext()) {
            CameraCallback item = it.next().get();
            if (item == null) {
                it.remove();
            } else {
                list.add(item);
            }
        }
        return list;
    }
}
