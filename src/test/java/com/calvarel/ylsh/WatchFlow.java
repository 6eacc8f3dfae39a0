package com.calvarel.ylsh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calvarel.ylsh.function.device.BleScanActivity;
import com.calvarel.ylsh.function.home.fragment.HomeFragment;
import com.calvarel.ylsh.server.Account;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.DeviceBean;
import com.calvarel.ylsh.sharedpreferences.SharePreferenceDevice;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.watch.StandInWatch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Binds the stand-in watch from the main screen as a user does: HomeFragment's device icon opens BleScanActivity,
 * the watch shows in the list, a tap connects, the app and the watch run the bind handshake and the settings sync,
 * and the scan screen closes when its success animation ends.
 * <p>
 * The test class must run with {@code @GraphicsMode(GraphicsMode.Mode.NATIVE)}: under the legacy graphics mode
 * Robolectric leaves every window invisible, so the Lottie animations never run and the scan screen never closes.
 * MainActivity reads whether Bluetooth is on when it starts: for the app to reconnect on its own later, install the
 * watch (which turns the adapter on) before the app starts and pass it to {@link #bind(Activity, ApiServer, StandInWatch)}.
 */
public final class WatchFlow {
    private WatchFlow() {
    }

    /**
     * Binds a new stand-in watch (advertised with the given setup, or the default one when {@code watch} is null)
     * from {@code main} (MainActivity). Returns once the scan screen has closed, the bound device is saved and
     * reported to the server, and the watch has been asked for its history.
     */
    public static StandInWatch bind(Activity main, ApiServer server) {
        return bind(main, server, null);
    }

    public static StandInWatch bind(Activity main, ApiServer server, StandInWatch watch) {
        Application app = RuntimeEnvironment.getApplication();
        StandInWatch.grantPermissions(app);
        StandInWatch w = watch != null ? watch : StandInWatch.install(app);
        w.advertise();
        homeView(main, R.id.home_device_status_img).performClick();
        AppFlow.idle(Duration.ZERO);
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null || !BleScanActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the device icon opened " + next);
        }
        ActivityController<BleScanActivity> controller = Robolectric.buildActivity(BleScanActivity.class, next).setup();
        Activity scan = controller.get();
        ListView list = scan.findViewById(R.id.ble_search_result_list);
        if (!StandInWatch.loopUntil(() -> list.getAdapter().getCount() > 0, 100, 3_000)) {
            throw new AssertionError("the scan screen lists no watch");
        }
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        if (!StandInWatch.loopUntil(scan::isFinishing, 100, 30_000)) {
            throw new AssertionError("the scan screen stays open: " + w);
        }
        controller.pause().stop().destroy(); // as the system does with a finished screen
        awaitBound(w, server);
        return w;
    }

    /**
     * Waits until the app has saved {@code w} as its bound device, reported it to the server and asked it for its
     * history; then runs on through that history and the app's sync tail.
     */
    public static void awaitBound(StandInWatch w, ApiServer server) {
        Application app = RuntimeEnvironment.getApplication();
        Account account = server.findAccount((String) SpUtils.getData("key_user_id", ""));
        if (!StandInWatch.loopUntil(() -> w.hasReceived(0x05, 0x01) && account.getDevices().containsKey(w.getAddress()),
                100, 30_000)) {
            throw new AssertionError("the bind did not complete: " + w + ", server devices " + account.getDevices().keySet());
        }
        DeviceBean saved = SharePreferenceDevice.readShareDevice(app);
        if (saved == null || !saved.isBandle() || !w.getAddress().equals(saved.getmMac())) {
            throw new AssertionError("no bound device saved");
        }
        // the history the watch streams after 05/01, and the app's sync tail 5 s after its last frame
        StandInWatch.loopUntil(() -> false, 500, 6_000);
    }

    /** A view of the home page (HomeFragment) of MainActivity. */
    public static View homeView(Activity main, int id) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment && f.getView() != null) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("MainActivity shows no home page");
    }
}
