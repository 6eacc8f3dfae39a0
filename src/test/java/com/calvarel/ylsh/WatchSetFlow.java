package com.calvarel.ylsh;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.calvarel.ylsh.ble.enums.DataType;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.function.device.DeviceSettingActivity;
import com.calvarel.ylsh.function.home.fragment.MyFragment;
import com.calvarel.ylsh.watch.StandInWatch;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Steps the watch-settings tests share: the "me" page, the device settings screen, list dialogs. */
final class WatchSetFlow {
    private WatchSetFlow() {
    }

    /** Clicks a row of the "me" page (MyFragment) of the main screen and returns the screen it opens. */
    static Activity openFromMe(Activity main, int rowId) {
        AppFlow.myPage(main).findViewById(rowId).performClick();
        return AppFlow.follow(main);
    }

    /** The watch settings screen, as the device row of the "me" page opens it. */
    static Activity deviceSettings(Activity main) {
        awaitSynced();
        Activity settings = openFromMe(main, R.id.rl_device_state);
        if (!(settings instanceof DeviceSettingActivity)) {
            throw new AssertionError("the device row opened " + settings);
        }
        return settings;
    }

    /** Waits until the app has left the sync state that follows the bind (the settings rows refuse until then). */
    static void awaitSynced() {
        await("the first sync ends", () -> NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL);
    }

    /** Clicks the entry showing {@code text} in the dialog shown last. */
    static void pick(String text) {
        AppFlow.idle(Duration.ZERO);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("the dialog offers no " + text);
        }
        view.performClick();
        AppFlow.idle(Duration.ZERO);
    }

    /** Runs the app and the watch until {@code done} holds (up to 10 s of looper time). */
    static void await(String what, BooleanSupplier done) {
        if (!StandInWatch.loopUntil(done, 100, 10_000)) {
            throw new AssertionError("never: " + what);
        }
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
