package com.calvarel.ylsh;

import static org.junit.Assert.assertTrue;

import com.calvarel.ylsh.function.login.activity.NewLoginActivity;
import com.calvarel.ylsh.sharedpreferences.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login-expiry check: a stored session whose lifetime has run out does not open the main screen at start. */
@RunWith(RobolectricTestRunner.class)
public class ExpiredSessionTest {

    @Test
    public void expiredSessionStartsAtTheLoginChoice() {
        SpUtils.saveData("key_privacy_show", false);
        SpUtils.saveData("key_login_authcode", "a-session-from-yesterday");
        SpUtils.saveData("key_user_id", "100001");
        SpUtils.saveData("key_login_expire_time", 7200);
        SpUtils.saveData("key_last_login_time", System.currentTimeMillis() - 7201_000L);
        assertTrue(AppFlow.follow(AppFlow.launch()) instanceof NewLoginActivity);
    }
}
