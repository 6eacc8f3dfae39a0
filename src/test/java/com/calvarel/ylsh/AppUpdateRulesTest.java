/*
 * Exercises the settings screen's version check against releases published on the server rule,
 * without logging in. A release with the installed version code 1 yields only the "current version
 * is new" toast and no ip_addr/get_ip_home call. A release of code 2 whose compel version is 2
 * shows a QMUI dialog with no later button. With the manufacturer set on the shadow build,
 * choosing update now starts a store intent for the package instead of a download. The private
 * find walks the dialog's views to prove that the later button is absent.
 */
package com.calvarel.ylsh;

import static com.calvarel.ylsh.AppFlow.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvarel.ylsh.function.setting.activity.SettingActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app update's rules: the about page shows the app's version (1, "1.0"), and a release of that version is not offered;
 * one whose compel_version is above the installed version must be taken (no "later"); on a phone of a vendor with its
 * own store, a domestic release opens the store instead of downloading.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateRulesTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void offerFollowsTheVersions() throws Exception {
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String pkg = setting.getPackageName();
        // Version code 1 goes with the "1.0" shown on the about line, and both releases below are
        // built from it, so changing it shifts both cases.
        int installed = 1;
        assertEquals(setting.getString(R.string.text_app_version) + ": 1.0",
                ((TextView) setting.findViewById(R.id.setting_version_name_tv)).getText().toString());
        // The release has the same version code as the installed app, so no update should be
        // offered.
        server.devices().publishRelease(pkg, installed, new byte[]{1}, 0, false, 0);
        setting.findViewById(R.id.rl_vesion).performClick();
        await(() -> setting.getString(R.string.text_current_version_new).equals(ShadowToast.getTextOfLatestToast()));
        // Zero requests marks the no-offer branch; in AppUpdateTest the offer path makes this
        // request once.
        assertEquals(0, server.requestCount("ip_addr/get_ip_home"));

        // Version 2 with compel version 2: because 2 is above the installed 1, the update is
        // forced.
        server.devices().publishRelease(pkg, installed + 1, new byte[]{2}, installed + 1, false, 0);
        // Set before the click, so the update path sees this manufacturer when it chooses between
        // the store and a download.
        ShadowBuild.setManufacturer("Xiaomi");
        setting.findViewById(R.id.rl_vesion).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof QMUIDialog && ShadowDialog.getLatestDialog().isShowing());
        // A forced update must leave the dialog with no later choice.
        assertNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), setting.getString(R.string.text_after_update)));
        AppFlow.clickDialogText(R.string.text_now_update);
        assertEquals("market://details?id=com.calvarel.ylsh",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /**
     * Unlike AppFlow's text search, this one ignores visibility, so a hidden later button still
     * counts as found and fails the null check.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
