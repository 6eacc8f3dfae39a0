package com.calvarel.ylsh.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Target of the delete intent of MainActivity's "watch is looking for the phone" notification.
 * When the user swipes that notification away, MainActivity is told to stop the search alarm.
 */
public class NotificationDeleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("notification_cancelled".equals(intent.getAction())) {
            context.sendBroadcast(new Intent("com.calvarel.ylsh.notification_delete"));
        }
    }
}
