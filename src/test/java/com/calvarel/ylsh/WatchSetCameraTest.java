/*
 * After the bind, a back camera is registered with ShadowCamera and the camera permission is
 * granted before the camera screen opens from device settings. A zeroed preview frame is fed to
 * the activity's Camera, reached through reflection, and then the watch's shutter fires. The saved
 * JPEG is found in the app's DCIM folder and deleted through the album screen, whose result is
 * handed back by hand. The watch's exit command finally closes the camera screen.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Environment;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvarel.ylsh.function.camera.activity.BaseCameraTakePhotoActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.watch.StandInWatch;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.time.Duration;

/**
 * The remote-control row puts the watch in camera mode and opens the camera; the watch's shutter takes a
 * photo that is saved and shown in the album, where it can be deleted; the watch closing its camera closes the screen.
 * Robolectric's camera stands in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchSetCameraTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void watchTakesAPhotoAndClosesTheCamera() throws Exception {
        Activity main = AppFlow.toMain();
        StandInWatch watch = WatchFlow.bind(main, server);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Without a registered camera, Robolectric reports none and the activity has nothing to
        // open.
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        Activity settings = WatchSetFlow.deviceSettings(main);
        settings.findViewById(R.id.rl_remote_control).performClick();
        Activity camera = AppFlow.follow(settings);
        assertTrue(camera instanceof BaseCameraTakePhotoActivity);
        WatchSetFlow.await("the watch in camera mode", watch::isCameraMode);

        Camera.Parameters preview = lens(camera).getParameters();
        // A YUV 4:2:0 frame such as NV21 takes width × height × 3/2 bytes; a 640 by 480 preview,
        // for example, needs 460800.
        int frame = preview.getPreviewSize().width * preview.getPreviewSize().height * 3 / 2;
        // Feeds one all-zero preview frame through the activity's preview callback before the
        // shutter arrives.
        shadowOf(lens(camera)).invokePreviewCallback(new byte[frame]);
        watch.sendCameraShutter();
        File album = camera.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        // Exactly one file: one shutter press yields one photo.
        WatchSetFlow.await("a photo saved", () -> album.list().length == 1);
        assertTrue(album.list()[0].endsWith(".jpg"));

        // the album shows the photo; deleted there, it leaves the phone
        camera.findViewById(R.id.takephoto_album_img).performClick();
        // peek keeps the album request for receiveResult below while leaving it queued for
        // AppFlow.follow.
        ShadowActivity.IntentForResult request = shadowOf(camera).peekNextStartedActivityForResult();
        Activity gallery = AppFlow.follow(camera);
        // The album's adapter lists the one photo.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) ((RecyclerView) gallery.findViewById(R.id.album_recycler)).getAdapter()).getData().size());
        for (int id : new int[]{R.id.album_edit_tv, R.id.album_select_all_cb, R.id.album_delete_img}) {
            gallery.findViewById(id).performClick();
            AppFlow.idle(Duration.ZERO); // the album's click listeners drop a click that follows another at once
        }
        // The delete confirmation sits in a window of its own, outside the gallery's view tree, so
        // every root view is searched for its confirm button.
        for (String window : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(window);
            if (root.findViewById(R.id.dialog_bottom_confirm_btn) != null) {
                root.findViewById(R.id.dialog_bottom_confirm_btn).performClick();
            }
        }
        // Lets the deletion finish before leaving the album.
        AppFlow.idle(Duration.ZERO);
        gallery.findViewById(R.id.album_back_img).performClick();
        // Robolectric does not deliver the album's result, so it is passed to the camera screen by
        // hand.
        shadowOf(camera).receiveResult(request.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        assertEquals(0, album.list().length);
        // An empty thumbnail shows the camera screen no longer offers the deleted photo.
        assertNull(((ImageView) camera.findViewById(R.id.takephoto_album_img)).getDrawable());

        watch.sendCameraExit();
        WatchSetFlow.await("the camera screen closes", camera::isFinishing);
    }

    /**
     * The test has no other handle on the activity's Camera, so it reads the private field named
     * camera declared on BaseCameraTakePhotoActivity.
     */
    private static Camera lens(Activity camera) throws ReflectiveOperationException {
        java.lang.reflect.Field field = BaseCameraTakePhotoActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(camera);
    }
}
