package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.calvarel.ylsh.function.dial.activity.OnlinePaperActivity;
import com.calvarel.ylsh.function.dial.activity.WatchFaceTimeEditActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.watch.StandInWatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

/**
 * With an online wallpaper, the photo face takes a background of the server's list, whose wallpaper file the
 * app downloads and sends to the watch as it came.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacePaperTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void anOnlineWallpaperReachesTheWatch() {
        Activity main = AppFlow.toMain();
        // the phone's storage has room for downloads (OkDownload checks before it writes)
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100_000, 50_000, 50_000);
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getCacheDir(), 100_000, 50_000, 50_000);
        // a 240x240 watch with a face list and photo faces
        StandInWatch watch = FaceFlow.bind(main, server, 0xC1, 0);
        Activity centre = FaceFlow.openFaceCentre(main);
        centre.findViewById(R.id.new_dial_gallery_rl).performClick();
        Activity edit = AppFlow.follow(centre);
        edit.findViewById(R.id.watch_face_edit_select_tv).performClick();
        FaceFlow.clickRow(FaceFlow.dialog().getWindow().getDecorView(), edit.getString(R.string.text_online_wallpaper));
        Activity papers = FaceFlow.awaitScreen(OnlinePaperActivity.class);
        RecyclerView list = papers.findViewById(R.id.online_paper_recycler);
        FaceFlow.await("the backgrounds are listed", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        FaceFlow.await("the background is downloaded", papers::isFinishing);
        shadowOf(edit).receiveResult(papers.getIntent(), Activity.RESULT_OK, null);

        Activity time = FaceFlow.awaitScreen(WatchFaceTimeEditActivity.class);
        time.findViewById(R.id.watch_face_time_edit_save_img).performClick();
        shadowOf(edit).receiveResult(time.getIntent(), Activity.RESULT_OK, shadowOf(time).getResultIntent());
        AppFlow.idle(Duration.ZERO);
        edit.findViewById(R.id.watch_face_edit_save_tv).performClick();
        FaceFlow.awaitScreen(WatchFaceTimeEditActivity.class);
        FaceFlow.await("the watch decodes the wallpaper", () -> watch.getWallpaper() != null);

        // the first background of 240x240 watches, 30A0E0, in RGB565
        for (int px : watch.getWallpaper().rgb565) {
            assertEquals(0x351C, px);
        }
    }
}
