/*
 * Scripts both of the QQ hook's answers before launch. One is a login result with an openid and a
 * token issued by the server, the other a user-info result with a nickname and a picture URL.
 * After the privacy box is checked and QQ is tapped, the app must reach the account-info screen.
 * The server account behind the stored token must then carry the same openid and nickname.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.calvarel.ylsh.function.login.activity.AccountInfoActivity;
import com.calvarel.ylsh.server.Account;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.tencent.tauth.QqStandInTestHook;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** QQ: the QQ sign-in answers with a token and the user's profile; the app logs in with them. */
@RunWith(RobolectricTestRunner.class)
public class QqLoginTest {
    @Rule
    public final ApiServer server = new ApiServer();

    /**
     * The hook is configured through static calls, so its scripted answers outlive the test unless
     * they are reset here.
     */
    @After
    public void resetQq() {
        QqStandInTestHook.reset();
    }

    @Test
    public void qqTokenLogsIn() throws Exception {
        // The server issues the access token for this openid, so the app's login with it resolves
        // to a server account.
        QqStandInTestHook.answerLogin(new JSONObject().put("openid", "qq-openid-3")
                .put("access_token", server.issueQqToken("qq-openid-3", "Qing")).put("expires_in", "7776000"));
        QqStandInTestHook.answerUserInfo(new JSONObject().put("nickname", "Qing").put("figureurl_qq_2", "http://q.example/a.png"));
        SpUtils.saveData("key_privacy_show", false);
        Activity chooser = AppFlow.follow(AppFlow.launch());
        ((CheckBox) chooser.findViewById(R.id.privacy_user_cb)).setChecked(true);
        chooser.findViewById(R.id.qq_login_rl).performClick();

        assertTrue(AppFlow.awaitNext() instanceof AccountInfoActivity);
        Account account = server.accountOfToken((String) SpUtils.getData("key_login_authcode", ""));
        assertEquals("qq-openid-3", account.getQqOpenid());
        assertEquals("Qing", account.getNickname());
    }
}
