/*
 * Opens the profile screen through the Me tab and the account screen, waits until the nickname
 * loaded from the server is shown, and records how many profile-save requests the server has seen.
 * A nickname with a sensitive word is rejected by the dialog, which stays open. A two-character
 * nickname closes the dialog but is refused when the profile is confirmed. The unchanged request
 * count shows that neither attempt reached the server.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.calvarel.ylsh.server.ApiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The nickname rules: a nickname with a sensitive word is refused in the dialog; one shorter than four characters is not saved. */
@RunWith(RobolectricTestRunner.class)
public class NicknameRulesTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void sensitiveAndShortNicknamesAreRefused() throws Exception {
        Activity main = AppFlow.toMain();
        AppFlow.myPage(main).findViewById(R.id.fragment_my_user_rl).performClick();
        AppFlow.follow(main).findViewById(R.id.account_user_info_rl).performClick();
        Activity profile = AppFlow.follow(main);
        TextView nick = profile.findViewById(R.id.user_info_nick_Tv);
        // Polls for up to 10 s, pumping the main thread each round, because the nickname arrives
        // from the server after the screen is created.
        long end = System.currentTimeMillis() + 10_000;
        while (!"Walker".contentEquals(nick.getText()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            AppFlow.idle(Duration.ZERO);
        }
        // The baseline is taken once the profile has loaded, so only requests made by the edits
        // below can change it.
        int saves = server.requestCount("member/alter_info");

        profile.findViewById(R.id.user_info_nick_rl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.qmuiteam.qmui.R.id.qmui_dialog_edit_input)).setText("mybadword");
        AppFlow.clickDialogText(R.string.text_confirm);
        assertEquals(profile.getString(R.string.text_input_sensitive_hint), ShadowToast.getTextOfLatestToast());
        // The refusal keeps the dialog open and leaves the shown nickname as it was.
        assertTrue(dialog.isShowing());
        assertEquals("Walker", nick.getText().toString());

        ((EditText) dialog.findViewById(com.qmuiteam.qmui.R.id.qmui_dialog_edit_input)).setText("Bo");
        // The same dialog is reused with a two-character value, fewer than the four characters the
        // rule requires.
        AppFlow.clickDialogText(R.string.text_confirm);
        assertFalse(dialog.isShowing());
        AppFlow.clickText(profile, R.string.text_confirm);
        // The short nickname gets past the dialog but is refused by the profile's own confirm,
        // with the input hint as the message.
        assertEquals(profile.getString(R.string.nick_name_input_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(saves, server.requestCount("member/alter_info"));
    }
}
