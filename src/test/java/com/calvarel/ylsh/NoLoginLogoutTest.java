package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calvarel.ylsh.function.login.activity.NewLoginActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forced logout: once the server has ended the session, its no_login answer clears the session and reopens the login choice. */
@RunWith(RobolectricTestRunner.class)
public class NoLoginLogoutTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void noLoginAnswerLogsOut() {
        Activity main = AppFlow.toMain();
        AppFlow.follow(main); // the keep-alive guide of the first start, so that awaitNext waits for the next screen
        server.expireAllTokens();
        AppFlow.myPage(main).findViewById(R.id.fragment_my_user_rl).performClick();
        AppFlow.follow(main).findViewById(R.id.account_user_info_rl).performClick();
        AppFlow.follow(main);
        Activity login = AppFlow.awaitNext();
        assertTrue(login instanceof NewLoginActivity);
        assertTrue(main.isFinishing());
        assertEquals("", SpUtils.getData("key_login_authcode", ""));
        assertEquals("", SpUtils.getData("key_user_id", ""));
    }
}
