/*
 * One Robolectric test builds a StandInWatch that refuses binding and walks the scan path step by
 * step instead of calling WatchFlow.bind, because that helper fails unless the scan screen
 * finishes. The watch is installed before MainActivity starts and advertises once permissions are
 * granted. After the tap, the app is left to react before the watch, the saved device and the
 * screens are checked.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;

import com.calvarel.ylsh.function.device.BleScanActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SharePreferenceDevice;
import com.calvarel.ylsh.sharedpreferences.DeviceBean;
import com.calvarel.ylsh.watch.StandInWatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * When the watch refuses the bind (0C tag 9) the connecting dialog closes, the scan screen stays
 * for another try, the link to the watch is dropped, and the watch is not saved as bound.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchBindRefusedTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void aRefusedBindLeavesNoDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // setRefuseBind(true) is chained onto install, so the refusal is in place before any
        // connection.
        StandInWatch watch = StandInWatch.install(app).setRefuseBind(true);
        Activity main = AppFlow.toMain();
        StandInWatch.grantPermissions(app);
        watch.advertise();
        WatchFlow.homeView(main, R.id.home_device_status_img).performClick();
        Activity scan = AppFlow.follow(main);
        assertTrue(scan instanceof BleScanActivity);
        ListView list = scan.findViewById(R.id.ble_search_result_list);
        // Waits up to 3 s for the advertised watch to be listed, because tapping row 0 of an empty
        // adapter would fail.
        assertTrue(StandInWatch.loopUntil(() -> list.getAdapter().getCount() > 0, 100, 3_000));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        // A bind request at the watch shows the app connected and tried to bind, so the checks
        // below test a refusal and not a connection that never happened.
        assertTrue(StandInWatch.loopUntil(() -> watch.getBindRequests() >= 1, 100, 10_000));
        // The condition is never true, so this only lets the app run on for its full span before
        // the checks.
        StandInWatch.loopUntil(() -> false, 500, 3_000);
        assertFalse(watch.isBound());
        assertFalse("the refused watch is let go", watch.isConnected());
        DeviceBean saved = SharePreferenceDevice.readShareDevice(app); // the connected watch, recorded unbound
        // Either no saved device or one not marked bound passes.
        assertTrue(saved == null || !saved.isBandle());
        assertFalse("the scan screen stays for another try", scan.isFinishing());
        assertFalse("the connecting dialog is closed", ShadowDialog.getLatestDialog().isShowing());
    }
}
