/*
 * Checks that a chat notification posted on the phone reaches a bound watch as a message. The test
 * turns the chat switch on in the message-reminder screen and waits until the watch holds setting
 * 0x07. It then opens the notification-access row, checks only which settings screen the app asked
 * for, and grants access by writing the secure setting itself. A notification from the chat app's
 * package is fed straight to the app's listener service, and the watch must record it as type 3
 * with the title and text joined by a colon.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.widget.CheckBox;

import com.calvarel.ylsh.aider.NPNotificationService;
import com.calvarel.ylsh.function.device.MessageRemindSetingActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.watch.StandInWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The user turns on WeChat reminders for the bound watch and grants notification access; a WeChat
 * notification posted on the phone reaches the watch as a message of type 3 ("title:text").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchToolsNotifyTest {
    @Test
    public void aWechatNotificationReachesTheWatch() throws Exception {
        ApiServer server = new ApiServer();
        System.setProperty("ylsh.api.base", server.start());
        try {
            Activity main = AppFlow.toMain();
            StandInWatch watch = WatchFlow.bind(main, server);
            Activity settings = WatchSetFlow.deviceSettings(main);
            settings.findViewById(R.id.rl_message_remind).performClick();
            Activity remind = AppFlow.follow(settings);
            assertTrue(remind instanceof MessageRemindSetingActivity);
            CheckBox wechat = remind.findViewById(R.id.cb_wechat);
            // performClick toggles, so the box is clicked only while it is off; a box that is
            // already checked stays as it is.
            if (!wechat.isChecked()) {
                wechat.performClick();
            }
            AppFlow.clickText(remind, R.string.text_confirm);
            // Setting 0x07 arriving on the watch shows that the confirm button sent the switches.
            WatchToolsFlow.await("notify switches on the watch", () -> watch.getSetting(0x07) != null);

            // The user grants notification access in the system settings the "me" page opens.
            WatchToolsFlow.clickOnMe(main, R.id.fragment_my_msg_permission_set_rl);
            assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                    shadowOf(main.getApplication()).getNextStartedActivity().getAction());
            // The value names the listener as package/class, the form the platform uses for
            // enabled notification listeners.
            Settings.Secure.putString(main.getContentResolver(), "enabled_notification_listeners",
                    main.getPackageName() + "/" + NPNotificationService.class.getName());
            // The service is created directly, so onNotificationPosted can be called without the
            // system binding it.
            NPNotificationService listener = Robolectric.setupService(NPNotificationService.class);
            Notification n = new Notification.Builder(main, "chat").setContentTitle("Ann")
                    .setContentText("lunch at noon?").setSmallIcon(android.R.drawable.sym_def_app_icon).build();
            // Both package fields carry the chat app's package.
            listener.onNotificationPosted(new StatusBarNotification("com.tencent.mm", "com.tencent.mm", 1, null,
                    10123, 0, 0, n, Process.myUserHandle(), System.currentTimeMillis()));
            WatchToolsFlow.await("the message on the watch", () -> !watch.getMessages().isEmpty());
            // The expected entry is the type "3" followed by "Ann:lunch at noon?", which is the
            // title and text joined by a colon.
            assertArrayEquals(new String[]{"3", "Ann:lunch at noon?"}, watch.getMessages().get(0));
        } finally {
            server.stop();
        }
    }
}
