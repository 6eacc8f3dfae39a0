package com.calvarel.ylsh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.calvarel.ylsh.function.device.DeviceOtaActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.watch.StandInWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Random;

/**
 * The watch reports its OTA code, the firmware host offers a two-part update for it; on the update screen
 * the user starts it, the app downloads both parts, the watch agrees to update and takes each part over the file
 * channel, and the screen reports success.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchToolsOtaTest {
    @Test
    public void aFirmwareUpdateReachesTheWatch() {
        ApiServer server = new ApiServer();
        System.setProperty("ylsh.api.base", server.start());
        try {
            // Fixed seeds make both parts the same on every run, and their different sizes mean a
            // swapped order would fail the byte checks.
            byte[] part0 = new byte[5000];
            byte[] part1 = new byte[300];
            new Random(36).nextBytes(part0);
            new Random(63).nextBytes(part1);
            // The hex string 0A0B0C0D spells the same four bytes the watch is given as its OTA
            // info below.
            server.devices().publishOta("0A0B0C0D", "V2.0", 0, part0, part1);
            Activity main = AppFlow.toMain();
            StandInWatch watch = WatchToolsFlow.watchWith(16, 0x40) // OTA
                    .setOtaInfo(new byte[]{0x0A, 0x0B, 0x0C, 0x0D}).setOtaStartState(1);
            WatchFlow.bind(main, server, watch);
            Activity settings = WatchSetFlow.deviceSettings(main);
            settings.findViewById(R.id.fragment_my_ota_rl).performClick();
            Activity ota = AppFlow.follow(settings);
            assertTrue(ota instanceof DeviceOtaActivity);
            // Waits until the screen enables the update button before clicking it.
            WatchToolsFlow.await("the update offered", () -> ota.findViewById(R.id.device_ota_update_btn).isEnabled());

            ota.findViewById(R.id.device_ota_update_btn).performClick();
            WatchToolsFlow.await("both parts on the watch", () -> watch.getReceivedFiles().size() == 2);
            assertEquals(1, watch.getReceivedFiles().get(0).type);
            // Order is checked through sub 0 and then sub 1, and complete is asserted for the last
            // part.
            assertEquals(0, watch.getReceivedFiles().get(0).sub);
            assertArrayEquals(part0, watch.getReceivedFiles().get(0).data);
            assertEquals(1, watch.getReceivedFiles().get(1).sub);
            assertArrayEquals(part1, watch.getReceivedFiles().get(1).data);
            assertTrue(watch.getReceivedFiles().get(1).complete);
            // contentEquals compares the string resource with the CharSequence the view returns.
            WatchToolsFlow.await("success shown", () -> ota.getString(R.string.ota_success)
                    .contentEquals(((TextView) ota.findViewById(R.id.device_ota_des_tv)).getText()));
        } finally {
            server.stop();
        }
    }
}
