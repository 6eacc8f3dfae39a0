/*
 * Binds a watch whose feature report starts with AA 15 instead of AA 11, then switches the unit
 * screen to imperial and Fahrenheit. It checks both the codes the watch stored and
 * SportConfigure's metric flag. The first sync is awaited so the starting metric state can be
 * checked before any change.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brirolor.sportmodule.SportConfigure;
import com.calvarel.ylsh.function.home.activity.SetUnitActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.watch.StandInWatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Imperial and Fahrenheit chosen on the unit screen reach the watch and the app's sport figures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchSetUnitTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void imperialAndFahrenheitReachTheWatchAndTheApp() {
        Activity main = AppFlow.toMain();
        // Only the leading header is rewritten: the caret anchors the match, so later bytes that
        // happen to read AA 11 stay as they are.
        String features = StandInWatch.DEFAULT_FEATURES.replaceFirst("^AA 11", "AA 15"); // with the unit switch
        StandInWatch watch = WatchFlow.bind(main, server, StandInWatch.install(RuntimeEnvironment.getApplication()).setFeatures(features));
        WatchSetFlow.awaitSynced();
        assertTrue(SportConfigure.getInstance().isMetric());

        Activity units = WatchSetFlow.openFromMe(main, R.id.fragment_my_unit_setting_rl);
        assertTrue(units instanceof SetUnitActivity);
        units.findViewById(R.id.unit_imperial_rb).performClick();
        units.findViewById(R.id.unit_fahrenheit_rb).performClick();
        // Each radio click sends its own frame, so the two codes are awaited separately; 1 is
        // expected for both imperial and Fahrenheit.
        WatchSetFlow.await("imperial on the watch", () -> watch.getUnit() == 1);
        WatchSetFlow.await("Fahrenheit on the watch", () -> watch.getTemperatureUnit() == 1);
        assertFalse(SportConfigure.getInstance().isMetric());
    }
}
