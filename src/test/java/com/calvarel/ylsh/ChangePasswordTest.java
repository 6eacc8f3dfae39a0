/*
 * An existing e-mail account logs in from the login choice, then changes its password through the
 * me, account and login security screens. The test compares the session token stored before the
 * change with the one stored after. The new token must differ yet still name the same server
 * account, and the account must accept only the new password.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.calvarel.ylsh.function.home.activity.MainActivity;
import com.calvarel.ylsh.function.login.activity.ChangePwdActivity;
import com.calvarel.ylsh.server.Account;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Change password: Me → account → login security → change password; the new password holds and the app logs in with it. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void newPasswordReplacesTheOld() throws Exception {
        // The server rule holds this account, so the password checks at the end read the server
        // side.
        Account account = server.addEmailAccount("edmund.k@example.com", "oldpass1");
        // Set before launch, as AppFlow.toMain does, so the start takes the same path to the login
        // choice.
        SpUtils.saveData("key_privacy_show", false);
        Activity chooser = AppFlow.follow(AppFlow.launch());
        chooser.findViewById(R.id.email_login_rl).performClick();
        Activity login = AppFlow.follow(chooser);
        ((EditText) login.findViewById(R.id.login_account_et)).setText("edmund.k@example.com");
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText("oldpass1");
        login.findViewById(R.id.login_confirm_btn).performClick();
        // The login answer comes over the network, so awaitNext polls for the main screen.
        Activity main = AppFlow.awaitNext();
        assertTrue(main instanceof MainActivity);
        // The token before the change, kept to compare with the one after.
        String before = (String) SpUtils.getData("key_login_authcode", "");

        AppFlow.myPage(main).findViewById(R.id.fragment_my_user_rl).performClick();
        AppFlow.follow(main).findViewById(R.id.account_login_safe_rl).performClick();
        AppFlow.follow(main).findViewById(R.id.login_safe_change_pwd_rl).performClick();
        Activity change = AppFlow.follow(main);
        assertTrue(change instanceof ChangePwdActivity);
        ((EditText) change.findViewById(R.id.change_pwd_old_pwd_et)).setText("oldpass1");
        ((EditText) change.findViewById(R.id.change_pwd_new_pwd_et)).setText("newpass2");
        ((EditText) change.findViewById(R.id.change_pwd_confirm_pwd_et)).setText("newpass2");
        change.findViewById(R.id.change_pwd_submit_btn).performClick();
        // Polls for up to ten seconds of real time until the change screen finishes, running the
        // looper each round so the server's answer arrives. On timeout the loop ends without
        // failing and leaves the asserts below to report.
        long end = System.currentTimeMillis() + 10_000;
        while (!change.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            AppFlow.idle(Duration.ZERO);
        }
        assertTrue(account.hasPassword("newpass2"));
        assertFalse(account.hasPassword("oldpass1"));
        String after = (String) SpUtils.getData("key_login_authcode", "");
        // A fresh token shows that the app logged in again after the change.
        assertFalse(before.equals(after));
        // The fresh token must still map to the same account.
        assertEquals(account, server.accountOfToken(after));
    }
}
