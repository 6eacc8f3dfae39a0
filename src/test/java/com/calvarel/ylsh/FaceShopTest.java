package com.calvarel.ylsh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.server.StoreApi;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.watch.StandInWatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.List;

/**
 * The face shop lists the faces that fit the watch, a face is bought with points, downloaded and pushed to
 * the watch, which installs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceShopTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void buyAFaceWithPointsAndPushItToTheWatch() {
        Activity main = AppFlow.toMain();
        String uid = (String) SpUtils.getData("key_user_id", "");
        // 100 points against the 30-point price leaves the 70 asserted at the end.
        server.store().addPoints(uid, 100);
        // a round 240x240 watch with pushed faces
        StandInWatch watch = FaceFlow.bind(main, server, 0xA1, 2);
        Activity centre = FaceFlow.openFaceCentre(main);
        centre.findViewById(R.id.new_dial_mall_rl).performClick();
        Activity shop = AppFlow.follow(centre);
        View list = shop.getWindow().getDecorView();
        // The list loads asynchronously, so waiting for a face that should appear comes first.
        // Without it the absence checks below would pass on an empty screen.
        FaceFlow.await("the shop lists faces", () -> FaceFlow.findText(list, "Red round") != null);
        // neither a square face, one too large for the watch's face space, nor one for another screen
        for (String other : new String[]{"Square hands", "Green data", "Wide stripes"}) {
            // The face name doubles as the failure message, showing which excluded face slipped
            // in.
            assertNull(other, FaceFlow.findText(list, other));
        }
        FaceFlow.clickRow(list, "Blue minimal");
        Activity detail = AppFlow.follow(shop);
        // The price text appearing shows the detail has loaded before the get button is pressed.
        FaceFlow.await("the detail shows the price", () -> FaceFlow.findText(detail.getWindow().getDecorView(), "30") != null);
        detail.findViewById(R.id.dial_detail_get_btn).performClick();
        FaceFlow.await("the exchange succeeds", () -> FaceFlow.dialog() != null
                && FaceFlow.dialog().findViewById(R.id.dialog_dial_exchange_success_btn_tv) != null);
        // Pressing the success dialog's button is what starts the download and push.
        FaceFlow.dialog().findViewById(R.id.dialog_dial_exchange_success_btn_tv).performClick();
        FaceFlow.await("the watch installs the face", () -> watch.getInstalledFaces().contains("a101"));

        StoreApi.Dial face = server.store().dial("a101");
        // The test seeds 100 points and the price is 30, so 70 should remain; a delta of 0 demands
        // the exact amount.
        assertEquals(70, server.findAccount(uid).getCash(), 0);
        assertEquals(Collections.singletonList(face.id), server.store().ownedDials(uid));
        List<StandInWatch.ReceivedFile> files = watch.getReceivedFiles();
        // Only the last received file is compared, so any earlier transfers don't matter. With
        // face file format 0 the whole server file is expected, unlike FaceShopErrorsTest, where
        // format 8 cuts it.
        assertArrayEquals(server.store().dialFile(face.id), files.get(files.size() - 1).data);
    }
}
