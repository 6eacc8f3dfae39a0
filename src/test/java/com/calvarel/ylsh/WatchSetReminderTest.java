/*
 * Walks the drink-water and sedentary-reminder screens from device settings, using a feature
 * bitmap that shows both rows. Each reminder is switched on, a value is picked from a list dialog
 * and the choice is confirmed. After each confirm the test polls the watch for the reminder it
 * stored and checks its fields, then waits for the screen to finish. Both screens are opened from
 * the same settings activity, and the second row is clicked only after the first screen is seen
 * closing.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.calvarel.ylsh.function.device.DrinkWaterSettingActivity;
import com.calvarel.ylsh.function.device.SedentaryRemindSettingActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.watch.StandInWatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The drink-water and sedentary reminders set on their screens reach the watch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchSetReminderTest {
    /** The default bitmap plus drink water (byte 15, 0x04) and sedentary reminder (byte 19, 0x80). */
    private static final String FEATURES =
            "AA 11 01 00 00 00 00 00 00 00 00 00 00 00 00 25 00 00 08 80 00 00 00 00 00 00 00 00 00";
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void drinkWaterAndSedentaryRemindersReachTheWatch() {
        Activity main = AppFlow.toMain();
        StandInWatch watch = WatchFlow.bind(main, server,
                StandInWatch.install(RuntimeEnvironment.getApplication()).setFeatures(FEATURES));
        Activity settings = WatchSetFlow.deviceSettings(main);

        settings.findViewById(R.id.rl_drink_water).performClick();
        Activity drink = AppFlow.follow(settings);
        assertTrue(drink instanceof DrinkWaterSettingActivity);
        ((CheckBox) drink.findViewById(R.id.remind_switch_cb)).setChecked(true);
        drink.findViewById(R.id.remind_interval_ll).performClick();
        // The entry is matched by its shown text, so its label is built from text_minutes with 60
        // for the current locale.
        WatchSetFlow.pick(drink.getString(R.string.text_minutes, 60));
        AppFlow.clickText(drink, R.string.text_confirm);
        WatchSetFlow.await("the drink-water reminder on the watch", () -> watch.getDrinkWaterReminder() != null);
        // In the stored reminder, index 1 must be 1 after the switch was turned on, and index 2
        // must be the 60-minute interval.
        assertEquals(1, watch.getDrinkWaterReminder()[1]);
        assertEquals(60, watch.getDrinkWaterReminder()[2]);
        // Waiting for isFinishing shows that confirm also closes the screen, which leaves the
        // settings activity on top for the next row.
        WatchSetFlow.await("the drink-water screen closes", drink::isFinishing);

        settings.findViewById(R.id.rl_sedentary_remind).performClick();
        Activity sedentary = AppFlow.follow(settings);
        assertTrue(sedentary instanceof SedentaryRemindSettingActivity);
        ((CheckBox) sedentary.findViewById(R.id.remind_switch_cb)).setChecked(true);
        sedentary.findViewById(R.id.remind_start_time_ll).performClick();
        WatchSetFlow.pick("09:00");
        AppFlow.clickText(sedentary, R.string.text_confirm);
        WatchSetFlow.await("the sedentary reminder on the watch", () -> watch.getSedentaryReminder() != null);
        assertEquals(1, watch.getSedentaryReminder()[1]);
        // Index 4 must hold the picked start hour, 9 from "09:00".
        assertEquals(9, watch.getSedentaryReminder()[4]);
        WatchSetFlow.await("the sedentary screen closes", sedentary::isFinishing);
    }
}
