/*
 * The watch is bound with WatchFlow.bind. One data frame carrying three ints (4321, 3000, 0) is
 * then sent twice as a raw notification, first with byte 3 altered and then unchanged. After each
 * send, the app's ack is read from the end of the watch's ack list and the home step total is
 * checked.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.watch.StandInWatch;
import com.calvarel.ylsh.watch.WatchFrames;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.ByteBuffer;
import java.time.Duration;

/**
 * The protocol's checksum rule: a watch frame whose checksum is wrong is answered with a NAK and dropped; the same
 * frame with the right checksum is ACKed and used (here today's totals on the home page).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFrameChecksumTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void aBadChecksumIsRefusedAndAGoodOneUsed() {
        Activity main = AppFlow.toMain();
        StandInWatch watch = WatchFlow.bind(main, server);
        byte[] frame = WatchFrames.dataFrame(0x05, 1, 0x0C, ByteBuffer.allocate(12).putInt(4321).putInt(3000).putInt(0).array());

        byte[] bad = frame.clone();
        // XOR with a nonzero mask always changes the byte, and the clone leaves frame intact for
        // the second send.
        bad[3] ^= 0x5A;
        watch.sendRawNotification(bad);
        AppFlow.idle(Duration.ZERO);
        // Waits for an ack of this command and key, so an ack left over from the bind is not taken
        // as the answer.
        StandInWatch.loopUntil(() -> !watch.getAppAcks().isEmpty() && last(watch).cmd == 0x05 && last(watch).key == 0x0C, 50, 1_000);
        assertEquals(0, last(watch).status);
        // The refused frame was not used, so the total still shows 0.
        assertEquals("0", text(main));

        watch.sendRawNotification(frame);
        AppFlow.idle(Duration.ZERO);
        StandInWatch.loopUntil(() -> last(watch).status == 1, 50, 1_000);
        assertEquals(1, last(watch).status);
        // 4321, the first int of the payload, now shows as the step total.
        assertEquals("4321", text(main));
    }

    private static WatchFrames.Ack last(StandInWatch watch) {
        return watch.getAppAcks().get(watch.getAppAcks().size() - 1);
    }

    private static String text(Activity main) {
        return ((TextView) WatchFlow.homeView(main, R.id.total_step_tv)).getText().toString();
    }
}
