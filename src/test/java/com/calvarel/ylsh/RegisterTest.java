/*
 * Takes the e-mail path from the login choice to the register form, fills in the address and two
 * matching passwords, and submits. The test reads the code the server mailed back with lastCode
 * and types it into the code screen. Confirming it must open the profile screen, create the server
 * account and leave the device logged in to that same account.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.calvarel.ylsh.function.login.activity.LoginActivity;
import com.calvarel.ylsh.function.login.activity.RegisterActivity;
import com.calvarel.ylsh.function.login.activity.RegisterCodeActivity;
import com.calvarel.ylsh.function.userinfo.activity.UserInfoActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Register with an e-mail address and the verification code the server mails, then fill in the profile. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void registerWithMailedCode() {
        // Written before launch so that the start screen reads it on its first run.
        SpUtils.saveData("key_privacy_show", false);
        Activity chooser = AppFlow.follow(AppFlow.launch());
        chooser.findViewById(R.id.email_login_rl).performClick();
        Activity login = AppFlow.follow(chooser);
        assertTrue(login instanceof LoginActivity);
        login.findViewById(R.id.login_register_tv).performClick();
        Activity register = AppFlow.follow(login);
        assertTrue(register instanceof RegisterActivity);
        ((EditText) register.findViewById(R.id.register_account_et)).setText("annabel@example.com");
        ((EditText) register.findViewById(R.id.register_pwd_et)).setText("secret12");
        ((EditText) register.findViewById(R.id.register_confirm_pwd_et)).setText("secret12");
        // The two password fields hold the same value, so the form is not refused for a mismatch.
        register.findViewById(R.id.register_confirm_btn).performClick();
        Activity code = AppFlow.awaitNext();
        assertTrue(code instanceof RegisterCodeActivity);
        ((EditText) code.findViewById(R.id.code_sp_et)).setText(server.lastCode("annabel@example.com"));
        // The code typed just above was read from the server with lastCode, so it is the one
        // mailed to this address.
        code.findViewById(R.id.register_confirm_btn).performClick();
        Activity profile = AppFlow.awaitNext();
        assertTrue(profile instanceof UserInfoActivity);
        assertNotNull(server.findAccount("annabel@example.com"));
        // The stored token must map to the newly registered account, so a successful registration
        // also logs the user in.
        assertEquals(server.findAccount("annabel@example.com"), server.accountOfToken((String) SpUtils.getData("key_login_authcode", "")));
    }
}
