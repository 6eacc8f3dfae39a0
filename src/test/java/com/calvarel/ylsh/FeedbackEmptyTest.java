/*
 * Feedback made only of spaces and a line break must be stopped on the phone: the screen shows the
 * prompt to enter content, stays open, and the ApiServer rule records no feedback request.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.calvarel.ylsh.function.setting.activity.FeedbackActivity;
import com.calvarel.ylsh.server.ApiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback that is empty after trimming is refused on the phone, with no request sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackEmptyTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void blankFeedbackIsRefused() throws Exception {
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_et)).setText(" \n ");
        feedback.findViewById(R.id.feedback_submit_btn).performClick();
        // The pause gives any request started off the main thread time to reach the server, so the
        // zero request count checked below is not read too early.
        Thread.sleep(200);
        AppFlow.idle(java.time.Duration.ZERO);
        assertEquals(feedback.getString(R.string.input_feedback_content_text), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertEquals(0, server.requestCount("feedback/add_feedback"));
    }
}
