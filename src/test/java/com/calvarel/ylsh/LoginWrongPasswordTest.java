/*
 * Tries an e-mail login for an address the ApiServer rule never registered, then waits up to ten
 * seconds for a toast. The toast must be the server's error text. The auth code in SpUtils must
 * stay empty, and following the login screen must find no next screen.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.calvarel.ylsh.function.login.activity.LoginActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** An e-mail login the server refuses shows its message, keeps the user on the login screen and stores no session. */
@RunWith(RobolectricTestRunner.class)
public class LoginWrongPasswordTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void refusedLoginStoresNoSession() throws Exception {
        // Skips the privacy dialog, so the launch leads straight to the login chooser.
        SpUtils.saveData("key_privacy_show", false);
        Activity chooser = AppFlow.follow(AppFlow.launch());
        chooser.findViewById(R.id.email_login_rl).performClick();
        Activity login = AppFlow.follow(chooser);
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.login_account_et)).setText("nobody123@example.com");
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText("wrongpass");
        login.findViewById(R.id.login_confirm_btn).performClick();
        long end = System.currentTimeMillis() + 10_000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            AppFlow.idle(Duration.ZERO);
        }
        // The expected text is the server's own message, matched exactly as the toast shows it.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", SpUtils.getData("key_login_authcode", ""));
        assertNull(AppFlow.follow(login));
    }
}
