/*
 * Runs the login screen's error paths against an ApiServer that the test starts and stops itself,
 * because the last case needs it gone. Four bad inputs must each give their own prompt toast with
 * no login request. After the server stops, a well-formed login must give the network error, store
 * no auth code and start no screen.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The login screen's error paths: an invalid address or a password of the wrong length is refused before any
 * request; an unreachable server shows the network error. None stores a session or leaves the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginInputErrorsTest {

    @Test
    public void badInputAndNoServerKeepTheUserOnTheScreen() throws Exception {
        ApiServer server = new ApiServer();
        // Points the app's API base at the address that start returns.
        System.setProperty("ylsh.api.base", server.start());
        SpUtils.saveData("key_privacy_show", false);
        Activity chooser = AppFlow.follow(AppFlow.launch());
        chooser.findViewById(R.id.email_login_rl).performClick();
        Activity login = AppFlow.follow(chooser);
        server.addEmailAccount("gideon.r@example.com", "secret12");

        assertEquals(login.getString(com.ys.module.R.string.input_vaild_email_text), submit(login, "gideo@example.com", "secret12"));
        assertEquals(login.getString(com.ys.module.R.string.input_pswd_text), submit(login, "gideon.r@example.com", ""));
        // Passwords of 5 and 17 characters both get the same prompt, while the 8-character one is
        // used for the valid cases.
        assertEquals(login.getString(com.ys.module.R.string.input_vaild_pswd_text), submit(login, "gideon.r@example.com", "12345"));
        assertEquals(login.getString(com.ys.module.R.string.input_vaild_pswd_text), submit(login, "gideon.r@example.com", "12345678901234567"));
        assertEquals(0, server.requestCount("login_account/login"));

        server.stop();
        assertEquals(login.getString(R.string.net_error), submit(login, "gideon.r@example.com", "secret12"));
        assertEquals("", SpUtils.getData("key_login_authcode", ""));
        assertNull(AppFlow.follow(login));
    }

    /** Fills in the form, taps log in and returns the toast the screen shows. */
    private static String submit(Activity login, String email, String password) throws InterruptedException {
        // Clearing the last toast first lets the loop below treat null as no answer yet, so the
        // previous submit's toast is not returned again.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.login_account_et)).setText(email);
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText(password);
        login.findViewById(R.id.login_confirm_btn).performClick();
        AppFlow.idle(Duration.ZERO);
        // The network error toast comes only after the failed request, so this polls for up to ten
        // seconds after the first idle.
        long end = System.currentTimeMillis() + 10_000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            AppFlow.idle(Duration.ZERO);
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
