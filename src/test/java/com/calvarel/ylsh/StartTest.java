/*
 * Launches the app for the first time, expects WelcomeActivity with the privacy dialog showing,
 * agrees, and checks that NewLoginActivity opens next, key_privacy_show is stored false and the
 * welcome screen finishes.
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
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The first launch shows the privacy dialog; agreeing stores the choice and opens the login choice. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void agreeingStoresTheChoiceAndOpensLogin() {
        Activity welcome = AppFlow.launch();
        assertTrue(welcome instanceof WelcomeActivity);
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity next = AppFlow.follow(welcome);
        assertTrue(next instanceof NewLoginActivity);
        // The default is true, so this passes only if the agree click really stored false.
        assertEquals(false, SpUtils.getData("key_privacy_show", true));
        assertTrue(welcome.isFinishing());
    }
}
