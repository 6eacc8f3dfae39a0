/*
 * Sets a reward-video limit of zero, a token lifetime longer than a day and a seven-day sign-in
 * reward table before the app starts. With no videos allowed, the page shows the limit image and
 * hides the watch button. Signing in adds one bonus view, shown as (0/0+1), which hides the image
 * and shows the button. The server clock then moves forward one day and the page is reopened. The
 * second sign-in must report a two-day streak, with the first two days marked done and the third
 * not.
 */
package com.calvarel.ylsh;

import static com.calvarel.ylsh.AppFlow.await;
import static com.calvarel.ylsh.AppFlow.openPoints;
import static com.calvarel.ylsh.AppFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.advert.AdvertConfig;
import com.calvarel.ylsh.function.points.adapter.SignInAdapter;
import com.calvarel.ylsh.server.ApiServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules of the points page and its reward videos: the day's reward videos run out at the limit plus the sign-in's bonus views, and a sign-in
 * on the next day continues the streak on the points page.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInStreakAndVideoLimitTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Before
    public void prepareServer() {
        server.store().setAdvert("5", "reward-place");
        server.store().setRewardVideoLimit(0);
        // Seven days, so the session outlives the one-day clock move below and no renewal is
        // needed.
        server.setTokenLifetimeSeconds(7 * 24 * 3600);
        // The first entry of the second array is 1, matching the single bonus view that turns
        // (0/0) into (0/0+1) after the first sign-in.
        server.store().setClockInRewards(new int[]{5, 5, 10, 10, 15, 15, 30}, new int[]{1, 2, 0, 0, 0, 0, 0});
    }

    @Test
    public void signInBonusViewsLiftTheVideoLimitAndTheNextDayContinuesTheStreak() {
        Activity main = AppFlow.toMain();
        await(() -> AdvertConfig.getInstance().getAdvertConfigBean() != null);
        Activity points = openPoints(main);
        await(() -> "(0/0)".equals(text(points, R.id.my_points_video_num_tv)));
        assertEquals(View.VISIBLE, points.findViewById(R.id.my_points_video_limit_img).getVisibility());
        // With a limit of zero and no bonus yet, the watch button is hidden and the limit image is
        // shown in its place.
        assertEquals(View.GONE, points.findViewById(R.id.my_points_watch_video_tv).getVisibility());

        points.findViewById(R.id.points_sign_in_tv).performClick();
        await(() -> "(0/0+1)".equals(text(points, R.id.my_points_video_num_tv)));
        assertEquals(View.GONE, points.findViewById(R.id.my_points_video_limit_img).getVisibility());
        assertEquals(View.VISIBLE, points.findViewById(R.id.my_points_watch_video_tv).getVisibility());

        server.advanceTime(24 * 3600);
        // The page is finished and opened again so that it loads the sign-in state for the next
        // day.
        points.finish();
        Activity nextDay = openPoints(main);
        await(() -> points.getString(R.string.points_click_sign_in).equals(text(nextDay, R.id.points_sign_in_tv)));
        nextDay.findViewById(R.id.points_sign_in_tv).performClick();
        // Waits for any 2 to appear before the exact comparison, because the label updates only
        // after the server replies.
        await(() -> text(nextDay, R.id.points_sign_in_continuous_day_tv).contains("2"));
        assertEquals(points.getString(R.string.points_sign_in_hint2) + "2" + points.getString(R.string.text_day),
                text(nextDay, R.id.points_sign_in_continuous_day_tv));
        SignInAdapter days = (SignInAdapter) ((RecyclerView) nextDay.findViewById(R.id.points_sign_in_recycler)).getAdapter();
        // Day entries 0 and 1 are finished by the two sign-ins, while entry 2 is still open.
        assertTrue(days.getData().get(0).isFinish() && days.getData().get(1).isFinish());
        assertTrue(!days.getData().get(2).isFinish());
    }
}
