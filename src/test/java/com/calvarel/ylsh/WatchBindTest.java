package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.watch.StandInWatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

/**
 * From the main screen the user scans, taps the watch, and the app binds it: the watch gets the bind code,
 * the device is saved and reported to the server with its firmware, and the settings reach the watch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchBindTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void scanAndBindSavesAndReportsTheWatch() {
        Activity main = AppFlow.toMain();
        StandInWatch watch = WatchFlow.bind(main, server);

        assertTrue(watch.isConnected() && watch.isBound());
        assertEquals(SpUtils.getData("userid_code", ""), watch.getBindCode());
        assertEquals(watch.getName(), SpUtils.getData("key_device_name", ""));
        Map<String, String> reported = server.findAccount((String) SpUtils.getData("key_user_id", ""))
                .getDevices().get(watch.getAddress());
        assertEquals(watch.getName(), reported.get("name"));
        assertTrue(server.findAccount((String) SpUtils.getData("key_user_id", "")).getFirmwareQueries()
                .contains("STAND1 V1.0"));
        assertTrue(watch.getClockSetTo() != null && watch.isRealtimeStepsOn());
    }
}
