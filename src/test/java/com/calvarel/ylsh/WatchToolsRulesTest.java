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
import com.calvarel.ylsh.ble.ota.OTANotifyWriteUtils;
import com.calvarel.ylsh.ble.ota.OTAUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Rules the watch-tool jobs rest on, without a watch: which posted notifications count as messages, and how a file
 * transfer fails when it cannot run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchToolsRulesTest {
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
                received.add(msgType + " " + title + ":" + text);
            }
        });
    }

    @Test
    public void onlyOtherAppsClearableSingleNotificationsWithTextAreMessages() {
        NPNotificationService listener = Robolectric.setupService(NPNotificationService.class);
        listener.onNotificationPosted(post("com.tencent.mm", chat().setStyle(new Notification.BigTextStyle().bigText("the whole text")), 0));
        listener.onNotificationPosted(post("org.example.notes", chat(), 0));
        listener.onNotificationPosted(post(app.getPackageName(), chat(), 0));
        listener.onNotificationPosted(post("com.whatsapp", chat(), Notification.FLAG_ONGOING_EVENT));
        listener.onNotificationPosted(post("com.whatsapp", chat().setGroup("g").setGroupSummary(true), 0));
        listener.onNotificationPosted(post("com.whatsapp", new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.sym_def_app_icon), 0));
        assertEquals(List.of("WECHAT Ann:the whole text", "OTHER Ann:hi"), received);
    }

    @Test
    public void aTransferWithoutALinkFailsAndAPendingOneTimesOut() {
        boolean[] failed = new boolean[2];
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
        assertTrue(OTANotifyWriteUtils.getInstance().prepare((byte) 5, (byte) 1, new byte[5000], listener));
        assertFalse("one transfer at a time", OTANotifyWriteUtils.getInstance().prepare((byte) 2, (byte) 1, new byte[10], listener));
        AppFlow.idle(Duration.ofSeconds(14));
        assertFalse(failed[1]);
        AppFlow.idle(Duration.ofSeconds(1));
        assertTrue("the watch never opened the file channel", failed[1]);
        assertFalse(OTANotifyWriteUtils.getInstance().isTransferring());
    }

    private Notification.Builder chat() {
        return new Notification.Builder(app, "c").setContentTitle("Ann").setContentText("hi")
                .setSmallIcon(android.R.drawable.sym_def_app_icon);
    }

    private static StatusBarNotification post(String pkg, Notification.Builder builder, int flags) {
        Notification n = builder.build();
        n.flags |= flags;
        return new StatusBarNotification(pkg, pkg, 1, null, 10123, 0, 0, n, Process.myUserHandle(), 0L);
    }
}
