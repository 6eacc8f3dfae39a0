/*
 * Logs in to the main screen, then makes both the app and the server see 3601 seconds as passed:
 * the stored last-login time is moved back and the server clock forward. Pausing and resuming the
 * main screen leads to the renewal, and the test polls for up to 10 s until the stored token
 * changes. The new token must belong to the same account, the old one must no longer resolve, and
 * exactly one renewal request must have been made.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;

import androidx.test.platform.app.InstrumentationRegistry;

import com.calvarel.ylsh.server.Account;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Coming back to the main screen after half the session's lifetime renews the session on the server. */
@RunWith(RobolectricTestRunner.class)
public class SessionRenewalTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void returningAfterHalfTheLifetimeRenews() throws Exception {
        Activity main = AppFlow.toMain();
        String first = (String) SpUtils.getData("key_login_authcode", "");
        Account account = server.accountOfToken(first);
        // The user comes back an hour later: half of the 7200 s session has passed.
        SpUtils.saveData("key_last_login_time", (long) SpUtils.getData("key_last_login_time", 0L) - 3601_000L);
        // The server clock moves by the same 3601 s, so its view of the token's age matches the
        // app's.
        server.advanceTime(3601);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing before the resume makes onResume run as a return to the screen.
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        // The deadline uses nanoTime, which wall-clock changes do not affect; 10_000_000_000 ns is
        // 10 s.
        long end = System.nanoTime() + 10_000_000_000L;
        while (first.equals(SpUtils.getData("key_login_authcode", "")) && System.nanoTime() < end) {
            Thread.sleep(20);
            AppFlow.idle(Duration.ZERO);
        }
        String renewed = (String) SpUtils.getData("key_login_authcode", "");
        assertNotEquals(first, renewed);
        assertEquals(account, server.accountOfToken(renewed));
        // Once the token is renewed, the old one no longer maps to any account.
        assertNull(server.accountOfToken(first));
        assertEquals(1, server.requestCount("login_renew/login"));
    }
}
