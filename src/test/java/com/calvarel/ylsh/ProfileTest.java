/*
 * Goes from the Me tab to the account and profile screens and waits for the server's nickname. It
 * enters a new nickname in the QMUI edit dialog, then confirms both the dialog and the profile.
 * Once the profile finishes, the new name must be on the server account behind the stored token
 * and on the account screen. It then picks the third bundled avatar, hands the picker's result
 * back to the account screen by hand, and checks that the stored avatar path names an existing
 * file.
 */
package com.calvarel.ylsh;

import static com.calvarel.ylsh.AppFlow.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvarel.ylsh.function.userinfo.activity.AccountActivity;
import com.calvarel.ylsh.function.userinfo.activity.HeaderPicListActivity;
import com.calvarel.ylsh.function.userinfo.activity.UserInfoActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** From the Me tab, a new nickname is saved on the server and shown on the account screen; a bundled avatar is kept. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void nicknameAndAvatar() throws Exception {
        Activity main = AppFlow.toMain();
        AppFlow.myPage(main).findViewById(R.id.fragment_my_user_rl).performClick();
        Activity account = AppFlow.follow(main);
        assertTrue(account instanceof AccountActivity);
        account.findViewById(R.id.account_user_info_rl).performClick();
        Activity profile = AppFlow.follow(account);
        assertTrue(profile instanceof UserInfoActivity);
        // The nickname loads from the server after the screen opens, so the test waits for it
        // before editing.
        await(() -> "Walker".contentEquals(((TextView) profile.findViewById(R.id.user_info_nick_Tv)).getText()));
        profile.findViewById(R.id.user_info_nick_rl).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(com.qmuiteam.qmui.R.id.qmui_dialog_edit_input)).setText("Marigold");
        AppFlow.clickDialogText(R.string.text_confirm);
        // The first confirm closes the dialog; this second one is the profile screen's own
        // confirm, which saves the profile.
        AppFlow.clickText(profile, R.string.text_confirm);
        await(profile::isFinishing);
        // The token stored on the device identifies which server account must carry the new name.
        assertEquals("Marigold", server.accountOfToken((String) SpUtils.getData("key_login_authcode", "")).getNickname());
        assertEquals("Marigold", ((TextView) account.findViewById(R.id.account_nickname_tv)).getText().toString());

        account.findViewById(R.id.account_head_rl).performClick();
        Activity pics = AppFlow.follow(account);
        assertTrue(pics instanceof HeaderPicListActivity);
        RecyclerView list = pics.findViewById(R.id.rcv);
        // getChildAt(2) is the third child currently laid out in the list, which is not
        // necessarily adapter position 2.
        list.getChildAt(2).performClick();
        assertTrue(pics.isFinishing());
        // Relays the picker's result code to the account screen, which then stores the chosen
        // avatar as a file path.
        shadowOf(account).receiveResult(pics.getIntent(), shadowOf(pics).getResultCode(), null);
        assertTrue(new File((String) SpUtils.getData("key_user_head_path", "")).isFile());
    }
}
