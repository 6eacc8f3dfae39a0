/*
 * Binds a watch after reaching the main screen, opens the device settings and flips two switches:
 * the heart-rate auto test and sleep monitoring. For each switch, the expected value is the
 * opposite of the checkbox state before the click. The test counts the watch's received messages
 * for the given pair of codes before clicking, so the wait ends only on a new message. It then
 * checks the value the watch holds and that the screen closes.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.calvarel.ylsh.function.device.HeartRateTestActivity;
import com.calvarel.ylsh.function.device.PowerLowerActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.watch.StandInWatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The automatic heart-rate test and sleep monitoring, switched on the settings screens, reach the watch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoMonitorTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void monitoringSwitchesReachTheWatch() {
        Activity main = AppFlow.toMain();
        StandInWatch watch = WatchFlow.bind(main, server);
        Activity settings = WatchSetFlow.deviceSettings(main);

        settings.findViewById(R.id.rl_heart_rate_switch).performClick();
        Activity heart = AppFlow.follow(settings);
        assertTrue(heart instanceof HeartRateTestActivity);
        CheckBox heartSwitch = heart.findViewById(R.id.heart_rate_test_cb);
        // The click flips the box, so the watch should get 1 when the box starts unchecked and 0
        // when it starts checked.
        int heartOn = heartSwitch.isChecked() ? 0 : 1;
        // The count before the click is the baseline; otherwise a message sent during binding
        // would end the wait at once.
        int heartSent = watch.getReceived(0x02, 0x16).size();
        heartSwitch.performClick();
        AppFlow.clickText(heart, R.string.text_confirm);
        WatchSetFlow.await("the heart-rate auto test on the watch", () -> watch.getReceived(0x02, 0x16).size() > heartSent);
        assertEquals(heartOn, watch.getHeartRateAuto()[0]);
        // Confirming is expected to close the screen, and this is checked only after the watch has
        // the value.
        WatchSetFlow.await("the heart-rate screen closes", heart::isFinishing);

        settings.findViewById(R.id.rl_sleep_monitoring_switch).performClick();
        Activity sleep = AppFlow.follow(settings);
        assertTrue(sleep instanceof PowerLowerActivity);
        CheckBox sleepSwitch = sleep.findViewById(R.id.cb_switch);
        // The same inversion as in the heart-rate case.
        int sleepOn = sleepSwitch.isChecked() ? 0 : 1;
        int sleepSent = watch.getReceived(0x02, 0x0F).size();
        sleepSwitch.performClick();
        AppFlow.clickText(sleep, R.string.text_confirm);
        WatchSetFlow.await("sleep monitoring on the watch", () -> watch.getReceived(0x02, 0x0F).size() > sleepSent);
        assertEquals(sleepOn, watch.getTimedSwitch(0x0F)[0]);
        WatchSetFlow.await("the sleep monitoring screen closes", sleep::isFinishing);
    }
}
