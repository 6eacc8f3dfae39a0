/*
 * Walks a run from the main screen's sport tab to the record list. The run page's start button
 * opens SportActivity, with a SportDataService already registered for binding; five GPS fixes
 * 0.001° of latitude apart are fed 30 s apart; ending the run must show 0.44 on the summary, a
 * route of one polyline with five points, the same distance on the run page, and a record row.
 * page picks the pager child whose week total names the mode; fix injects a GPS location at a
 * fixed longitude and lets posted work run.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brirolor.sportmodule.SportActivity;
import com.brirolor.sportmodule.SportSummaryActivity;
import com.brirolor.sportmodule.service.SportDataService;
import com.calvarel.ylsh.function.sport.ModeRecordActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** From the main screen's sport tab, a run along a route, ended, is summed up with its route and listed. */
@RunWith(RobolectricTestRunner.class)
public class SportWorkoutTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void aRunIsSummedUpWithItsRouteAndListed() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity main = AppFlow.toMain();
        main.findViewById(R.id.main_tab_sport_rbtn).performClick();
        AppFlow.idle(Duration.ofMillis(100));    // ButterKnife's listeners take one click a frame
        main.findViewById(R.id.fragment_sport_run_title_tv).performClick();
        AppFlow.idle(Duration.ofMillis(100));
        // the workout's service, bound when the workout screen opens
        Intent bind = new Intent(app, SportDataService.class).putExtra("sportMode", 1);
        SportDataService service = Robolectric.buildService(SportDataService.class, bind).create().get();
        // The built service's binder is registered for the component before the start click,
        // because the workout screen binds as soon as it opens and Robolectric hands this binder
        // to that bind.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SportDataService.class), service.onBind(bind));
        View runPage = page(main, R.string.sport_mode_run);
        runPage.findViewById(R.id.fragment_sport_start_img).performClick();
        Activity sport = AppFlow.follow(main);
        assertTrue(sport instanceof SportActivity);

        fix(22.540);                 // lights the GPS signal during the count-down
        // Four seconds let the count-down end before the fixes that make up the route.
        AppFlow.idle(Duration.ofSeconds(4));
        for (int i = 0; i <= 4; i++) {
            fix(22.540 + i * 0.001);    // 111.2 m north every 30 s
            AppFlow.idle(Duration.ofSeconds(30));
        }
        sport.findViewById(R.id.sport_pause_tv).performClick();
        AppFlow.idle(Duration.ofMillis(100));
        sport.findViewById(R.id.sport_end_tv).performClick();
        Activity summary = AppFlow.follow(sport);
        assertTrue(summary instanceof SportSummaryActivity);
        // Five fixes give four gaps of about 111.2 m each: 444.8 m, shown as 0.44.
        assertEquals("0.44", ((TextView) summary.findViewById(R.id.sport_summary_distance_tv)).getText().toString());
        List<Polyline> route = ((MapView) summary.findViewById(R.id.sport_summary_map)).getMap().getPolylines();
        assertEquals(1, route.size());
        // One point per fix; the last is the fifth fix, 22.540 + 4 × 0.001 = 22.544, compared with
        // a tolerance for the floating sum.
        assertEquals(5, route.get(0).getPoints().size());
        assertEquals(22.544, route.get(0).getPoints().get(4).latitude, 1e-9);

        summary.findViewById(R.id.sport_summary_back_img).performClick();
        // The run page shows the same 0.44 once the summary is left with its back button.
        assertEquals("0.44", ((TextView) runPage.findViewById(R.id.fragment_sport_distance_tv)).getText().toString());
        runPage.findViewById(R.id.fragment_sport_history_img).performClick();
        Activity records = AppFlow.follow(main);
        assertTrue(records instanceof ModeRecordActivity);
        ListView list = records.findViewById(R.id.mode_record_list_view);
        assertEquals(2, list.getCount());   // the header and the run
        // Row 1 is the run, as row 0 is the header.
        assertEquals("0.44", ((TextView) list.getChildAt(1).findViewById(R.id.item_mode_record_distance_tv)).getText().toString());
    }

    /** The sport tab's page of a mode (each page names its mode in its week's count). */
    private static View page(Activity main, int modeName) {
        ViewGroup pager = main.findViewById(R.id.fragment_sport_view_pager);
        // Only the pager's current children are searched; a mode page not yet created is not
        // found.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView week = pager.getChildAt(i).findViewById(R.id.fragment_sport_week_total_tv);
            if (week.getText().toString().contains(main.getString(modeName))) {
                return pager.getChildAt(i);
            }
        }
        // Fails the test by name when no page's week total contains the mode's name.
        throw new AssertionError("no page for " + main.getString(modeName));
    }

    /** The phone is at the latitude (longitude 113.95), by GPS. */
    private static void fix(double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(113.95);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The fix goes through the shadow LocationManager, and idle lets the listeners' posted
        // work run before the next step.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        AppFlow.idle(Duration.ZERO);
    }
}
