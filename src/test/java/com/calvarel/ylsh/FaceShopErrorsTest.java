package com.calvarel.ylsh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.watch.StandInWatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The face shop's error paths on one face: too few points (the shop says what the face costs and what the user has, and
 * charges nothing), a watch that refuses the file (the push fails, the face stays bought), a file missing from the
 * server (the download fails); once the file is back, a watch that takes faces without their previews gets the face
 * cut before its preview.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceShopErrorsTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void shortOfPointsRefusedFileAndMissingFile() {
        Activity main = AppFlow.toMain();
        String uid = (String) SpUtils.getData("key_user_id", "");
        int face = server.store().dial("a101").id;
        server.store().addPoints(uid, 20);
        // face file format 8 without the preview flag
        StandInWatch watch = FaceFlow.bind(main, server, 0xA1, 0, 8).setRefuseFiles(true);
        Activity centre = FaceFlow.openFaceCentre(main);
        centre.findViewById(R.id.new_dial_mall_rl).performClick();
        Activity shop = AppFlow.follow(centre);
        View list = shop.getWindow().getDecorView();
        FaceFlow.await("the shop lists faces", () -> FaceFlow.findText(list, "Blue minimal") != null);
        FaceFlow.clickRow(list, "Blue minimal");
        Activity detail = AppFlow.follow(shop);
        FaceFlow.await("the detail shows the price", () -> FaceFlow.findText(detail.getWindow().getDecorView(), "30") != null);
        View get = detail.findViewById(R.id.dial_detail_get_btn);

        get.performClick();
        FaceFlow.await("the shop refuses", () -> shown(R.id.dialog_dial_exchange_fail_pay_fee_tv));
        Dialog refused = FaceFlow.dialog();
        assertEquals(detail.getString(R.string.dialog_exchange_fail_pay_fee, "30"),
                ((TextView) refused.findViewById(R.id.dialog_dial_exchange_fail_pay_fee_tv)).getText().toString());
        assertEquals(detail.getString(R.string.dialog_exchange_fail_balance, "20"),
                ((TextView) refused.findViewById(R.id.dialog_dial_exchange_fail_balance_tv)).getText().toString());
        assertEquals(20, server.findAccount(uid).getCash(), 0);
        assertTrue(server.store().ownedDials(uid).isEmpty());
        refused.dismiss();

        server.store().addPoints(uid, 40);
        get.performClick();
        FaceFlow.await("the exchange succeeds", () -> shown(R.id.dialog_dial_exchange_success_btn_tv));
        FaceFlow.dialog().findViewById(R.id.dialog_dial_exchange_success_btn_tv).performClick();
        FaceFlow.await("the push fails", () -> detail.getString(R.string.contact_synchronize_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(30, server.findAccount(uid).getCash(), 0);
        assertEquals(Collections.singletonList(face), server.store().ownedDials(uid));

        server.store().serveDialFile(face, false);
        watch.setRefuseFiles(false);
        get.performClick();
        FaceFlow.await("the download fails", () -> detail.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, get.getVisibility());
        assertTrue(watch.getInstalledFaces().isEmpty());

        server.store().serveDialFile(face, true);
        get.performClick();
        FaceFlow.await("the watch installs the face", () -> !watch.getInstalledFaces().isEmpty());
        List<StandInWatch.ReceivedFile> files = watch.getReceivedFiles();
        // the head (22 bytes and two 20-byte sections) and the face's 3000 bytes
        assertArrayEquals(Arrays.copyOf(server.store().dialFile(face), 62 + 3000), files.get(files.size() - 1).data);
    }

    private static boolean shown(int id) {
        return FaceFlow.dialog() != null && FaceFlow.dialog().findViewById(id) != null;
    }
}
