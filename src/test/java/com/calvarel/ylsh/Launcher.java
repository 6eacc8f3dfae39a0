package com.calvarel.ylsh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.calvarel.ylsh.server.ApiServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): runs the app under Robolectric from its launcher, follows the flow a first-time user
 * takes, prints each screen it reaches and saves a screenshot of each under target/screens/.
 * It ends on the main screen. Run with: mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Launcher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ApiServer server = new ApiServer();
        System.setProperty("ylsh.api.base", server.start());
        Activity welcome = AppFlow.launch();
        show(welcome, "1-welcome");
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("privacy dialog shown: " + (privacy != null && privacy.isShowing()));
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity login = AppFlow.follow(welcome);
        show(login, "2-login");
        ((CheckBox) login.findViewById(R.id.privacy_user_cb)).setChecked(true);
        login.findViewById(R.id.login_skip_ll).performClick();
        Activity accountInfo = AppFlow.awaitNext();
        show(accountInfo, "3-guest-account");
        accountInfo.findViewById(R.id.account_info_confirm_btn).performClick();
        AppFlow.clickDialogText(R.string.text_confirm);
        Activity userInfo = AppFlow.follow(accountInfo);
        show(userInfo, "4-profile");
        show(AppFlow.finishProfile(userInfo), "5-main");
        server.stop();
    }

    private static void show(Activity activity, String name) {
        System.out.println("screen: " + activity.getClass().getName() + " -> " + AppFlow.screenshot(activity, name));
    }
}
