/*
 * Drives a two-way find-device exchange through the app's screens and notifications. The watch is
 * bound with a feature bitmap that enables the phone-side stop report, and the device settings row
 * starts the watch ringing. A find-phone request from the watch must then post exactly one
 * notification and play the find-phone sound. Swiping that notification away fires its delete
 * intent, which must send a report to the watch. A second request rings again, and a stop sent
 * from the watch must clear the notification. The steps share one notification shadow and depend
 * on running in this order.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.SoundPool;

import com.calvarel.ylsh.ble.utils.SoundPlayUtil;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.watch.StandInWatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The phone makes the watch ring; the watch makes the phone ring with a notification, and the search ends
 * from the phone (the notification swiped away, which tells the watch) or from the watch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchSetFindTest {
    /** The default bitmap plus "find phone from outside" (byte 27, 0x80): the phone tells the watch it stopped. */
    private static final String FEATURES =
            "AA 11 01 00 00 00 00 00 00 00 00 00 00 00 00 21 00 00 08 00 00 00 00 00 00 00 00 80 00";
    /**
     * The same ApiServer rule instance is handed to WatchFlow.bind below.
     */
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void phoneAndWatchFindEachOther() throws Exception {
        Activity main = AppFlow.toMain();
        StandInWatch watch = WatchFlow.bind(main, server,
                StandInWatch.install(RuntimeEnvironment.getApplication()).setFeatures(FEATURES));
        Activity settings = WatchSetFlow.deviceSettings(main);
        // Clicking the find-device row is what makes the app order the watch to ring; the wait
        // polls because the command only arrives as looper time runs.
        settings.findViewById(R.id.rl_set_find_device).performClick();
        WatchSetFlow.await("the watch rings", watch::isFindWatchActive);

        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
        watch.sendFindPhone();
        WatchSetFlow.await("the phone shows it is being looked for", () -> notifications.size() == 1);
        assertTrue(shadowOf(ring()).wasResourcePlayed(R.raw.find_phone));
        Notification found = notifications.getAllNotifications().get(0);
        assertEquals(main.getString(R.string.device_is_found_phone), shadowOf(found).getContentText().toString());

        // Sending the notification's delete intent is how a swipe-away is reproduced here.
        found.deleteIntent.send();
        WatchSetFlow.await("the watch hears the phone stopped", () -> watch.hasReceived(0x1A, 0x15));

        watch.sendFindPhone();
        // The pool is kept so the second wait counts on one object: the first request's playback
        // plus this one gives 2.
        SoundPool ring = ring();
        WatchSetFlow.await("the phone rings again", () -> shadowOf(ring).getResourcePlaybacks(R.raw.find_phone).size() == 2);
        watch.sendStopFindPhone();
        WatchSetFlow.await("the watch ends the search", () -> notifications.size() == 0);
    }

    /**
     * Reads the private soundPool field of the instance getLostPlayUtil returns, so the SoundPool
     * shadow can report which raw resources were played; renaming that field makes
     * getDeclaredField throw NoSuchFieldException.
     */
    private static SoundPool ring() throws ReflectiveOperationException {
        java.lang.reflect.Field pool = SoundPlayUtil.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        return (SoundPool) pool.get(SoundPlayUtil.getLostPlayUtil());
    }
}
