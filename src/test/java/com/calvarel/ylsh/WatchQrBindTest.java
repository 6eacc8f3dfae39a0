/*
 * Here the bind starts from the QR scanner and not from the device list. A QR bitmap of the
 * watch's own code text is fed straight into the scanner view. The scanner's result is then handed
 * back to MainActivity by hand, because Robolectric does not deliver activity results by itself.
 * WatchFlow.awaitBound then waits for the device to be saved and reported, as in the list-based
 * bind.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.ailiwean.core.helper.QRCodeEncoder;
import com.ailiwean.core.view.ScanCodeView;
import com.calvarel.ylsh.function.device.ScanCodeActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SharePreferenceDevice;
import com.calvarel.ylsh.watch.StandInWatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The home screen's scan icon opens the QR scanner; the watch's code binds that watch, with no list scan. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchQrBindTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void scanningTheWatchQrCodeBindsIt() {
        Activity main = AppFlow.toMain();
        StandInWatch.grantPermissions(RuntimeEnvironment.getApplication());
        // The scanner opens the camera, so the camera permission is granted alongside the
        // Bluetooth ones.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        StandInWatch watch = StandInWatch.install(RuntimeEnvironment.getApplication());

        WatchFlow.homeView(main, R.id.home_scan_connect_img).performClick();
        // peek leaves the intent queued for AppFlow.follow and keeps it to address the scanner's
        // result at receiveResult below.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity scanner = AppFlow.follow(main);
        assertTrue(scanner instanceof ScanCodeActivity);
        ScanCodeView camera = scanner.findViewById(R.id.capture_scan_view);
        // feedFrame must report the 400-pixel code of the watch's text as taken.
        assertTrue(camera.feedFrame(QRCodeEncoder.syncEncodeQRCode(watch.getQrCodeText(), 400, Color.BLACK)));
        AppFlow.idle(java.time.Duration.ZERO);
        // The scanner closes itself once it has read the code, which leaves its result code and
        // intent ready to pass on.
        assertTrue(scanner.isFinishing());
        ShadowActivity result = shadowOf(scanner);
        // The scanner's result reaches MainActivity, and the bind awaited below depends on this
        // hand-off.
        shadowOf(main).receiveResult(request, result.getResultCode(), result.getResultIntent());

        WatchFlow.awaitBound(watch, server);
        assertTrue(watch.isConnected() && watch.isBound());
        assertEquals(watch.getName(), SharePreferenceDevice.readShareDevice(main).getmName());
    }
}
