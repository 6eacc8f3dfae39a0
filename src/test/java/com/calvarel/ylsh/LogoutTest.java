package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calvarel.ylsh.function.home.fragment.MyFragment;
import com.calvarel.ylsh.function.login.activity.NewLoginActivity;
import com.calvarel.ylsh.function.userinfo.activity.AccountActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Job 10, log out: with no watch bound, confirming the logout on the account screen forgets the session and reopens the login choice. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private final ApiServer server = new ApiServer();

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void logoutForgetsTheSession() {
        System.setProperty("ylsh.api.base", server.start());
        Activity main = AppFlow.toMain();
        main.findViewById(R.id.main_tab_my_rbtn).performClick();
        AppFlow.idle(Duration.ZERO);
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                fragment.getView().findViewById(R.id.fragment_my_user_rl).performClick();
            }
        }
        Activity account = AppFlow.follow(main);
        assertTrue(account instanceof AccountActivity);
        account.findViewById(R.id.account_logout_ll).performClick();
        AppFlow.clickDialogText(R.string.text_confirm);
        assertTrue(AppFlow.follow(account) instanceof NewLoginActivity);
        assertTrue(main.isFinishing() && account.isFinishing());
        assertEquals("", SpUtils.getData("key_login_authcode", ""));
        assertEquals("", SpUtils.getData("key_user_account", ""));
    }
}
