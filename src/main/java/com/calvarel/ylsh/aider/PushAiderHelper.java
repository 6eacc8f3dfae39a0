package com.calvarel.ylsh.aider;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.aider.callback.MsgCallback;
import com.ys.module.log.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Entry point of the phone-to-watch forwarding. It holds the MsgCallback (MsgPushHelper) that
 * gets every incoming call, SMS and app notification, registers the phone-state receiver when
 * the incoming-call reminder is on and the SMS receiver, and checks and opens the system's
 * notification-access setting that NPNotificationService needs.
 */
public class PushAiderHelper {

    private static PushAiderHelper aiderHelper;

    /** Watch call states sent through MsgCallback.onPhoneInComing. */
    private static final int CALL_STATE_END = 0;
    private static final int CALL_STATE_RINGING = 1;
    private static final int CALL_STATE_ANSWERED = 2;

    private Context mContext;
    private MsgCallback msgCallback;
    private boolean isPhoneStateRegistered;
    private boolean isSmsRegistered;

    /** True from a ringing call until it ends, so outgoing calls are not reported. */
    private boolean isCallAnnounced;
    /** Last state and caller text sent, to drop the repeated ringing broadcast. */
    private int lastCallState = -1;
    private String lastCallName;

    private PushAiderHelper() {
    }

    public static synchronized PushAiderHelper getAiderHelper() {
        if (aiderHelper == null) {
            aiderHelper = new PushAiderHelper();
        }
        return aiderHelper;
    }

    /**
     * Starts forwarding. Safe to call more than once: receivers are registered only once.
     */
    public void start(Context context) {
        mContext = context.getApplicationContext();
        if (AppConfig.getInstance().isPushCallReminder()) {
            registerPhoneStateReceiver();
        }
        registerSmsReceiver();
        // Asks the system to bind the listener again in case it was killed while access stays
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isNotifyEnable(mContext)) {
            try {
                NotificationListenerService.requestRebind(new ComponentName(mContext, NPNotificationService.class));
            } catch (Exception e) {
                LogUtils.e("requestRebind: " + e);
            }
        }
    }

    public void setMsgReceiveCallback(MsgCallback callback) {
        this.msgCallback = callback;
    }

    public MsgCallback getMsgReceiveCallback() {
        return msgCallback;
    }

    /**
     * True if the user has granted this app notification access.
     */
    public boolean isNotifyEnable(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Opens the system's notification-access settings.
     */
    public void goToSettingNotificationAccess(Context context) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("goToSettingNotificationAccess: " + e);
        }
    }

    public synchronized void registerPhoneStateReceiver() {
        if (isPhoneStateRegistered) {
            return;
        }
        Context context = getContext();
        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(phoneStateReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(phoneStateReceiver, filter);
        }
        isPhoneStateRegistered = true;
    }

    public synchronized void unregisterPhoneStateReceiver() {
        if (!isPhoneStateRegistered) {
            return;
        }
        try {
            getContext().unregisterReceiver(phoneStateReceiver);
        } catch (IllegalArgumentException e) {
            LogUtils.e("unregisterPhoneStateReceiver: " + e);
        }
        isPhoneStateRegistered = false;
        isCallAnnounced = false;
        lastCallState = -1;
        lastCallName = null;
    }

    private synchronized void registerSmsReceiver() {
        if (isSmsRegistered) {
            return;
        }
        Context context = getContext();
        IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(smsReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(smsReceiver, filter);
        }
        isSmsRegistered = true;
    }

    /**
     * True if SMS arrive through the SMS receiver, so NPNotificationService leaves the messaging
     * app's notifications to it.
     */
    public boolean isSmsReceiverActive(Context context) {
        return isSmsRegistered && ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS)
                == PackageManager.PERMISSION_GRANTED;
    }

    private Context getContext() {
        if (mContext == null) {
            mContext = MyApp.getApplication();
        }
        return mContext;
    }

    private final BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
                return;
            }
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            // The number is present only with the call-log permission; the system then sends the
            // ringing broadcast a second time, with the number.
            String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            onCallStateChanged(context, state, number);
        }
    };

    private void onCallStateChanged(Context context, String state, String number) {
        int callState;
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            callState = CALL_STATE_RINGING;
            isCallAnnounced = true;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            if (!isCallAnnounced) {
                return;
            }
            callState = CALL_STATE_ANSWERED;
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            if (!isCallAnnounced) {
                return;
            }
            callState = CALL_STATE_END;
            isCallAnnounced = false;
        } else {
            return;
        }
        String name = "";
        if (callState == CALL_STATE_RINGING && AppConfig.getInstance().isPushIncomingInfo()) {
            name = getCallerName(context, number);
        }
        if (callState == lastCallState && TextUtils.equals(name, lastCallName)) {
            return;
        }
        lastCallState = callState;
        lastCallName = name;
        LogUtils.e("call state: " + callState + " number: " + number + " name: " + name);
        if (msgCallback != null) {
            msgCallback.onPhoneInComing(number == null ? "" : number, name, callState);
        }
    }

    /**
     * The contact's name for the number, or the number itself when no contact matches; "" for
     * no number.
     */
    private String getCallerName(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            return number;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                if (!TextUtils.isEmpty(name)) {
                    return name;
                }
            }
        } catch (Exception e) {
            LogUtils.e("getCallerName: " + e);
        }
        return number;
    }

    private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
                return;
            }
            SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            if (messages == null || messages.length == 0) {
                return;
            }
            // A long SMS arrives in parts; they are joined into one body.
            StringBuilder body = new StringBuilder();
            String address = null;
            long time = 0;
            for (SmsMessage message : messages) {
                if (message == null) {
                    continue;
                }
                if (address == null) {
                    address = message.getOriginatingAddress();
                    time = message.getTimestampMillis();
                }
                if (message.getMessageBody() != null) {
                    body.append(message.getMessageBody());
                }
            }
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
            if (msgCallback != null) {
                msgCallback.onMessageReceive(address == null ? "" : address, date, body.toString());
            }
        }
    };
}
