/*
 * Opens the about/settings screen from the Me tab, taps revoke and confirms in the custom dialog.
 * It then expects the login choice, with both earlier screens finishing, the login flag false, the
 * token cleared and the skip option visible.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.calvarel.ylsh.function.login.activity.NewLoginActivity;
import com.calvarel.ylsh.function.setting.activity.SettingActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Revoke the privacy consent: About → revoke → confirm logs out and offers the guest login again. */
@RunWith(RobolectricTestRunner.class)
public class RevokeConsentTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void revokingLogsOut() {
        Activity main = AppFlow.toMain();
        AppFlow.myPage(main).findViewById(R.id.fragment_my_about_rl).performClick();
        Activity setting = AppFlow.follow(main);
        assertTrue(setting instanceof SettingActivity);
        setting.findViewById(R.id.setting_revoke_rl).performClick();
        // The dialog has its own tv_confirm view, so the test taps that view directly instead of
        // searching by text.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Activity login = AppFlow.follow(setting);
        assertTrue(login instanceof NewLoginActivity);
        assertTrue(main.isFinishing() && setting.isFinishing());
        // Because the default is true, this passes only if the flag was actually stored as false,
        // not merely removed.
        assertEquals(false, SpUtils.getData("key_is_login", true));
        assertEquals("", SpUtils.getData("key_login_authcode", ""));
        // The visible skip row is how the login choice offers the guest login again.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_skip_ll).getVisibility());
    }
}
