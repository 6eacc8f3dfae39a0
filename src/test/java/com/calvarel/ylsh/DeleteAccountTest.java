/*
 * A guest account from toMain is deleted through the about screen, the cancel account screen and
 * the confirm dialog. The test keeps the user id from SpUtils before deleting, so it can check
 * that the server rule no longer finds that account. It then checks that the app lands on the
 * login choice, that the main and cancel screens are finishing, and that the stored session token
 * is empty.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calvarel.ylsh.function.login.activity.NewLoginActivity;
import com.calvarel.ylsh.function.setting.activity.CancelAccountActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Delete the account: About → delete account → confirm removes the account on the server and logs out. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void deletingRemovesTheAccountAndLogsOut() {
        Activity main = AppFlow.toMain();
        AppFlow.follow(main); // the keep-alive guide of the first start, so that awaitNext waits for the next screen
        // Read before deletion, so the server lookup below has the id.
        String uid = (String) SpUtils.getData("key_user_id", "");
        AppFlow.myPage(main).findViewById(R.id.fragment_my_about_rl).performClick();
        AppFlow.follow(main).findViewById(R.id.setting_cancel_account_rl).performClick();
        Activity cancel = AppFlow.follow(main);
        assertTrue(cancel instanceof CancelAccountActivity);
        cancel.findViewById(R.id.cancel_account_submit_btn).performClick();
        AppFlow.clickDialogText(R.string.text_confirm);
        // The login screen starts after the server answers, so awaitNext polls for it.
        assertTrue(AppFlow.awaitNext() instanceof NewLoginActivity);
        assertNull(server.findAccount(uid));
        assertTrue(main.isFinishing() && cancel.isFinishing());
        assertEquals("", SpUtils.getData("key_login_authcode", ""));
    }
}
