package com.calvarel.ylsh.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvarel.ylsh.MyApp;

/**
 * Registered at run time by MyApp for SCREEN_OFF and USER_PRESENT. It keeps MyApp's screen
 * state, which power-saving mode reads: messages go to the watch only while the screen is off.
 * The screen counts as on again once the phone is unlocked.
 */
public class ScreenStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            MyApp.getApplication().setScreenOn(false);
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            MyApp.getApplication().setScreenOn(true);
        }
    }
}
