package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvarel.ylsh.function.device.SportModeActivity;
import com.calvarel.ylsh.function.home.fragment.newHistory.DeviceSportRecordActivity;
import com.calvarel.ylsh.function.home.fragment.newHistory.SportDetailsActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.server.DeviceApi;
import com.calvarel.ylsh.watch.StandInWatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;

/**
 * A workout recorded on the watch is uploaded after the sync, listed from the home page's workout row on its
 * day and shown in detail; a sport-mode record of the watch shows on its home card.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchWorkoutTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void aWatchWorkoutIsUploadedListedAndShown() {
        Activity main = AppFlow.toMain();
        StandInWatch watch = StandInWatch.install(RuntimeEnvironment.getApplication());
        // Starting at 00:10 today puts the workout on the current day, which is the day the list
        // shows. The upload must carry its 1800 duration and its heart-rate samples unchanged.
        watch.addWorkout(LocalDate.now().atTime(0, 10), 1800, 1, new int[]{90, 110, 130, 140, 120}, 215000, 4200, 5100);
        // rope skipping (sport mode 1; feature byte 13, bit 0x80): 250 jumps in 5 minutes
        watch.setFeatureBits(13, 0x80, true).addSportMode(LocalDate.now(), 600, 900, 300, 1, 120, 30000, 250, 0, 0);
        WatchFlow.bind(main, server, watch);
        // The upload happens after the sync that bind starts, so the test polls until the server
        // holds a workout before reading the first one.
        assertTrue(StandInWatch.loopUntil(() -> !server.devices().workouts().isEmpty(), 100, 10_000));
        DeviceApi.Workout uploaded = server.devices().workouts().get(0);
        assertEquals(1800, uploaded.duration);
        // The samples travel as array text, in the order they were added.
        assertEquals("[90,110,130,140,120]", uploaded.bpmList);

        View row = WatchFlow.homeView(main, R.id.home_device_workout_rl);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        Activity records = AppFlow.follow(main);
        assertTrue(records instanceof DeviceSportRecordActivity);
        RecyclerView list = records.findViewById(R.id.sport_recycler);
        // The list holds only the one seeded workout; the sport-mode record does not appear here.
        assertEquals(1, list.getAdapter().getItemCount());
        HistoryFlow.item(list, 0).findViewById(R.id.item_sport_rl).performClick();
        Activity details = AppFlow.follow(records);
        assertTrue(details instanceof SportDetailsActivity);
        assertEquals("4.20", ((TextView) details.findViewById(R.id.sport_distance_value_tv)).getText().toString());
        // Both figures come from the samples: the max is 140, and the average is
        // (90+110+130+140+120)/5 = 590/5 = 118.
        assertEquals("140", ((TextView) details.findViewById(R.id.max_hr_tv)).getText().toString());
        assertEquals("118", ((TextView) details.findViewById(R.id.avg_hr_tv)).getText().toString());

        // The home card at index 6 must open SportModeActivity, which shows the seeded
        // rope-skipping record.
        Activity rope = HistoryFlow.openCard(main, 6);
        assertTrue(rope instanceof SportModeActivity);
        assertEquals("250", ((TextView) rope.findViewById(R.id.sport_mode_value_tv)).getText().toString());
        assertEquals("5'00''", ((TextView) rope.findViewById(R.id.sport_mode_duration_tv)).getText().toString());
    }
}
