/*
 * A watch built with a features bitmap and a set of screen-on times is bound first. The device
 * settings screen is then driven one control at a time. Each change is awaited on the watch's
 * recorded state before the next one, so a failure points at its own setting. Switches are read
 * before they are clicked, so the expected value follows whatever state the app starts in. The
 * do-not-disturb and screen-on screens are opened from settings and closed again before moving on.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calvarel.ylsh.function.device.PowerLowerActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.watch.StandInWatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The basic watch settings go from the device settings screen to the bound watch: wearing hand, vibration,
 * language (and following the phone's), 12/24 hours, power saving, time sync, do-not-disturb and the screen-on time (on
 * PowerLowerActivity) and factory reset.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchSetBasicTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void basicSettingsReachTheWatch() {
        Activity main = AppFlow.toMain();
        // the default bitmap with the 12/24 h switch (byte 1, 0x08), the screen-on time (byte 23, 0x80) and the
        // power-saving switch (byte 26, 0x40)
        String features = "AA 19 01 00 00 00 00 00 00 00 00 00 00 00 00 21 00 00 08 00 00 00 00 80 00 00 40 00 00";
        // The watch offers 5, 10 and 65535 as screen-on times: 5 is shown as the current value
        // below, and 65535 comes back as two 0xFF bytes for always-on.
        StandInWatch watch = WatchFlow.bind(main, server, StandInWatch.install(RuntimeEnvironment.getApplication())
                .setFeatures(features).offerScreenOnTimes(5, 10, 65535));
        Activity settings = WatchSetFlow.deviceSettings(main);

        settings.findViewById(R.id.rl_setting_wearing_way).performClick();
        WatchSetFlow.pick(settings.getString(R.string.set_basic_right_hand));
        WatchSetFlow.await("right hand on the watch", () -> watch.getWearingWay() == 2);

        settings.findViewById(R.id.rl_setting_language).performClick();
        WatchSetFlow.pick(settings.getString(R.string.text_simple_chinese));
        WatchSetFlow.await("Chinese on the watch", () -> watch.getLanguage() == 1);
        main.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED)); // the phone's language changed: follow it again
        WatchSetFlow.await("the watch follows the phone's English", () -> watch.getLanguage() == 0);

        CheckBox hour24 = settings.findViewById(R.id.cb_setting_hour_unit);
        // The expected value is fixed before the click: turning 24-hour on expects 0, turning it
        // off expects 1.
        boolean to24 = !hour24.isChecked();
        hour24.performClick();
        WatchSetFlow.await("the hour format on the watch", () -> watch.getHourFormat() == (to24 ? 0 : 1));

        CheckBox vibration = settings.findViewById(R.id.cb_vibration);
        boolean vibrate = !vibration.isChecked();
        vibration.performClick();
        WatchSetFlow.await("vibration on the watch", () -> watch.getSetting(0x08) != null);
        // Setting 0x08 holds one byte, 1 if vibration was just turned on and 0 if off.
        assertArrayEquals(new byte[]{(byte) (vibrate ? 1 : 0)}, watch.getSetting(0x08));

        settings.findViewById(R.id.device_setting_power_saving_cb).performClick();
        WatchSetFlow.await("power saving on the watch", () -> watch.getPowerSave() == 1);

        // Time syncs already sent during the bind are counted first, so only a new one ends the
        // wait.
        int timeSyncs = watch.getReceived(0x02, 0x01).size();
        settings.findViewById(R.id.rl_setting_system_time).performClick();
        WatchSetFlow.await("time sync", () -> watch.getReceived(0x02, 0x01).size() > timeSyncs);

        settings.findViewById(R.id.rl_disturb_mode).performClick();
        Activity dnd = AppFlow.follow(settings);
        assertTrue(dnd instanceof PowerLowerActivity);
        ((CheckBox) dnd.findViewById(R.id.cb_switch)).setChecked(true);
        // setChecked changes the box without a click, and the confirm button is what carries the
        // change to the watch.
        AppFlow.clickText(dnd, R.string.text_confirm);
        WatchSetFlow.await("do-not-disturb on the watch", () -> watch.getTimedSwitch(0x14) != null);
        // The first byte of timed switch 0x14 is 1 once do-not-disturb is on.
        assertEquals(1, watch.getTimedSwitch(0x14)[0]);
        // The screen must also close by itself once confirmed.
        WatchSetFlow.await("the do-not-disturb screen closes", dnd::isFinishing);

        settings.findViewById(R.id.rl_hand_bright_switch).performClick();
        Activity raise = AppFlow.follow(settings);
        TextView screenOn = raise.findViewById(R.id.item_tv_hand_bright_time);
        // 5, the first offered time, is shown through the seconds string.
        assertEquals(raise.getString(R.string.seconds, 5), screenOn.getText().toString());
        raise.findViewById(R.id.rl_hand_bright_time).performClick();
        WatchSetFlow.pick(raise.getString(R.string.always_on_screen));
        WatchSetFlow.await("always-on screen on the watch", () -> watch.getSetting(0x28) != null);
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xFF}, watch.getSetting(0x28));
        // Finishing returns to the settings screen for the reset step.
        raise.finish();

        settings.findViewById(R.id.rl_setting_restore_factory).performClick();
        // The reset first asks for confirmation in a dialog.
        AppFlow.clickDialogText(R.string.text_confirm);
        WatchSetFlow.await("factory reset", () -> watch.hasReceived(0x0D, 0x00));
    }
}
