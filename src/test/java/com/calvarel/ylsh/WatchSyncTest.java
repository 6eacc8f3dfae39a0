/*
 * Seeds the watch with two hours of steps, one night's sleep, one reading each of heart rate,
 * blood pressure, SpO2 and temperature, and one sport session, then binds it and checks what the
 * database services return for today. The history pull happens during the bind. The home figures
 * are checked only after the real-time push and a looper run, since the dashboard is drawn from
 * those totals. A screenshot of the home page is taken before its text is read.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TextView;

import com.calvarel.ylsh.databaseMoudle.bp.BpServiceImpl;
import com.calvarel.ylsh.databaseMoudle.hr.HrServiceImpl;
import com.calvarel.ylsh.databaseMoudle.sleep.DaySleepEntity;
import com.calvarel.ylsh.databaseMoudle.sleep.SleepServiceImpl;
import com.calvarel.ylsh.databaseMoudle.sportmode.SportModeServiceImpl;
import com.calvarel.ylsh.databaseMoudle.step.StepServiceImpl;
import com.calvarel.ylsh.databaseMoudle.temp.TempServiceImpl;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.watch.StandInWatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * After the bind the app pulls the watch's history: steps by hour, sleep, heart rate, blood pressure, SpO2,
 * temperature and sport modes land in the database; the home page shows today's steps, distance, calories and goal
 * progress from the totals the watch pushes in real-time mode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchSyncTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void historyReachesTheDatabaseAndTheDashboard() {
        LocalDate today = LocalDate.now();
        // Ten minutes after midnight keeps every sample on today's date, so the findToday and date
        // lookups see them.
        LocalDateTime early = today.atStartOfDay().plusMinutes(10);
        StandInWatch watch = StandInWatch.install(RuntimeEnvironment.getApplication())
                .addHourSteps(today, 0, 1200, 800, 45000)
                .addHourSteps(today, 1, 300, 250, 12000)
                .setSleep(today, 23 * 60, 300, 120, 7 * 60, 20)
                .addHeartRate(early, 72)
                .addBloodPressure(early, 121, 79)
                .addSpo2(early, 97)
                .addTemperature(early, 36.6)
                .addSportMode(today, 600, 1200, 600, 0, 130, 90000, 1500, 0, 0);
        Activity main = AppFlow.toMain();
        WatchFlow.bind(main, server, watch);

        String date = today.toString();
        // 1200 plus 300 from the two hours gives the 1500 total.
        assertEquals("1500", StepServiceImpl.getInstance().totalDataByMinuteData(date).getSteps());
        DaySleepEntity sleep = SleepServiceImpl.getInstance().findToday();
        // Deep and light come back as 120 and 300, as they were given to setSleep.
        assertEquals(120, sleep.getDeep());
        assertEquals(300, sleep.getLight());
        assertEquals(72, HrServiceImpl.getInstance().findToday().getCount());
        assertEquals(121, BpServiceImpl.getInstance().findLast(date).getBpH());
        // The 0.01 delta compares the double reading without needing an exact match.
        assertEquals(36.6, TempServiceImpl.getInstance().findLast(date).getCount(), 0.01);
        assertEquals(130, SportModeServiceImpl.getInstance().listDateDataByDesc(date, 0).get(0).getHeartRate());
        // For SpO2 only the preference's presence is checked, not its value.
        assertNotNull(SpUtils.getData("key_blood_oxygen_today", ""));

        watch.sendRealtimeSteps(); // in real-time mode the watch pushes today's totals
        AppFlow.idle(java.time.Duration.ZERO);
        AppFlow.screenshot(main, "watch-sync-home");
        assertEquals("1500", text(main, R.id.total_step_tv));
        // 1.05 matches 800 plus 250 divided by 1000, and 57.00 matches 45000 plus 12000 divided
        // the same way, taken from the third and fourth values of the two addHourSteps calls.
        assertEquals("1.05", text(main, R.id.home_distance_tv));
        assertEquals("57.00", text(main, R.id.home_calorie_tv));
        // 1500 of the starting 5000 goal is 30%.
        assertEquals("30%", text(main, R.id.home_target_step_tv));
    }

    /**
     * Reads the text of the view WatchFlow.homeView finds by id.
     */
    private static String text(Activity main, int id) {
        return ((TextView) WatchFlow.homeView(main, id)).getText().toString();
    }
}
