/*
 * Launches the app, presses the privacy dialog's negative button, and checks that the welcome
 * screen finishes, key_privacy_show stays true so the dialog is shown again on the next launch,
 * and the screen that follows is not the login choice.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.calvarel.ylsh.function.login.activity.NewLoginActivity;
import com.calvarel.ylsh.sharedpreferences.SpUtils;

import org.junit.Test;

import java.time.Duration;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Declining the privacy dialog closes the app and keeps asking on the next launch. */
@RunWith(RobolectricTestRunner.class)
public class StartDeclineTest {

    @Test
    public void decliningClosesTheApp() {
        Activity welcome = AppFlow.launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppFlow.idle(Duration.ZERO);
        assertTrue(welcome.isFinishing());
        // With default true, this passes whether the flag was left unwritten or written true; only
        // a stored false would fail it.
        assertEquals(true, SpUtils.getData("key_privacy_show", true));
        assertFalse(AppFlow.follow(welcome) instanceof NewLoginActivity);
    }
}
