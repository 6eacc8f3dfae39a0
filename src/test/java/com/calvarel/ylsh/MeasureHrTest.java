/*
 * Binds a StandInWatch to the main screen and presets its heart-rate reading. It then opens the
 * first history card, starts a measurement and polls until the result view shows the preset
 * number.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.calvarel.ylsh.function.home.activity.HrMeasureActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.watch.StandInWatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The heart-rate card starts a measurement on the watch and shows the rate the watch measures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeasureHrTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void measuringNowShowsTheWatchsReading() {
        Activity main = AppFlow.toMain();
        StandInWatch watch = WatchFlow.bind(main, server);
        // The reading is set before the measurement starts, so the value the watch reports back is
        // this one.
        watch.setHeartRateReading(77);
        Activity measure = HistoryFlow.openCard(main, 0);
        assertTrue(measure instanceof HrMeasureActivity);
        measure.findViewById(R.id.toggle_hr).performClick();
        TextView result = measure.findViewById(R.id.home_hr_measure_result_tv);
        // contentEquals is used because getText returns a CharSequence that need not be a String.
        assertTrue(StandInWatch.loopUntil(() -> "77".contentEquals(result.getText()), 100, 20_000));
    }
}
