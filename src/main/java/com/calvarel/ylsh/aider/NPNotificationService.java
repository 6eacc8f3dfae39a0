package com.calvarel.ylsh.aider;

import android.app.Notification;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.calvarel.ylsh.aider.callback.MsgCallback;
import com.ys.module.log.LogUtils;

/**
 * The notification listener the user grants in the system's notification-access settings. Each
 * posted notification of another app goes, with its app type, title and text, to the
 * MsgCallback set on PushAiderHelper (MsgPushHelper), which decides whether it goes to the watch.
 */
public class NPNotificationService extends NotificationListenerService {

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        LogUtils.e("NPNotificationService connected");
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (sbn == null) {
            return;
        }
        String packageName = sbn.getPackageName();
        // The app's own notifications, ongoing ones (music, calls, foreground services) and group
        // summaries, which repeat their children, are not messages.
        if (packageName == null || packageName.equals(getPackageName()) || !sbn.isClearable()) {
            return;
        }
        Notification notification = sbn.getNotification();
        if (notification == null || (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
            return;
        }
        MsgCallback callback = PushAiderHelper.getAiderHelper().getMsgReceiveCallback();
        if (callback == null) {
            return;
        }
        MsgType msgType = MsgType.getMsgType(packageName);
        // SMS already reach the watch through the SMS receiver when it can receive them.
        if (msgType == MsgType.SMS && PushAiderHelper.getAiderHelper().isSmsReceiverActive(this)) {
            return;
        }
        String title = NotificationMsgUtil.getTitle(notification);
        String content = NotificationMsgUtil.getContent(notification);
        if (title.isEmpty() && content.isEmpty()) {
            return;
        }
        callback.onAppMsgReceive(this, packageName, msgType, title, content);
    }
}
