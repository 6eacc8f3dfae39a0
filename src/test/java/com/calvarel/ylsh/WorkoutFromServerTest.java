/*
 * Stores one workout on the server for the logged-in user's id and a device address, binds a
 * watch, and opens the workout list from the home page. The phone holds no workout for the month,
 * so the list must fill from the server. The test waits for that before reading the calorie text
 * of the single row.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvarel.ylsh.function.home.fragment.newHistory.DeviceSportRecordActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.watch.StandInWatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;
import java.time.ZoneId;

/** With no workout on the phone for the month, the list comes from sport_device/get_history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkoutFromServerTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void workoutsKeptByTheServerAreListed() {
        Activity main = AppFlow.toMain();
        // 00:20 today in the system zone, as epoch seconds, puts the stored workout on the current
        // day and month.
        long start = LocalDate.now().atTime(0, 20).atZone(ZoneId.systemDefault()).toEpochSecond();
        // The user id is the one saved at login by toMain, so the server returns this workout for
        // the current account.
        server.devices().storeWorkout((String) SpUtils.getData("key_user_id", ""), "C8:47:8C:10:20:30", 1, start,
                1200, 90500, 3000, 2500, "[100,120,110]");
        WatchFlow.bind(main, server);

        WatchFlow.homeView(main, R.id.home_device_workout_rl).performClick();
        Activity records = AppFlow.follow(main);
        assertTrue(records instanceof DeviceSportRecordActivity);
        RecyclerView list = records.findViewById(R.id.sport_recycler);
        // The list fills only after the server replies, so the count is polled rather than read
        // once.
        assertTrue(StandInWatch.loopUntil(() -> list.getAdapter().getItemCount() == 1, 100, 10_000));
        assertEquals("90.5", ((TextView) HistoryFlow.item(list, 0).findViewById(R.id.sport_calorie_tv)).getText().toString());
    }
}
