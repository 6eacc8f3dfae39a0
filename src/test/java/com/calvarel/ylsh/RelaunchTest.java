package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calvarel.ylsh.function.home.activity.MainActivity;
import com.calvarel.ylsh.server.ApiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Launching the app again while the main screen is open closes the start screen and opens no second main screen. */
@RunWith(RobolectricTestRunner.class)
public class RelaunchTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void aSecondLaunchKeepsTheOpenMainScreen() {
        assertTrue(AppFlow.toMain() instanceof MainActivity);
        AppFlow.idle(Duration.ofSeconds(8));
        startedMainScreens();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(welcome.isFinishing());
        // longer than the 7.2 s wait for the ad settings, after which the start screen would open main
        AppFlow.idle(Duration.ofSeconds(8));
        assertEquals(0, startedMainScreens());
    }

    /** Takes the screens started so far off the list and counts the main screens among them. */
    private static int startedMainScreens() {
        int count = 0;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            count += MainActivity.class.getName().equals(i.getComponent().getClassName()) ? 1 : 0;
        }
        return count;
    }
}
