/*
 * Checks guest login. Once the privacy checkbox is ticked, the skip link on the login screen must
 * open the account-info screen. The account shown there must exist on the ApiServer rule and must
 * be the one saved in SpUtils.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calvarel.ylsh.function.login.activity.AccountInfoActivity;
import com.calvarel.ylsh.function.login.activity.NewLoginActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A one-tap guest login from the app's start creates an account on the server and shows it. */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {
    @Rule
    public final ApiServer server = new ApiServer();

    private Activity toLogin() {
        // With the privacy dialog marked as shown, the first screen after launch is expected to be
        // the new login screen.
        SpUtils.saveData("key_privacy_show", false);
        Activity login = AppFlow.follow(AppFlow.launch());
        assertTrue(login instanceof NewLoginActivity);
        return login;
    }

    @Test
    public void guestLoginCreatesAnAccountAndShowsIt() {
        Activity login = toLogin();
        ((CheckBox) login.findViewById(R.id.privacy_user_cb)).setChecked(true);
        login.findViewById(R.id.login_skip_ll).performClick();
        Activity info = AppFlow.awaitNext();
        assertTrue(info instanceof AccountInfoActivity);
        // The account is read from the screen, so both checks below test what the user actually
        // sees.
        String account = ((TextView) info.findViewById(R.id.account_info_account_tv)).getText().toString();
        assertNotNull(server.findAccount(account));
        assertEquals(account, SpUtils.getData("key_user_account", ""));
    }
}
