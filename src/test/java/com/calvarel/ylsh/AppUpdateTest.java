/*
 * Follows an update from the me page's about entry, through the version check, to the installer
 * intent. The server rule publishes a 50,000-byte release one version above the installed code.
 * The test waits for the dialog and picks update now. It then reads the installer intent's content
 * URI back through the content resolver and checks that the bytes match.
 */
package com.calvarel.ylsh;

import static com.calvarel.ylsh.AppFlow.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calvarel.ylsh.server.ApiServer;
import com.ys.module.utils.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.InputStream;

/** About → version: a newer release is offered, downloaded and handed to the installer through the FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void newerReleaseIsDownloadedAndInstalled() throws Exception {
        Activity main = AppFlow.toMain();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Drains every intent started so far, so the later wait sees only the installer intent.
        while (app.getNextStartedActivity() != null) {
            // the first start's keep-alive guide
        }
        byte[] apk = new byte[50_000];
        // Seed 7 makes the payload the same on every run.
        new java.util.Random(7).nextBytes(apk);
        server.devices().publishRelease(main.getPackageName(), AppUtils.getVersionCode(main) + 1, apk, 0, false, 0);

        AppFlow.myPage(main).findViewById(R.id.fragment_my_about_rl).performClick();
        Activity setting = AppFlow.follow(main);
        setting.findViewById(R.id.rl_vesion).performClick();
        // Waits for the single ip_addr request, an idle looper and the QMUI dialog all at once, so
        // the click lands on the update dialog.
        await(() -> server.requestCount("ip_addr/get_ip_home") == 1 && shadowOf(android.os.Looper.getMainLooper()).isIdle()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.qmuiteam.qmui.widget.dialog.QMUIDialog);
        AppFlow.clickDialogText(R.string.text_now_update);
        Intent[] install = new Intent[1];
        // The one-element array lets the lambda hand the polled intent out. getNextStartedActivity
        // consumes the intent, so it must be kept from the call that returns it.
        await(() -> (install[0] = app.getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.calvarel.ylsh.fileprovider", install[0].getData().getAuthority());
        try (InputStream in = main.getContentResolver().openInputStream(install[0].getData())) {
            assertArrayEquals(apk, in.readAllBytes());
        }
    }
}
