/*
 * Registers a MsgCallback that records each incoming-call report as its type, number and name,
 * then feeds phone-state broadcasts through the app's receiver in a fixed order. The first
 * off-hook and idle pair has no ringing before it and must produce nothing. The repeated ringing
 * broadcast must produce only a single report.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.calvarel.ylsh.aider.MsgType;
import com.calvarel.ylsh.aider.PushAiderHelper;
import com.calvarel.ylsh.aider.callback.MsgCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone-state rules of the incoming-call reminder: only a call that rang is reported (not an outgoing
 * one), each state once (ringing 1, answered 2, ended 0), and without caller info no name goes with it.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchToolsCallRulesTest {
    /**
     * The callback fills this list in arrival order, and that order is part of the assertion.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void onlyCallsThatRangAreReportedEachStateOnce() {
        Application app = RuntimeEnvironment.getApplication();
        PushAiderHelper.getAiderHelper().setMsgReceiveCallback(new MsgCallback() {
            @Override
            public void onPhoneInComing(String number, String name, int type) {
                // The name is empty in every expected entry, so each string ends with a space
                // after the number.
                calls.add(type + " " + number + " " + name);
            }

            @Override
            public void onMessageReceive(String address, String date, String body) {
            }

            @Override
            public void onAppMsgReceive(Context context, String packageName, MsgType msgType, String title, String text) {
            }
        });
        PushAiderHelper.getAiderHelper().registerPhoneStateReceiver();
        phone(app, TelephonyManager.EXTRA_STATE_OFFHOOK); // an outgoing call
        phone(app, TelephonyManager.EXTRA_STATE_IDLE);
        phone(app, TelephonyManager.EXTRA_STATE_RINGING);
        phone(app, TelephonyManager.EXTRA_STATE_RINGING); // the ringing broadcast again
        phone(app, TelephonyManager.EXTRA_STATE_OFFHOOK);
        phone(app, TelephonyManager.EXTRA_STATE_IDLE);
        // Three reports are expected: ringing as 1, off-hook after ringing as 2 and idle as 0,
        // each with an empty name because no caller info is available.
        assertEquals(List.of("1 5550100 ", "2 5550100 ", "0 5550100 "), calls);
    }

    private static void phone(Application app, String state) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550100"));
        // Running the looper lets the receiver handle each broadcast before the next one is sent.
        AppFlow.idle(Duration.ZERO);
    }
}
