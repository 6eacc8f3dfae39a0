package com.calvarel.ylsh;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calvarel.ylsh.function.device.DeviceSettingActivity;
import com.calvarel.ylsh.function.home.fragment.MyFragment;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SharePreferenceDevice;
import com.calvarel.ylsh.watch.StandInWatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The device settings' "unbind" tells the watch, drops the link, forgets the device and does not reconnect. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchUnbindTest {
    /**
     * JUnit runs this rule around each test, so each test gets its own server for the bind and the
     * later requests.
     */
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void unbindForgetsTheWatch() {
        Application app = RuntimeEnvironment.getApplication();
        StandInWatch watch = StandInWatch.install(app);
        Activity main = AppFlow.toMain();
        WatchFlow.bind(main, server, watch);

        myView(main, R.id.rl_device_state).performClick();
        Activity settings = AppFlow.follow(main);
        assertTrue(settings instanceof DeviceSettingActivity);
        settings.findViewById(R.id.tv_unbandle_device).performClick();
        // The unbind acts only after it is confirmed in a dialog, reached here through the latest
        // dialog Robolectric tracked.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_config_right_btn).performClick();

        // The result is asserted, so a link that never drops fails here and not at a later check.
        assertTrue(StandInWatch.loopUntil(() -> !watch.isConnected(), 100, 2_000));
        // The watch must have received this command from the unbind; a dropped link alone is not
        // enough.
        assertTrue(watch.hasReceived(0x04, 0x00));
        assertFalse(watch.isBound());
        // The condition never holds, so the call runs to its limit and its result is ignored; this
        // leaves time for any reconnect to happen before the last checks.
        StandInWatch.loopUntil(() -> false, 1_000, 20_000);
        assertNull(SharePreferenceDevice.readShareDevice(app));
        assertFalse("no reconnect after the unbind", watch.isConnected());
    }

    /**
     * Scans the main activity's support fragments for the MyFragment that has a view and searches
     * inside it. It throws so that a missing page fails with a clear message rather than a null
     * click.
     */
    private static android.view.View myView(Activity main, int id) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            // A MyFragment with no view yet is skipped, since there is nothing to search in.
            if (f instanceof MyFragment && f.getView() != null) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("MainActivity shows no 'my' page");
    }
}
