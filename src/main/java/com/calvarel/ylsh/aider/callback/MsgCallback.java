/*
 * Callbacks for three events: an incoming call, a received message, and an app message with
 * package, type, title and text.
 */
package com.calvarel.ylsh.aider.callback;

import android.content.Context;

import com.calvarel.ylsh.aider.MsgType;

public interface MsgCallback {
    void onPhoneInComing(String number, String name, int type);

    void onMessageReceive(String address, String date, String body);

    void onAppMsgReceive(Context context, String packageName, MsgType msgType, String title, String text);
}
