/*
 * Credits the logged-in account with 120 points on the server, opens the points page and checks
 * the balance, the sign-in, the details list and three links. await polls until a condition holds,
 * and text reads a view's text by id. The return from the details screen is simulated by finishing
 * that screen and delivering a cancelled result, after which the page shows the updated balance.
 * nextStarted pumps the main thread and takes the next started intent, so the three link checks
 * must run in the order of their taps.
 */
package com.calvarel.ylsh;

import static com.calvarel.ylsh.AppFlow.await;
import static com.calvarel.ylsh.AppFlow.openPoints;
import static com.calvarel.ylsh.AppFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvarel.ylsh.function.points.activity.PointsDetailActivity;
import com.calvarel.ylsh.function.points.activity.PointsMissionActivity;
import com.calvarel.ylsh.function.points.activity.StrategyActivity;
import com.calvarel.ylsh.function.points.adapter.PointsRecordAdapter;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The points page shows the balance, signs in for the day's points, and opens details, tasks, guide and rules. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void signInEarnsPointsThatTheBalanceAndDetailsShow() {
        Activity main = AppFlow.toMain();
        // The account key saved at login names the server account to credit.
        server.store().addPoints((String) SpUtils.getData("key_user_account", ""), 120);
        Activity points = openPoints(main);
        await(() -> "120".equals(text(points, R.id.my_points_balance_tv)));

        points.findViewById(R.id.points_sign_in_tv).performClick();
        await(() -> points.getString(R.string.text_checked_in).equals(text(points, R.id.points_sign_in_tv)));
        // The streak label is built from the checked-in text, the count 1 and the day text,
        // because this first sign-in starts a one-day streak.
        assertEquals(points.getString(R.string.text_checked_in) + "1" + points.getString(R.string.text_day),
                text(points, R.id.points_sign_in_continuous_day_tv));

        points.findViewById(R.id.my_points_detail_tv).performClick();
        Activity detail = AppFlow.follow(points);
        assertTrue(detail instanceof PointsDetailActivity);
        RecyclerView records = detail.findViewById(R.id.points_detail_recycler);
        await(() -> ((PointsRecordAdapter) records.getAdapter()).getData().size() == 2);
        View first = records.getLayoutManager().findViewByPosition(0);
        // The first row shows the 5 points the sign-in earned, the same 5 by which the balance
        // grows from 120 to 125 below.
        assertEquals("+5", ((TextView) first.findViewById(R.id.item_points_record_points_tv)).getText().toString());

        detail.finish();
        // The page does not get a result by itself here, so a cancelled result is delivered by
        // hand; the balance then shows 120 + 5 = 125.
        shadowOf(points).receiveResult(new Intent(points, PointsDetailActivity.class), Activity.RESULT_CANCELED, null);
        await(() -> "125".equals(text(points, R.id.my_points_balance_tv)));

        points.findViewById(R.id.my_points_earn_tv).performClick();
        assertEquals(PointsMissionActivity.class.getName(), nextStarted().getComponent().getClassName());
        points.findViewById(R.id.my_points_strategy_img).performClick();
        assertEquals(StrategyActivity.class.getName(), nextStarted().getComponent().getClassName());
        AppFlow.clickText(points, R.string.text_rule);
        // The rules link is checked through the started intent's URI, which must contain
        // gold_rule, rather than through an activity class.
        assertTrue(nextStarted().toUri(0).contains("gold_rule"));
    }

    /**
     * Pumps pending main-thread work so the tap's startActivity has run, then removes and returns
     * the next intent not yet taken, or null if there is none.
     */
    private static Intent nextStarted() {
        AppFlow.idle(Duration.ZERO);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
