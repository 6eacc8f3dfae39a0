/*
 * Sets up the server with a reward-video advert place, a daily limit of three and 20 points per
 * video, then waits for the ad config before opening the points page. The test taps watch,
 * confirms the prompt, finds the placeholder ad view by searching the content tree, lets six
 * seconds pass and closes the ad from its corner view. It then expects 20 points in the balance
 * and in the reward dialog, the counter at one of three, and exactly one played report to the
 * server.
 */
package com.calvarel.ylsh;

import static com.calvarel.ylsh.AppFlow.await;
import static com.calvarel.ylsh.AppFlow.openPoints;
import static com.calvarel.ylsh.AppFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.brirolor.advert.AdvertConfig;
import com.calvarel.ylsh.server.ApiServer;
import com.zenvero.advista.mob.view.PlaceholderAdView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** On the points page, a reward video (the ad SDK's placeholder) earns points within the day's limit. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Before
    public void prepareServer() {
        // All three settings are in place before the app starts in the test, so the first advert
        // and points loads already see them.
        server.store().setAdvert("5", "reward-place");
        server.store().setRewardVideoLimit(3);
        server.store().setRewardVideoPoints(20);
    }

    @Test
    public void aWatchedVideoEarnsPointsAndCountsTowardsTheDailyLimit() {
        Activity main = AppFlow.toMain();
        // Waits for the advert config so that the points page opened next can offer the video.
        await(() -> AdvertConfig.getInstance().getAdvertConfigBean() != null);
        Activity points = openPoints(main);
        // The counter reads watched videos over the limit of three set above.
        await(() -> "(0/3)".equals(text(points, R.id.my_points_video_num_tv)));

        points.findViewById(R.id.my_points_watch_video_tv).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AppFlow.clickDialogText(R.string.dialog_reward_prompt_watch);
        PlaceholderAdView ad = awaitAd(points);
        // Six seconds on the clock let the ad reach the point where its corner reads Close.
        AppFlow.idle(Duration.ofSeconds(6));
        assertEquals("Close", ad.getCornerView().getText().toString());
        ad.getCornerView().performClick();

        await(() -> "20".equals(text(points, R.id.my_points_balance_tv)));
        // One more second lets the reward dialog appear after the balance has updated.
        AppFlow.idle(Duration.ofSeconds(1));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals(points.getString(R.string.dialog_reward_points, 20),
                ((TextView) reward.findViewById(R.id.dialog_reward_points_tv)).getText().toString());
        assertEquals("(1/3)", text(points, R.id.my_points_video_num_tv));
        // Exactly one played report is expected for the one watched video.
        assertEquals(1, server.requestCount("advert_census/on_played"));
    }

    /**
     * await takes a condition, so the found view is kept in a one-element array that the lambda
     * can write to, because locals captured by a lambda must be effectively final.
     */
    private static PlaceholderAdView awaitAd(Activity activity) {
        PlaceholderAdView[] found = new PlaceholderAdView[1];
        await(() -> (found[0] = find(activity.findViewById(android.R.id.content))) != null);
        return found[0];
    }

    /**
     * Depth-first search: returns the view itself if it is a PlaceholderAdView, otherwise the
     * first match among its children in order, or null when there is none.
     */
    private static PlaceholderAdView find(View view) {
        if (view instanceof PlaceholderAdView) {
            return (PlaceholderAdView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                PlaceholderAdView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
