package com.calvarel.ylsh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.ListView;

import com.calvarel.ylsh.function.contact.ContactActivity;
import com.calvarel.ylsh.function.contact.SelectContactActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.watch.StandInWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.security.MessageDigest;
import java.util.Arrays;

/**
 * The user picks a contact from the phone's address book for the watch, syncs the list (the contact file
 * goes over the file channel, type 4) and makes the contact the SOS contact; a watch that has lost its contacts gets
 * them again at its next connection.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchToolsContactTest {
    @Test
    public void aContactAndTheSosContactReachTheWatch() throws Exception {
        ApiServer server = new ApiServer();
        System.setProperty("ylsh.api.base", server.start());
        try {
            // Two index-and-mask pairs: bit 0x40 of byte 1 and bit 0x10 of byte 14 of the feature
            // bitmap.
            StandInWatch watch = WatchToolsFlow.watchWith(1, 0x40, 14, 0x10); // contacts, SOS; on when the app starts
            Activity main = AppFlow.toMain();
            WatchFlow.bind(main, server, watch);
            // The number holds a dash, while the watch later receives the digits alone.
            WatchToolsFlow.addressBook(new Object[]{7L, "Ann", "123-45"});
            shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
            Activity settings = WatchSetFlow.deviceSettings(main);
            settings.findViewById(R.id.my_phone_book_rl).performClick();
            Activity contacts = AppFlow.follow(settings);
            assertTrue(contacts instanceof ContactActivity);

            contacts.findViewById(R.id.contact_add_iv).performClick();
            shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.address_book_ll).performClick();
            // The pick request is kept so the select screen's result can be handed back against
            // it; Robolectric does not pass results between activities on its own.
            ShadowActivity.IntentForResult pick = shadowOf(contacts).getNextStartedActivityForResult();
            Activity select = AppFlow.follow(contacts);
            assertTrue(select instanceof SelectContactActivity);
            ListView list = select.findViewById(R.id.select_contact_list);
            // Builds the first row's view straight from the adapter and ticks its checkbox, so no
            // layout pass is needed.
            list.getAdapter().getView(0, null, list).findViewById(R.id.item_select_contact_cb).performClick();
            AppFlow.clickText(select, R.string.text_confirm);
            shadowOf(contacts).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

            contacts.findViewById(R.id.contact_sync_iv).performClick();
            WatchToolsFlow.await("the contact file on the watch", () -> !watch.getReceivedFiles().isEmpty());
            StandInWatch.ReceivedFile file = watch.getReceivedFiles().get(0);
            assertEquals(4, file.type);
            assertTrue(file.complete);
            // The 3 and the 5 are the lengths of "Ann" and of "12345", which is the number without
            // its dash.
            byte[] body = {1, 0, 0, 0, 3, 5, 'A', 'n', 'n', '1', '2', '3', '4', '5'};
            // The file is the 16-byte MD5 of the body followed by the body itself, so this 14-byte
            // body makes a 30-byte file.
            assertArrayEquals(MessageDigest.getInstance("MD5").digest(body), Arrays.copyOf(file.data, 16));
            assertArrayEquals(body, Arrays.copyOfRange(file.data, 16, file.data.length));

            ListView rows = contacts.findViewById(R.id.contact_list);
            // Clicks the SOS label in the first row of the contact list.
            rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_contact_sos_tv).performClick();
            WatchToolsFlow.await("the SOS contact on the watch", () -> watch.getSosContact() != null);
            assertArrayEquals(new String[]{"Ann", "12345"}, watch.getSosContact());

            // the watch loses its contacts; at the next connection its MD5 differs and the app sends the file again
            watch.loseContacts();
            watch.goOutOfRange();
            // The condition never holds, so this runs the full 15 s of looper time in 1 s steps
            // while the watch is away.
            StandInWatch.loopUntil(() -> false, 1_000, 15_000);
            watch.comeBackInRange();
            WatchToolsFlow.await("the contact file sent again", () -> watch.getReceivedFiles().size() == 2);
            // The resent file must equal the first one, MD5 prefix included.
            assertArrayEquals(file.data, watch.getReceivedFiles().get(1).data);
        } finally {
            server.stop();
        }
    }
}
