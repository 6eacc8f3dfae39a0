/*
 * A guest account created by toMain binds an e-mail address. The test finds that account on the
 * server rule through the session token kept in SpUtils. It walks the me, account, login security
 * and binding screens and waits for the e-mail status to read unbound. It then enters the address,
 * reads the code the server mailed and confirms. The binding is checked first on the server
 * account, then on the screen once the register screen's result has been delivered.
 */
package com.calvarel.ylsh;

import static com.calvarel.ylsh.AppFlow.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.calvarel.ylsh.function.login.activity.RegisterActivity;
import com.calvarel.ylsh.function.login.activity.RegisterCodeActivity;
import com.calvarel.ylsh.function.userinfo.activity.AccountBindActivity;
import com.calvarel.ylsh.server.Account;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bind e-mail: a guest account binds an address through the mailed code, and the binding screen shows it bound. */
@RunWith(RobolectricTestRunner.class)
public class BindEmailTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void mailedCodeBindsTheAddress() throws Exception {
        Activity main = AppFlow.toMain();
        AppFlow.follow(main); // the keep-alive guide of the first start, so that awaitNext waits for the next screen
        // The token stored at login names the account the app will change on the server.
        Account account = server.accountOfToken((String) SpUtils.getData("key_login_authcode", ""));
        AppFlow.myPage(main).findViewById(R.id.fragment_my_user_rl).performClick();
        AppFlow.follow(main).findViewById(R.id.account_login_safe_rl).performClick();
        AppFlow.follow(main).findViewById(R.id.login_safe_bind_rl).performClick();
        Activity bind = AppFlow.follow(main);
        assertTrue(bind instanceof AccountBindActivity);
        TextView emailStatus = bind.findViewById(R.id.account_bind_email_status_tv);
        // The status comes from the server, so the wait runs the looper until the answer is shown.
        await(() -> bind.getString(R.string.text_unbound).contentEquals(emailStatus.getText()));

        bind.findViewById(R.id.account_bind_email_rl).performClick();
        Activity register = AppFlow.follow(bind);
        assertTrue(register instanceof RegisterActivity);
        ((EditText) register.findViewById(R.id.register_account_et)).setText("fenella.w@example.com");
        register.findViewById(R.id.register_confirm_btn).performClick();
        // The code screen starts only after a server answer, so awaitNext polls instead of
        // following at once.
        Activity code = AppFlow.awaitNext();
        assertTrue(code instanceof RegisterCodeActivity);
        ((EditText) code.findViewById(R.id.code_sp_et)).setText(server.lastCode("fenella.w@example.com"));
        code.findViewById(R.id.register_confirm_btn).performClick();
        // Both screens must finish before the account is checked.
        await(() -> code.isFinishing() && register.isFinishing());
        assertEquals("fenella.w@example.com", account.getEmail());
        // The test delivers the register screen's result itself, and the refresh to bound that is
        // awaited below follows it.
        shadowOf(bind).receiveResult(register.getIntent(), Activity.RESULT_CANCELED, null);
        await(() -> bind.getString(R.string.text_bound).contentEquals(emailStatus.getText()));
    }
}
