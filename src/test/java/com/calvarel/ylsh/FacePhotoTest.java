package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calvarel.ylsh.function.dial.activity.WatchFaceTimeEditActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.watch.StandInWatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A photo face from a picture of the gallery, with the time moved and a text colour, is sent to the watch,
 * which decodes the wallpaper the app's encoder wrote.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacePhotoTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void aPhotoFaceReachesTheWatch() throws IOException {
        Activity main = AppFlow.toMain();
        // a 240x240 watch with a face list and photo faces
        StandInWatch watch = FaceFlow.bind(main, server, 0xC1, 0);
        Activity centre = FaceFlow.openFaceCentre(main);
        centre.findViewById(R.id.new_dial_gallery_rl).performClick();
        Activity edit = AppFlow.follow(centre);
        edit.findViewById(R.id.watch_face_edit_select_tv).performClick();
        FaceFlow.clickRow(FaceFlow.dialog().getWindow().getDecorView(), edit.getString(R.string.watch_face_edit_select_pic));
        // the picture selector asks the system picker, which hands back the picture
        Intent selecting = next();
        Activity selector = AppFlow.follow(edit);
        shadowOf(selector).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        shadowOf(edit).receiveResult(selecting, Activity.RESULT_OK, shadowOf(selector).getResultIntent());

        // the time editor: the time is dragged right and down
        Intent timing = next();
        Activity time = AppFlow.follow(edit);
        assertTrue(String.valueOf(time), time instanceof WatchFaceTimeEditActivity);
        View drag = time.findViewById(R.id.watch_face_time_edit_time_area_view);
        touch(drag, MotionEvent.ACTION_DOWN, 5, 5);
        touch(drag, MotionEvent.ACTION_MOVE, 35, 45);
        touch(drag, MotionEvent.ACTION_UP, 35, 45);
        time.findViewById(R.id.watch_face_time_edit_save_img).performClick();
        shadowOf(edit).receiveResult(timing, Activity.RESULT_OK, shadowOf(time).getResultIntent());
        edit.findViewById(R.id.watch_face_edit_text_red_rb).performClick();
        AppFlow.idle(java.time.Duration.ZERO);
        edit.findViewById(R.id.watch_face_edit_save_tv).performClick();
        // the watch asks for the new wallpaper; the time editor sends it
        FaceFlow.awaitScreen(WatchFaceTimeEditActivity.class);
        FaceFlow.await("the watch decodes the wallpaper", () -> watch.getWallpaper() != null);

        byte[] face = watch.getCustomFace();
        assertTrue("time moved right", u16(face, 2) > 60);
        assertTrue("time moved down", u16(face, 4) > 100);
        assertEquals("red text, RGB565 of F76F7F", 0xF36F, u16(face, 6));
        StandInWatch.Wallpaper paper = watch.getWallpaper();
        assertEquals(240, paper.width);
        assertEquals(240, paper.height);
        assertNear(0x0000F8, paper.rgb565[120 * 240 + 30]);
        assertNear(0xF8A000, paper.rgb565[120 * 240 + 210]);
    }

    private static Intent next() {
        AppFlow.idle(java.time.Duration.ZERO);
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** A 300x300 picture, blue on the left half and orange on the right; the app crops and scales it to 240x240. */
    private static File picture() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, 150, 300);
        canvas.drawColor(Color.rgb(0, 0, 0xF8));
        canvas = new Canvas(bitmap);
        canvas.clipRect(150, 0, 300, 300);
        canvas.drawColor(Color.rgb(0xF8, 0xA0, 0));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static int u16(byte[] b, int at) {
        return (b[at] & 0xff) << 8 | (b[at + 1] & 0xff);
    }

    /** The RGB565 pixel is the colour, give or take what the app's JPEG pass changes. */
    private static void assertNear(int rgb, int rgb565) {
        int[] want = {rgb >> 16 & 0xff, rgb >> 8 & 0xff, rgb & 0xff};
        int[] got = {(rgb565 >> 11) << 3, (rgb565 >> 5 & 0x3f) << 2, (rgb565 & 0x1f) << 3};
        for (int i = 0; i < 3; i++) {
            assertTrue(Integer.toHexString(rgb565) + " is not " + Integer.toHexString(rgb), Math.abs(want[i] - got[i]) <= 24);
        }
    }
}
