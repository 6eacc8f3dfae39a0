/*
 * Follows the help pages from the main screen in a fixed order. First comes the keep-alive guide
 * that opens with the main screen, then the user manual whose URL the ApiServer publishes, the
 * permission guide and the system notification-access setting. Last is the privacy policy, reached
 * from the about screen. Each web page is checked by the URL its WebView last loaded.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvarel.ylsh.base.activity.AppInstructionsActivity;
import com.calvarel.ylsh.base.activity.BaseWebViewActivity;
import com.calvarel.ylsh.function.setting.activity.PermissionActivity;
import com.calvarel.ylsh.server.ApiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

/**
 * The first start shows the keep-alive guide; the My page opens the user manual the server names, the
 * permission guide and the notification-access setting; the about screen opens the privacy policy in the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void helpAndPolicyPagesOpen() throws Exception {
        // The returned address is the exact URL the instructions page must load later.
        String manual = server.devices().publishManual("com.calvarel.ylsh", "<html><body>How to wear the watch</body></html>");
        Activity main = AppFlow.toMain();
        Activity guide = AppFlow.follow(main);
        assertTrue(loadedUrl(guide).contains("/web/runset/index?lang="));

        View my = AppFlow.myPage(main);
        long end = System.currentTimeMillis() + 10_000;
        // The manual URL reaches SpUtils only after the server answers, so this waits up to ten
        // seconds for the key to be filled before the manual row is tapped.
        while ("".equals(com.calvarel.ylsh.sharedpreferences.SpUtils.getData("key_user_manual_url", "")) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            AppFlow.idle(Duration.ZERO);
        }
        my.findViewById(R.id.rlUserManual).performClick();
        Activity instructions = AppFlow.follow(main);
        assertTrue(instructions instanceof AppInstructionsActivity);
        assertEquals(manual, loadedUrl(instructions));

        my.findViewById(R.id.my_permission_rl).performClick();
        Activity permissions = AppFlow.follow(main);
        assertTrue(permissions instanceof PermissionActivity);
        // At least six permission entries are required; the exact count is not pinned.
        assertTrue(((RecyclerView) permissions.findViewById(R.id.rcv)).getAdapter().getItemCount() >= 6);

        my.findViewById(R.id.fragment_my_msg_permission_set_rl).performClick();
        AppFlow.idle(Duration.ZERO);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The notification setting is a system screen, so only the action of the intent
        // Robolectric recorded is checked.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, app.getNextStartedActivity().getAction());

        my.findViewById(R.id.fragment_my_about_rl).performClick();
        Activity setting = AppFlow.follow(main);
        setting.findViewById(R.id.setting_privacy_rl).performClick();
        Activity privacy = AppFlow.follow(setting);
        assertTrue(privacy instanceof BaseWebViewActivity);
        assertTrue(loadedUrl(privacy).endsWith("/privacypolicy_en.html"));
    }

    /**
     * Reads the URL that Robolectric's WebView shadow last recorded for the view with id webview,
     * so every page passed in must use that id.
     */
    private static String loadedUrl(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

}
