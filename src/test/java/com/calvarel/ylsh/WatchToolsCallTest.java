package com.calvarel.ylsh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;

import com.calvarel.ylsh.function.device.CallReminderActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.watch.StandInWatch;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;

/**
 * With the incoming-call reminder and caller info on, a ringing call shows the caller's name on the watch,
 * and rejecting it on the watch ends the call on the phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WatchToolsCallTest.Telecom.class)
public class WatchToolsCallTest {
    /** The phone's call service: counts the calls the app ends. */
    @Implements(TelecomManager.class)
    public static class Telecom extends ShadowTelecomManager {
        /**
         * Static so the await condition can read it through the class, with no shadow instance at
         * hand; each endCall adds one, so the test waits for a count of exactly one.
         */
        static int ended;

        /**
         * Replaces endCall under Robolectric; returning true reports the call as ended without any
         * real telephony.
         */
        @Implementation
        @Override
        public boolean endCall() {
            ended++;
            return true;
        }
    }

    @Test
    public void aCallRingsOnTheWatchAndTheWatchRejectsIt() throws Exception {
        ApiServer server = new ApiServer();
        // Publishes the address that server.start returns under ylsh.api.base before the app is
        // started.
        System.setProperty("ylsh.api.base", server.start());
        try {
            Activity main = AppFlow.toMain();
            StandInWatch watch = WatchFlow.bind(main, server);
            WatchToolsFlow.addressBook(new Object[]{1L, "Bob", "5550100"});
            // Granted before the reminder screen opens: reading phone state, the call log and
            // contacts, and answering or ending calls.
            shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS,
                    Manifest.permission.ANSWER_PHONE_CALLS);
            Activity reminder = WatchSetFlow.openFromMe(main, R.id.fragment_my_call_reminder_rl);
            assertTrue(reminder instanceof CallReminderActivity);
            ((CheckBox) reminder.findViewById(R.id.call_reminder_open_cb)).performClick();
            // Lets the work of the first switch run on the looper before the second switch is
            // clicked.
            AppFlow.idle(Duration.ZERO);
            ((CheckBox) reminder.findViewById(R.id.call_reminder_show_contact_cb)).performClick();

            // Only the number is sent; the name has to come from the address-book lookup, which
            // compares it exactly with the third column of each row.
            main.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                    .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550100"));
            WatchToolsFlow.await("the call on the watch", () -> !watch.getCalls().isEmpty());
            // The watch keeps each call as a string array, and the second entry must be the name
            // found for 5550100.
            assertArrayEquals(new String[]{"1", "Bob"}, watch.getCalls().get(0));

            watch.sendRejectCall();
            WatchToolsFlow.await("the call ended", () -> Telecom.ended == 1);
        } finally {
            // Stopped in finally so that a failed assertion does not leave the server running.
            server.stop();
        }
    }
}
