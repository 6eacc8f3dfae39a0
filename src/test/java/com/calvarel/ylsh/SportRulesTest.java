package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brirolor.sportmodule.SportActivity;
import com.brirolor.sportmodule.SportConfigure;
import com.brirolor.sportmodule.bean.UserInfoBean;
import com.brirolor.sportmodule.database.manager.SportDataManagerFactory;
import com.brirolor.sportmodule.service.SportDataService;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.Locale;

/**
 * The workout's rules, on the workout screen without the rest of the app: distance and pace from a route (drift and
 * impossible jumps left out), units, kcal, pause and continue left out of duration and steps, a workout too short
 * to keep.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportRulesTest {
    private Application app;
    private Sensor stepCounter;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SportConfigure.getInstance().init(app);
        TencentLocationManager.setUserAgreePrivacy(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(stepCounter);
    }

    @Test
    public void routeInMilesGivesDistancePaceAndKcal() {
        SportConfigure.getInstance().setMetric(false);
        UserInfoBean user = new UserInfoBean();
        user.setWeight(70);
        SportConfigure.getInstance().setUserInfo(user);
        SportActivity sport = startWorkout(1);
        fix(22.540);
        at(sport, 15);
        fix(22.540001);      // 0.1 m of drift: not counted
        at(sport, 30);
        fix(22.541);
        at(sport, 45);
        fix(22.641);         // 11 km in 15 s: not counted
        for (int i = 2; i <= 9; i++) {
            at(sport, i * 30);
            fix(22.540 + i * 0.001);
        }
        // 9 × 111.2 m = 1000.76 m in 270 s: 0.62 mi at 7'14" a mile; 70 kg × 1.00076 km × 1.036 = 73 kcal
        assertEquals("0.62", text(sport, R.id.sport_distance_tv));
        assertEquals(app.getString(R.string.text_mile), text(sport, R.id.sport_distance_unit_tv));
        assertEquals("7'14\"", text(sport, R.id.sport_data_right_tv));
        assertEquals("73", text(sport, R.id.sport_burned_tv));
        assertEquals(9, ((MapView) sport.findViewById(R.id.sport_mapView)).getMap().getPolylines().size());   // nor drawn
    }

    @Test
    public void pauseIsLeftOutOfDurationAndSteps() {
        SportConfigure.getInstance().setMetric(true);
        SportConfigure.getInstance().setUserInfo(null);
        SportActivity sport = startWorkout(3);
        steps(1000, 1000, 1100);     // the first reading is skipped, the second is the baseline: 100 steps
        at(sport, 20);
        click(sport, R.id.sport_pause_tv);
        AppFlow.idle(Duration.ofSeconds(60));
        steps(1600);                  // 500 steps while paused
        assertEquals("00:00:20", text(sport, R.id.sport_duration_tv));
        click(sport, R.id.sport_continue_tv);
        at(sport, 22);               // counts on from 20, the paused minute left out
        steps(1600, 1600, 1700);     // 100 more
        // indoor: 200 steps × 77 cm (170 cm × 0.45) = 154 m
        assertEquals("0.15", text(sport, R.id.sport_distance_tv));
    }

    @Test
    public void aWorkoutTooShortIsNotKept() {
        SportConfigure.getInstance().setMetric(true);
        SportActivity sport = startWorkout(0);
        fix(22.540);
        at(sport, 30);
        fix(22.5405);                // 56 m, under the 100 m kept
        click(sport, R.id.sport_pause_tv);
        click(sport, R.id.sport_end_tv);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.sport_can_not_save_msg), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.idle(Duration.ZERO);
        assertTrue(sport.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(SportDataManagerFactory.getInstance().getSportDataManager().queryAll().isEmpty());
    }

    /** Opens the workout screen for a mode with its service bound, and runs the count-down (one warm-up fix). */
    private SportActivity startWorkout(int mode) {
        Intent intent = new Intent(app, SportDataService.class).putExtra("sportMode", mode);
        SportDataService service = Robolectric.buildService(SportDataService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SportDataService.class), service.onBind(intent));
        SportActivity sport = Robolectric.buildActivity(SportActivity.class, new Intent(app, SportActivity.class).putExtra("sportMode", mode)).setup().get();
        AppFlow.idle(Duration.ZERO);
        if (mode != 3) {
            fix(22.540);     // the first fix after none only lights the GPS signal
        }
        for (int i = 0; i < 40 && sport.findViewById(R.id.sport_pause_tv).getVisibility() != View.VISIBLE; i++) {
            AppFlow.idle(Duration.ofMillis(250));   // the count-down
        }
        return sport;
    }

    /** Runs the clock until the workout's duration reads the given seconds (a hundred seconds more at most). */
    private static void at(SportActivity sport, int seconds) {
        String want = String.format(Locale.US, "00:%02d:%02d", seconds / 60, seconds % 60);
        for (int i = 0; i < 400 && !want.equals(text(sport, R.id.sport_duration_tv)); i++) {
            AppFlow.idle(Duration.ofMillis(250));
        }
        assertEquals(want, text(sport, R.id.sport_duration_tv));
    }

    private static void click(SportActivity sport, int id) {
        sport.findViewById(id).performClick();
        AppFlow.idle(Duration.ofMillis(100));
    }

    /** The phone is at the latitude (longitude 113.95). */
    private static void fix(double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(113.95);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        AppFlow.idle(Duration.ZERO);
    }

    /** The step counter reports these totals since boot. */
    private void steps(int... totals) {
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        for (int total : totals) {
            shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepCounter, new float[]{total}).build());
        }
        AppFlow.idle(Duration.ZERO);
    }

    private static String text(SportActivity sport, int id) {
        return ((TextView) sport.findViewById(id)).getText().toString();
    }
}
