/*
 * Walks the forgot-password path against the ApiServer rule. An e-mail account is made with an old
 * password, the reset form asks for a new one, and the code the server last issued for that
 * address is typed into the code screen. Afterwards the account must accept the new password. A
 * login with it must reach the main screen and store a token that the server maps back to the same
 * account.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.calvarel.ylsh.function.home.activity.MainActivity;
import com.calvarel.ylsh.function.login.activity.ForgetPwdActivity;
import com.calvarel.ylsh.function.login.activity.LoginActivity;
import com.calvarel.ylsh.function.login.activity.RegisterCodeActivity;
import com.calvarel.ylsh.server.Account;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Forgot password: the mailed code resets the password, and the new password logs in. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void mailedCodeResetsThePassword() throws Exception {
        Account account = server.addEmailAccount("dorothea@example.com", "oldpass1");
        // Marks the privacy dialog as already shown, so launching leads straight to the login
        // chooser.
        SpUtils.saveData("key_privacy_show", false);
        Activity chooser = AppFlow.follow(AppFlow.launch());
        chooser.findViewById(R.id.email_login_rl).performClick();
        Activity login = AppFlow.follow(chooser);
        login.findViewById(R.id.login_forget_pwd_tv).performClick();
        Activity forget = AppFlow.follow(login);
        assertTrue(forget instanceof ForgetPwdActivity);
        ((EditText) forget.findViewById(R.id.forget_pwd_account_et)).setText("dorothea@example.com");
        ((EditText) forget.findViewById(R.id.forget_pwd_new_pwd_et)).setText("newpass9");
        ((EditText) forget.findViewById(R.id.forget_pwd_confirm_pwd_et)).setText("newpass9");
        forget.findViewById(R.id.forget_pwd_confirm_btn).performClick();
        Activity code = AppFlow.awaitNext();
        assertTrue(code instanceof RegisterCodeActivity);
        ((EditText) code.findViewById(R.id.code_sp_et)).setText(server.lastCode("dorothea@example.com"));
        code.findViewById(R.id.register_confirm_btn).performClick();
        // The reset is answered later, so this waits up to ten seconds for the code screen to
        // close.
        long end = System.currentTimeMillis() + 10_000;
        while (!code.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            AppFlow.idle(Duration.ZERO);
        }
        // The reset form must close too, not only the code screen, which leaves the earlier login
        // screen to be reused below.
        assertTrue(forget.isFinishing());
        assertTrue(account.hasPassword("newpass9"));
        ((EditText) login.findViewById(R.id.login_account_et)).setText("dorothea@example.com");
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText("newpass9");
        login.findViewById(R.id.login_confirm_btn).performClick();
        assertTrue(AppFlow.awaitNext() instanceof MainActivity);
        assertEquals(account, server.accountOfToken((String) SpUtils.getData("key_login_authcode", "")));
    }
}
