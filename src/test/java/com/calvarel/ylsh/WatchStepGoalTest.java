/*
 * Checks that a step goal picked from the "my" page reaches the watch, the saved preference and
 * the home page percentage. The watch is seeded with 1500 steps in hour 0 and starts with a goal
 * of 5000, so the home page first shows 30%. After 3000 is picked from the QMUI list dialog, the
 * page must show 50%. myView and clickItem search the live fragment and dialog view trees
 * directly.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calvarel.ylsh.function.home.fragment.MyFragment;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.watch.StandInWatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

/** A new step goal picked on the "my" page goes to the watch and the home page's progress follows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchStepGoalTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void aNewGoalReachesTheWatchAndTheProgress() {
        StandInWatch watch = StandInWatch.install(RuntimeEnvironment.getApplication())
                .addHourSteps(LocalDate.now(), 0, 1500, 1000, 50000);
        Activity main = AppFlow.toMain();
        WatchFlow.bind(main, server, watch);
        // The shown percentage comes from the pushed real-time totals, so they are sent and the
        // looper is run before the text is read.
        watch.sendRealtimeSteps();
        AppFlow.idle(Duration.ZERO);
        assertEquals(5000, watch.getStepGoal());
        assertEquals("30%", text(WatchFlow.homeView(main, R.id.home_target_step_tv)));

        myView(main, R.id.fragment_my_set_step_target).performClick();
        clickItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "3000");
        // The result of this wait is not checked; a goal that never arrived is reported by the
        // assertion below.
        StandInWatch.loopUntil(() -> watch.getStepGoal() == 3000, 100, 2_000);

        assertEquals(3000, watch.getStepGoal());
        assertEquals("3000", SpUtils.getData("key_step_aim", ""));
        // 1500 of the new 3000 gives 50%.
        assertEquals("50%", text(WatchFlow.homeView(main, R.id.home_target_step_tv)));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static View myView(Activity main, int id) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            // Only a MyFragment that has a view is used; other fragments are skipped.
            if (f instanceof MyFragment && f.getView() != null) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("MainActivity shows no 'my' page");
    }

    /** Clicks the dialog's list item showing {@code text}. */
    private static void clickItem(View root, String text) {
        // A matching text view is often not the clickable element itself, so the walk climbs to
        // its QMUIDialogMenuItemView ancestor and stops at the root if there is none.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View v = root;
            while (!(v instanceof QMUIDialogMenuItemView) && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            v.performClick();
            AppFlow.idle(Duration.ZERO);
            return;
        }
        // The search keeps going after a match, so every item showing the text gets clicked.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickItem(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
