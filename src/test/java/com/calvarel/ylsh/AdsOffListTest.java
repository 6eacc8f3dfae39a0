/*
 * Checks that when the server's firmware config puts "1" in the off list for every firmware ("*"),
 * a bound watch makes the next app start skip the ad config request and the splash ad's load
 * report. The test first reaches the main screen and binds a watch, which makes the app fetch the
 * firmware config. It then relaunches from the splash screen and compares the server rule's
 * request counts before and after.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.calvarel.ylsh.function.home.activity.MainActivity;
import com.calvarel.ylsh.server.ApiServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The ads' off switch: a watch whose firmware config lists "1" in its off list turns the ads off; the next start asks
 * for no ad config and shows no splash ad.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsOffListTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Before
    public void prepareServer() {
        server.store().setAdvert("1", "splash-place");
        server.devices().setFirmwareOffList("*", "1");
    }

    @Test
    public void aWatchWithAdsOffStartsTheAppWithoutAdConfigOrSplash() {
        Activity main = AppFlow.toMain();
        WatchFlow.bind(main, server);
        // The config request count after binding is the baseline, and the relaunch must not add to
        // it.
        int configRequests = server.requestCount("advert_config/get_advert_config");
        assertTrue(server.requestCount("firmware/get_configs") > 0);

        main.finish();
        // Drops intents left over from the first run so that follow picks up the relaunch's next
        // screen, not a stale one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity welcome = AppFlow.launch();
        // Eight seconds of looper time let any delay on the splash screen pass before the next
        // screen is followed.
        AppFlow.idle(Duration.ofSeconds(8));
        assertTrue(AppFlow.follow(welcome) instanceof MainActivity);
        assertEquals(configRequests, server.requestCount("advert_config/get_advert_config"));
        assertEquals(0, server.requestCount("advert_census/on_load"));
    }
}
