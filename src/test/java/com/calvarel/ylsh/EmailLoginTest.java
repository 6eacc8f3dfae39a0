/*
 * Logs in from the login choice's e-mail entry with an account added to the server rule. After the
 * main screen starts, the stored token must map to that account and the stored user id must equal
 * its uid. Both login screens must also be finishing.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.calvarel.ylsh.function.home.activity.MainActivity;
import com.calvarel.ylsh.function.login.activity.LoginActivity;
import com.calvarel.ylsh.server.Account;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in with e-mail and password from the login choice; the session is stored and the main screen opens. */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void emailLoginOpensMain() {
        Account account = server.addEmailAccount("carla.m@example.com", "secret12");
        SpUtils.saveData("key_privacy_show", false);
        Activity chooser = AppFlow.follow(AppFlow.launch());
        chooser.findViewById(R.id.email_login_rl).performClick();
        Activity login = AppFlow.follow(chooser);
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.login_account_et)).setText("carla.m@example.com");
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText("secret12");
        login.findViewById(R.id.login_confirm_btn).performClick();
        // The main screen follows the server's login answer, so awaitNext polls for it.
        assertTrue(AppFlow.awaitNext() instanceof MainActivity);
        assertEquals(account, server.accountOfToken((String) SpUtils.getData("key_login_authcode", "")));
        assertEquals(account.getUid(), SpUtils.getData("key_user_id", ""));
        assertTrue(login.isFinishing() && chooser.isFinishing());
    }
}
