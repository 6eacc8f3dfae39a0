/*
 * Loads a watch with hourly steps for today and for two days ago, binds it, then checks the Data
 * tab's totals and the step history screen the tab opens. The Data tab must sum all three hours:
 * 1200 + 800 + 3000 = 5000 steps, and 900 + 600 + 2000 = 3500 distance, shown as 3.50. The step
 * history must show today alone: 2000 steps, and 1500 distance shown as 1.50.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calvarel.ylsh.function.home.fragment.DataFragment;
import com.calvarel.ylsh.function.home.fragment.newHistory.HistoryOfStepActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.watch.StandInWatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;

/** Steps synced from the watch add up in the Data tab's week and show in the day's step history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HealthHistoryTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void syncedStepsShowInTheWeekAndTheDayHistory() {
        Activity main = AppFlow.toMain();
        StandInWatch watch = StandInWatch.install(RuntimeEnvironment.getApplication());
        LocalDate today = LocalDate.now();
        // Each addHourSteps call takes the date, the hour, steps, distance and a fifth value, and
        // returns the watch, so calls chain.
        watch.addHourSteps(today, 0, 1200, 900, 40000).addHourSteps(today, 1, 800, 600, 30000)
                .addHourSteps(today.minusDays(2), 10, 3000, 2000, 90000);
        WatchFlow.bind(main, server, watch);

        main.findViewById(R.id.main_tab_data_rbtn).performClick();
        // One second of idling lets the tab load its data before its views are read.
        AppFlow.idle(java.time.Duration.ofSeconds(1));
        View data = dataTab(main);
        assertEquals("5000", ((TextView) data.findViewById(R.id.data_total_step_tv)).getText().toString());
        assertEquals("3.50", ((TextView) data.findViewById(R.id.data_total_distance_tv)).getText().toString());

        data.findViewById(R.id.data_sport_step_tv).performClick();
        Activity steps = AppFlow.follow(main);
        assertTrue(steps instanceof HistoryOfStepActivity);
        assertEquals("2000", ((TextView) steps.findViewById(R.id.history_step_total_step_tv)).getText().toString());
        assertEquals("1.50", ((TextView) steps.findViewById(R.id.day_distance_tv)).getText().toString());
    }

    /**
     * Returns the view of the first DataFragment that has one, so a fragment without a view is
     * skipped, and fails the test when none is found.
     */
    private static View dataTab(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof DataFragment && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("MainActivity shows no data tab");
    }
}
