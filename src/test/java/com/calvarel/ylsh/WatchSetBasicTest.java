package com.calvarel.ylsh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.calvarel.ylsh.function.device.PowerLowerActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.watch.StandInWatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 24: the basic watch settings go from the device settings screen to the bound watch: wearing hand, vibration,
 * language (and following the phone's), 12/24 hours, time sync, do-not-disturb (on PowerLowerActivity) and factory reset.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchSetBasicTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        System.setProperty("ylsh.api.base", server.start());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("ylsh.api.base");
    }

    @Test
    public void basicSettingsReachTheWatch() {
        Activity main = AppFlow.toMain();
        String features = StandInWatch.DEFAULT_FEATURES.replaceFirst("^AA 11", "AA 19"); // with the 12/24 h switch
        StandInWatch watch = WatchFlow.bind(main, server, StandInWatch.install(RuntimeEnvironment.getApplication()).setFeatures(features));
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
        boolean to24 = !hour24.isChecked();
        hour24.performClick();
        WatchSetFlow.await("the hour format on the watch", () -> watch.getHourFormat() == (to24 ? 0 : 1));

        CheckBox vibration = settings.findViewById(R.id.cb_vibration);
        boolean vibrate = !vibration.isChecked();
        vibration.performClick();
        WatchSetFlow.await("vibration on the watch", () -> watch.getSetting(0x08) != null);
        assertArrayEquals(new byte[]{(byte) (vibrate ? 1 : 0)}, watch.getSetting(0x08));

        int timeSyncs = watch.getReceived(0x02, 0x01).size();
        settings.findViewById(R.id.rl_setting_system_time).performClick();
        WatchSetFlow.await("time sync", () -> watch.getReceived(0x02, 0x01).size() > timeSyncs);

        settings.findViewById(R.id.rl_disturb_mode).performClick();
        Activity dnd = AppFlow.follow(settings);
        assertTrue(dnd instanceof PowerLowerActivity);
        ((CheckBox) dnd.findViewById(R.id.cb_switch)).setChecked(true);
        AppFlow.clickText(dnd, R.string.text_confirm);
        WatchSetFlow.await("do-not-disturb on the watch", () -> watch.getTimedSwitch(0x14) != null);
        assertEquals(1, watch.getTimedSwitch(0x14)[0]);
        WatchSetFlow.await("the do-not-disturb screen closes", dnd::isFinishing);

        settings.findViewById(R.id.rl_setting_restore_factory).performClick();
        AppFlow.clickDialogText(R.string.text_confirm);
        WatchSetFlow.await("factory reset", () -> watch.hasReceived(0x0D, 0x00));
    }
}
