package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.service.MsgPushService;
import com.calvarel.ylsh.watch.StandInWatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The main screen starts the keep-alive service, which runs in the foreground; when the bound watch goes out
 * of range and comes back, the app finds it by scanning for its address, reconnects, binds again and turns real-time steps back on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchReconnectTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void theBoundWatchReconnectsByItselfAndTheServiceKeepsRunning() {
        Application app = RuntimeEnvironment.getApplication();
        StandInWatch watch = StandInWatch.install(app); // Bluetooth is on when the app starts
        Activity main = AppFlow.toMain();
        WatchFlow.bind(main, server, watch);

        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null
                && !MsgPushService.class.getName().equals(started.getComponent().getClassName())) {
            // other services the app started
        }
        assertNotNull("MainActivity starts the keep-alive service", started);
        MsgPushService service = Robolectric.buildService(MsgPushService.class, started).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        watch.goOutOfRange();
        assertTrue(StandInWatch.loopUntil(() -> !watch.isConnected(), 100, 1_000));
        StandInWatch.loopUntil(() -> false, 1_000, 15_000);
        assertFalse(watch.isConnected());
        watch.comeBackInRange();
        assertTrue(StandInWatch.loopUntil(() -> watch.getBindRequests() == 2 && watch.getReceived(0x05, 0x06).size() == 2,
                100, 30_000));
        assertTrue(watch.isConnected());
        assertEquals(2, watch.getConnectCount());
    }
}
