/*
 * Checks rules of the watch-tool code directly, without a bound watch. Before each test a callback
 * is set on the shared PushAiderHelper that adds every incoming call, text message and app message
 * to the received list as one line. The notification test compares that list with the expected
 * lines in the order they were posted. The other tests read bytes at fixed offsets in frames built
 * by SettingIssuedUtils, or drive OTAUtils and the OTANotifyWriteUtils singleton while no watch is
 * linked.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.calvarel.ylsh.aider.MsgType;
import com.calvarel.ylsh.aider.NPNotificationService;
import com.calvarel.ylsh.aider.PushAiderHelper;
import com.calvarel.ylsh.aider.callback.MsgCallback;
import com.calvarel.ylsh.bean.LocationBean;
import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.ota.OTANotifyWriteUtils;
import com.calvarel.ylsh.ble.ota.OTAUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Rules the watch-tool jobs rest on, without a watch: which posted notifications count as messages, how much of one
 * the watch gets, how a place's signed coordinates are sent, and how a file transfer fails when it cannot run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchToolsRulesTest {
    /**
     * A new test instance starts it empty, and the callback appends to it in posting order.
     */
    private final List<String> received = new ArrayList<>();
    private Application app;

    @Before
    public void record() {
        app = RuntimeEnvironment.getApplication();
        PushAiderHelper.getAiderHelper().setMsgReceiveCallback(new MsgCallback() {
            @Override
            public void onPhoneInComing(String number, String name, int type) {
                received.add("call " + name);
            }

            @Override
            public void onMessageReceive(String address, String date, String body) {
                received.add("sms " + body);
            }

            @Override
            public void onAppMsgReceive(Context context, String packageName, MsgType msgType, String title, String text) {
                // A message line is the MsgType name, a space, then the title and text joined by a
                // colon, for example "OTHER Ann:hi".
                received.add(msgType + " " + title + ":" + text);
            }
        });
    }

    @Test
    public void onlyOtherAppsClearableSingleNotificationsWithTextAreMessages() {
        NPNotificationService listener = Robolectric.setupService(NPNotificationService.class);
        // The big text takes the place of the content text, so this post yields "the whole text"
        // rather than "hi".
        listener.onNotificationPosted(post("com.tencent.mm", chat().setStyle(new Notification.BigTextStyle().bigText("the whole text")), 0));
        // A package with no type of its own comes out as OTHER.
        listener.onNotificationPosted(post("org.example.notes", chat(), 0));
        // This one and the next three yield nothing: the app's own package, an ongoing event, a
        // group summary and a notification with no title or text.
        listener.onNotificationPosted(post(app.getPackageName(), chat(), 0));
        listener.onNotificationPosted(post("com.whatsapp", chat(), Notification.FLAG_ONGOING_EVENT));
        listener.onNotificationPosted(post("com.whatsapp", chat().setGroup("g").setGroupSummary(true), 0));
        listener.onNotificationPosted(post("com.whatsapp", new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.sym_def_app_icon), 0));
        assertEquals(List.of("WECHAT Ann:the whole text", "OTHER Ann:hi"), received);
    }

    @Test
    public void aMessageGoesToTheWatchCutTo196Bytes() {
        // 4 + 11 × 30 = 334 ASCII bytes, well past the 196-byte cut.
        String text = "Ann:" + "long story ".repeat(30);
        byte[] frame = SettingIssuedUtils.messagePush(3, text);
        // After an 8-byte head whose byte 5 is 0x12, the payload is the type byte, two more bytes
        // at 9 and 10, and then the text from byte 11.
        assertEquals(0x12, frame[5]);
        assertEquals(3 + 196, frame.length - 8);
        assertEquals(3, frame[8]);
        assertEquals(text.substring(0, 196), new String(frame, 11, 196, StandardCharsets.UTF_8));
        // Short text is not padded: "Ann:hello" is 9 bytes, so the payload is 12.
        assertEquals(3 + 9, SettingIssuedUtils.messagePush(3, "Ann:hello").length - 8);
    }

    @Test
    public void aPlaceWestSouthAndBelowTheSeaKeepsItsSignAndSize() {
        LocationBean place = new LocationBean();
        place.setLongitude(-70.5);
        place.setLatitude(-33.25);
        place.setAltitude(-28);
        byte[] frame = SettingIssuedUtils.setAltitudeAtmos(place);
        // Signed values are sign and magnitude: the top bit of the first byte marks a negative
        // value and the other bits hold its size, so an altitude of -28 gives 0x80 plus 28 across
        // two bytes.
        assertEquals(0x80, frame[8 + 6] & 0x80);
        assertEquals(28, ((frame[8 + 6] & 0x7f) << 8) | (frame[8 + 7] & 0xff));
        assertEquals(0x80, frame[8 + 8] & 0x80);
        // Degrees go out multiplied by 1,000,000, so -70.5 gives the sign bit and 70,500,000 in
        // four bytes at payload offset 8, and -33.25 gives 33,250,000 at offset 12.
        assertEquals(70_500_000, signless(frame, 8 + 8));
        assertEquals(0x80, frame[8 + 12] & 0x80);
        assertEquals(33_250_000, signless(frame, 8 + 12));
    }

    /** The four bytes from {@code at}, big-endian, without the sign bit of the first. */
    private static int signless(byte[] frame, int at) {
        // For -70.5 the bytes are 0x84 0x33 0xBE 0xA0; masking the first with 0x7f gives
        // 0x0433BEA0, which is 70,500,000.
        return ((frame[at] & 0x7f) << 24) | ((frame[at + 1] & 0xff) << 16) | ((frame[at + 2] & 0xff) << 8) | (frame[at + 3] & 0xff);
    }

    @Test
    public void aTransferWithoutALinkFailsAndAPendingOneTimesOut() {
        boolean[] failed = new boolean[2];
        // The error only comes once the looper runs, which is why the idle happens before the
        // check.
        new OTAUtils(app, (byte) 4, (byte) 1, new byte[]{1, 2, 3}, null, false).setCallback(new OTAUtils.Callback() {
            @Override
            public void progress(int progress) {
            }

            @Override
            public void OTAFinish() {
            }

            @Override
            public void OTAError() {
                failed[0] = true;
            }
        });
        AppFlow.idle(Duration.ZERO);
        assertTrue("no link: error", failed[0]);

        OTANotifyWriteUtils.TransferListener listener = new OTANotifyWriteUtils.TransferListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
                failed[1] = true;
            }
        };
        // The first prepare takes the singleton's only slot, so a second one is refused while the
        // first is pending.
        assertTrue(OTANotifyWriteUtils.getInstance().prepare((byte) 5, (byte) 1, new byte[5000], listener));
        assertFalse("one transfer at a time", OTANotifyWriteUtils.getInstance().prepare((byte) 2, (byte) 1, new byte[10], listener));
        // Nothing fails within 14 s and the next second crosses the timeout, so the limit falls
        // between 14 and 15 s of looper time.
        AppFlow.idle(Duration.ofSeconds(14));
        assertFalse(failed[1]);
        AppFlow.idle(Duration.ofSeconds(1));
        assertTrue("the watch never opened the file channel", failed[1]);
        // After the timeout the singleton is free again for the next transfer.
        assertFalse(OTANotifyWriteUtils.getInstance().isTransferring());
    }

    private Notification.Builder chat() {
        return new Notification.Builder(app, "c").setContentTitle("Ann").setContentText("hi")
                .setSmallIcon(android.R.drawable.sym_def_app_icon);
    }

    /**
     * The flags are ORed in after build so the builder's own flags stay set; both package fields
     * take the given package.
     */
    private static StatusBarNotification post(String pkg, Notification.Builder builder, int flags) {
        Notification n = builder.build();
        n.flags |= flags;
        return new StatusBarNotification(pkg, pkg, 1, null, 10123, 0, 0, n, Process.myUserHandle(), 0L);
    }
}
