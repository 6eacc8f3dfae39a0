package com.calvarel.ylsh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvarel.ylsh.function.dial.activity.OwnerDialDetailActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.watch.StandInWatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Collections;

/**
 * In the face centre of a wide-screen watch the user picks a face slot and a face they own; the watch switches
 * to that slot and the owned face is downloaded and pushed to it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h800dp")
public class FaceCentreTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void switchAFaceSlotAndPushAnOwnedFace() {
        Activity main = AppFlow.toMain();
        // the phone's storage has room for downloads (OkDownload checks before it writes)
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100_000, 50_000, 50_000);
        server.store().giveDial((String) SpUtils.getData("key_user_id", ""), server.store().dial("b701").id);
        // a 160x80 watch with a face list and pushed faces
        StandInWatch watch = FaceFlow.bind(main, server, 0xA7, 0);
        Activity centre = FaceFlow.openFaceCentre(main);
        centre.findViewById(R.id.new_dial_my_rl).performClick();
        Activity mine = AppFlow.follow(centre);
        View root = mine.getWindow().getDecorView();
        FaceFlow.await("my faces are listed", () -> FaceFlow.findText(root, "Wide stripes") != null);
        FaceFlow.clickRow(root, "Wide stripes");
        FaceFlow.clickRow(root, mine.getString(R.string.text_watch_face) + 2);
        ViewGroup titleBar = mine.findViewById(R.id.tb_title);
        for (int i = 0; i < titleBar.getChildCount(); i++) {
            if (titleBar.getChildAt(i) instanceof ImageView) {
                titleBar.getChildAt(i).performClick();
            }
        }
        // the watch switches to the slot and is ready: the owned face is fetched and pushed
        FaceFlow.awaitScreen(OwnerDialDetailActivity.class);
        FaceFlow.await("the watch installs the owned face", () -> !watch.getInstalledFaces().isEmpty());

        assertArrayEquals(new byte[]{0, 2}, watch.getReceived(0x0F, 0x0A).get(0).payload);
        assertEquals(Collections.singletonList("b701"), watch.getInstalledFaces());
        assertEquals("b701", watch.getCurrentWatchFace());
    }
}
