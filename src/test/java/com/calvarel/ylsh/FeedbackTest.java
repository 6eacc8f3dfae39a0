/*
 * Drives the user's path from the main screen through the about and settings screens to the
 * feedback screen, submits text with padding around it, and then checks what the ApiServer rule
 * stored. The text must be stored trimmed and tied to the uid of the account saved in SpUtils. The
 * success toast must show and the screen must close.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.calvarel.ylsh.function.setting.activity.FeedbackActivity;
import com.calvarel.ylsh.server.ApiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** My page → about → feedback; the text reaches the server under the user's account and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void feedbackIsKeptByTheServer() throws Exception {
        Activity main = AppFlow.toMain();
        // Empties Robolectric's queue of started activities, so the guide launched on first start
        // is not taken by the follow calls below for the settings screen.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the first start's keep-alive guide
        }
        AppFlow.myPage(main).findViewById(R.id.fragment_my_about_rl).performClick();
        Activity setting = AppFlow.follow(main);
        setting.findViewById(R.id.setting_feedback_rl).performClick();
        Activity feedback = AppFlow.follow(setting);
        assertTrue(feedback instanceof FeedbackActivity);

        ((EditText) feedback.findViewById(R.id.feedback_et)).setText("  The strap came loose.  ");
        feedback.findViewById(R.id.feedback_submit_btn).performClick();
        // Polls for up to ten seconds, idling the main looper each round, because the answer to
        // the submit arrives later and only then closes the screen.
        long end = System.currentTimeMillis() + 10_000;
        while (!feedback.isFinishing() && System.currentTimeMillis() < end) {
            AppFlow.idle(Duration.ZERO);
            Thread.sleep(20);
        }
        assertTrue(feedback.isFinishing());
        assertEquals(1, server.feedback().size());
        assertEquals("The strap came loose.", server.feedback().get(0).text);
        assertEquals(server.findAccount((String) com.calvarel.ylsh.sharedpreferences.SpUtils.getData("key_user_account", "")).getUid(),
                server.feedback().get(0).uid);
        assertEquals(feedback.getString(R.string.feedback_success_text), ShadowToast.getTextOfLatestToast());
    }
}
