/*
 * Buys a face for a wide-screen watch and follows it to the watch. The test seeds 50 points, gives
 * the phone storage room for downloads and binds a watch with face-list and pushed-face bits. It
 * opens "Wide stripes" from the shop, which must open the horizontal detail screen. There it buys
 * the face at 20 points and confirms the success dialog. It then waits while the app moves through
 * the owned-face detail screen and the watch installs b701. Finally it checks the remaining
 * balance and that the account owns exactly that face.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.calvarel.ylsh.function.dial.activity.HorizontalDialDetailActivity;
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

/** On a wide-screen watch the shop opens its faces in the wide detail screen, which buys one with points and pushes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h800dp")
public class FaceShopWideTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void buyAWideFaceWithPointsAndPushIt() {
        Activity main = AppFlow.toMain();
        String uid = (String) SpUtils.getData("key_user_id", "");
        server.store().addPoints(uid, 50);
        // the phone's storage has room for downloads (OkDownload checks before it writes)
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100_000, 50_000, 50_000);
        // 0xA7 is the face-list and pushed-face bits with resolution id 7, the same value
        // FaceCentreTest describes as a 160x80 watch.
        StandInWatch watch = FaceFlow.bind(main, server, 0xA7, 0);
        Activity centre = FaceFlow.openFaceCentre(main);
        centre.findViewById(R.id.new_dial_mall_rl).performClick();
        Activity shop = AppFlow.follow(centre);
        View list = shop.getWindow().getDecorView();
        FaceFlow.await("the shop lists the wide face", () -> FaceFlow.findText(list, "Wide stripes") != null);
        FaceFlow.clickRow(list, "Wide stripes");
        Activity detail = AppFlow.follow(shop);
        // The wide face must open the horizontal detail screen; otherwise the horizontal button id
        // used below would find no view.
        assertTrue(detail instanceof HorizontalDialDetailActivity);
        // "20" is the wide face's price showing, which means the detail has loaded.
        FaceFlow.await("the detail shows the price", () -> FaceFlow.findText(detail.getWindow().getDecorView(), "20") != null);
        // The horizontal screen has its own get button id, separate from the regular detail's
        // dial_detail_get_btn.
        detail.findViewById(R.id.horizontal_dial_detail_get_btn).performClick();
        FaceFlow.await("the exchange succeeds", () -> FaceFlow.dialog() != null
                && FaceFlow.dialog().findViewById(R.id.dialog_dial_exchange_success_btn_tv) != null);
        FaceFlow.dialog().findViewById(R.id.dialog_dial_exchange_success_btn_tv).performClick();
        // the watch switches to the face's slot and is ready: the bought face is fetched and pushed
        FaceFlow.awaitScreen(OwnerDialDetailActivity.class);
        // Waiting on contains allows for any faces installed before.
        FaceFlow.await("the watch installs the face", () -> watch.getInstalledFaces().contains("b701"));

        // 50 seeded points minus the 20-point price leaves 30.
        assertEquals(30, server.findAccount(uid).getCash(), 0);
        // A singleton list means the purchase added exactly one owned face, b701, and nothing
        // else.
        assertEquals(Collections.singletonList(server.store().dial("b701").id), server.store().ownedDials(uid));
    }
}
