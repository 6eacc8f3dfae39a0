/*
 * Walks from the login choice through the forgotten-password form to the code screen. It submits a
 * code that cannot match, then moves the server clock past the code's lifetime and submits the
 * mailed code itself. The helper submit clears the recorded toasts, taps confirm and pumps the
 * main thread until a toast appears, so each assertion reads the server's message for exactly one
 * submission. The server account's password is checked only after both refusals.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.calvarel.ylsh.function.login.activity.RegisterCodeActivity;
import com.calvarel.ylsh.server.Account;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The code screen's error paths: a wrong code and an expired code are refused with the server's message, and the password stays. */
@RunWith(RobolectricTestRunner.class)
public class MailCodeErrorsTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void wrongAndExpiredCodesAreRefused() throws Exception {
        Account account = server.addEmailAccount("harriet.b@example.com", "oldpass1");
        // Written before launch so that the start screen reads it on its first run.
        SpUtils.saveData("key_privacy_show", false);
        Activity chooser = AppFlow.follow(AppFlow.launch());
        chooser.findViewById(R.id.email_login_rl).performClick();
        Activity login = AppFlow.follow(chooser);
        login.findViewById(R.id.login_forget_pwd_tv).performClick();
        Activity forget = AppFlow.follow(login);
        ((EditText) forget.findViewById(R.id.forget_pwd_account_et)).setText("harriet.b@example.com");
        ((EditText) forget.findViewById(R.id.forget_pwd_new_pwd_et)).setText("newpass9");
        ((EditText) forget.findViewById(R.id.forget_pwd_confirm_pwd_et)).setText("newpass9");
        forget.findViewById(R.id.forget_pwd_confirm_btn).performClick();
        Activity code = AppFlow.awaitNext();
        assertTrue(code instanceof RegisterCodeActivity);
        String mailed = server.lastCode("harriet.b@example.com");
        // Picks a six-digit code that always differs from the mailed one: if the server happened
        // to mail 000000, the test uses 111111 instead.
        String wrong = mailed.equals("000000") ? "111111" : "000000";

        assertEquals("验证码错误", submit(code, wrong));
        // Moves the server clock 660 seconds forward, so the same correct code is now refused for
        // its age rather than for its value.
        server.advanceTime(11 * 60);
        assertEquals("验证码已过期", submit(code, mailed));
        // A refusal leaves the code screen open, so another code can still be entered.
        assertFalse(code.isFinishing());
        assertTrue(account.hasPassword("oldpass1"));
    }

    /** Enters the code, taps confirm and returns the toast the screen shows. */
    private static String submit(Activity code, String digits) throws InterruptedException {
        // Clearing first makes the null check below wait for this submission's toast instead of
        // returning an earlier one.
        ShadowToast.reset();
        ((EditText) code.findViewById(R.id.code_sp_et)).setText(digits);
        code.findViewById(R.id.register_confirm_btn).performClick();
        // The wait is capped at 10 s of wall time; if no toast appears, the method returns null
        // and the caller's assertEquals fails.
        long end = System.currentTimeMillis() + 10_000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Gives the main thread a chance to handle a reply that arrived during the sleep.
            AppFlow.idle(Duration.ZERO);
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
