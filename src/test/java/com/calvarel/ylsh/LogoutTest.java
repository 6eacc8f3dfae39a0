/*
 * Drives the app's own screens against the in-process ApiServer rule, from the main screen through
 * the account page to a confirmed logout, and then checks both the activity stack and the stored
 * session keys.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calvarel.ylsh.function.login.activity.NewLoginActivity;
import com.calvarel.ylsh.function.userinfo.activity.AccountActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log out: with no watch bound, confirming the logout on the account screen forgets the session and reopens the login choice. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    /**
     * JUnit creates a new test instance for every test method, so each test gets its own server
     * through this rule.
     */
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void logoutForgetsTheSession() {
        Activity main = AppFlow.toMain();
        AppFlow.myPage(main).findViewById(R.id.fragment_my_user_rl).performClick();
        Activity account = AppFlow.follow(main);
        assertTrue(account instanceof AccountActivity);
        account.findViewById(R.id.account_logout_ll).performClick();
        AppFlow.clickDialogText(R.string.text_confirm);
        assertTrue(AppFlow.follow(account) instanceof NewLoginActivity);
        // Both earlier screens must be finishing, so going back from the login choice cannot
        // return to a logged-in screen.
        assertTrue(main.isFinishing() && account.isFinishing());
        // An absent key reads back as the default given here, so this passes whether logout
        // removed the token or overwrote it with an empty value.
        assertEquals("", SpUtils.getData("key_login_authcode", ""));
        assertEquals("", SpUtils.getData("key_user_account", ""));
    }
}
