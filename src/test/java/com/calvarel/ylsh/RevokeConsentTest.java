package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calvarel.ylsh.function.home.fragment.MyFragment;
import com.calvarel.ylsh.function.login.activity.NewLoginActivity;
import com.calvarel.ylsh.function.setting.activity.SettingActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Job 10, revoke the privacy consent: About → revoke → confirm logs out and offers the guest login again. */
@RunWith(RobolectricTestRunner.class)
public class RevokeConsentTest {
    private final ApiServer server = new ApiServer();

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void revokingLogsOut() {
        System.setProperty("ylsh.api.base", server.start());
        Activity main = AppFlow.toMain();
        main.findViewById(R.id.main_tab_my_rbtn).performClick();
        AppFlow.idle(Duration.ZERO);
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                fragment.getView().findViewById(R.id.fragment_my_about_rl).performClick();
            }
        }
        Activity setting = AppFlow.follow(main);
        assertTrue(setting instanceof SettingActivity);
        setting.findViewById(R.id.setting_revoke_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Activity login = AppFlow.follow(setting);
        assertTrue(login instanceof NewLoginActivity);
        assertTrue(main.isFinishing() && setting.isFinishing());
        assertEquals(false, SpUtils.getData("key_is_login", true));
        assertEquals("", SpUtils.getData("key_login_authcode", ""));
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_skip_ll).getVisibility());
    }
}
