/*
 * Runs the app's ad path against the ApiServer rule, with three ad positions configured. The app
 * is started once and closed, then relaunched to show the start splash; the device-state row on
 * the My page shows an interstitial before the device settings; stopping every visible screen and
 * restarting the settings screen, as a return from the background, shows the back splash. The
 * Tracker callbacks keep the started and created lists, which settle uses to destroy finished
 * screens and the test uses to stop screens as the Home key would. The server's stored ad reports
 * are then filtered by event and compared in order.
 */
package com.calvarel.ylsh;

import static com.calvarel.ylsh.AppFlow.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.calvarel.ylsh.function.SplashAdActivity;
import com.calvarel.ylsh.function.device.DeviceSettingActivity;
import com.calvarel.ylsh.function.home.activity.MainActivity;
import com.calvarel.ylsh.function.home.fragment.MyFragment;
import com.calvarel.ylsh.server.ApiServer;
import com.zenvero.advista.mob.view.PlaceholderAdView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * With the server's ad config, the app's start shows the splash ad, the device settings open after an
 * interstitial, and coming back to the app from the background shows the second splash; each ad is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAndInterstitialAdTest {
    @Rule
    public final ApiServer server = new ApiServer();

    /** Activities between onStart and onStop, and between onCreate and onDestroy: the Home key stops them, the system
     * destroys the finished ones. */
    private final List<Activity> started = new ArrayList<>();
    private final List<Activity> created = new ArrayList<>();

    @Before
    public void setUp() {
        // Positions 1, 2 and 3 are the ids the final asserts expect in the order 1, 3, 2: start
        // splash, interstitial, back splash.
        server.store().setAdvert("1", "splash-place");
        server.store().setAdvert("2", "back-place");
        server.store().setAdvert("3", "settings-place");
        ((Application) RuntimeEnvironment.getApplication()).registerActivityLifecycleCallbacks(new Tracker());
    }

    @Test
    public void splashAtStartInterstitialBeforeSettingsAndSplashBackFromTheBackground() {
        // The first pass through toMain is finished and settled and the queued intents cleared, so
        // the launch below begins with no leftover screens or intents.
        AppFlow.toMain().finish();
        settle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity welcome = AppFlow.launch();
        // Six seconds of ad time, then a close through the corner view if the ad is still
        // attached.
        closeAd(welcome, 6);
        Activity main = AppFlow.awaitNext();
        assertTrue(main instanceof MainActivity);
        settle();

        main.findViewById(R.id.main_tab_my_rbtn).performClick();
        AppFlow.idle(Duration.ZERO);
        // The device-state row is reached through the MyFragment among the support fragments; its
        // click leads to the interstitial before DeviceSettingActivity.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                f.getView().findViewById(R.id.rl_device_state).performClick();
            }
        }
        // Zero seconds: the interstitial is closed at once if still shown, and the settings screen
        // follows.
        closeAd(main, 0);
        Activity settings = AppFlow.follow(main);
        assertTrue(settings instanceof DeviceSettingActivity);

        Instrumentation app = InstrumentationRegistry.getInstrumentation();
        // Iterates a copy because Tracker.onActivityStopped removes each stopped activity from
        // started during this loop, which would break iteration of the live list.
        for (Activity a : new ArrayList<>(started)) {
            app.callActivityOnPause(a);
            app.callActivityOnStop(a);
        }
        // Restarting, starting and resuming only the settings screen is the app coming back from
        // the background, which starts SplashAdActivity.
        app.callActivityOnRestart(settings);
        app.callActivityOnStart(settings);
        app.callActivityOnResume(settings);
        Activity splashBack = AppFlow.follow(settings);
        assertTrue(splashBack instanceof SplashAdActivity);
        closeAd(splashBack, 6);
        assertTrue(splashBack.isFinishing());

        // Waits until three show reports are stored before comparing, since they are written after
        // the screens change.
        await(() -> reports("on_show").size() == 3);
        assertEquals(List.of("1", "3", "2"), reports("on_show"));
        // Load reports follow the same order as show reports: one per ad, positions 1, 3, 2.
        assertEquals(List.of("1", "3", "2"), reports("on_loaded"));
    }

    /** Destroys the screens that have finished, as the system does (Robolectric leaves them alive). */
    private void settle() {
        Instrumentation app = InstrumentationRegistry.getInstrumentation();
        // A copy again, because callActivityOnDestroy triggers onActivityDestroyed, which removes
        // from created; a finishing screen still started is paused and stopped first to keep the
        // lifecycle order.
        for (Activity a : new ArrayList<>(created)) {
            if (a.isFinishing()) {
                if (started.contains(a)) {
                    app.callActivityOnPause(a);
                    app.callActivityOnStop(a);
                }
                app.callActivityOnDestroy(a);
            }
        }
    }

    /** Waits for the placeholder ad in the activity, lets it run for the given seconds, then closes it if still shown. */
    private static void closeAd(Activity activity, int seconds) {
        // A one-element array lets the lambda store the found view, as a lambda can only capture
        // effectively final locals.
        PlaceholderAdView[] ad = new PlaceholderAdView[1];
        await(() -> (ad[0] = find(activity.getWindow().getDecorView())) != null);
        AppFlow.idle(Duration.ofSeconds(seconds));
        // A null parent means the ad removed itself within the given seconds, so no close click is
        // made.
        if (ad[0].getParent() != null) {
            ad[0].getCornerView().performClick();
        }
        // One more second lets the close and whatever it starts run before the caller continues.
        AppFlow.idle(Duration.ofSeconds(1));
    }

    /** Positions of the ad reports of this event, in order. */
    private List<String> reports(String event) {
        List<String> positions = new ArrayList<>();
        // Reports are scanned in stored order, so the returned positions keep the order the server
        // received them.
        for (Map<String, String> report : server.store().advertReports()) {
            if (event.equals(report.get("event"))) {
                positions.add(report.get("position_id"));
            }
        }
        return positions;
    }

    /**
     * Returns the first PlaceholderAdView in depth-first pre-order, or null when the tree has
     * none.
     */
    private static PlaceholderAdView find(View view) {
        if (view instanceof PlaceholderAdView) {
            return (PlaceholderAdView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PlaceholderAdView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only start, stop, create and destroy matter; they keep started and created, and the other
     * callbacks do nothing.
     */
    private final class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            started.add(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            started.remove(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            created.add(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            created.remove(activity);
        }
    }
}
