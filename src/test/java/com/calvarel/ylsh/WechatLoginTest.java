/*
 * Plays WeChat's part in a login. With the privacy prompt turned off, the launch leads to the
 * login chooser, where the privacy box is ticked and WeChat is clicked. The test then builds the
 * SendAuth response WeChat would return, carrying a code the ApiServer issued for an openid, and
 * sends it through MMessageActV2 to this app's package. WXEntryActivity must take it and finish,
 * AccountInfoActivity must follow, and the saved token and account must belong to that openid.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;

import com.calvarel.ylsh.function.login.activity.AccountInfoActivity;
import com.calvarel.ylsh.server.Account;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * WeChat: after the user agrees in WeChat, WeChat starts WXEntryActivity with the auth code (sent here through
 * the OpenSDK's own channel, as the WeChat app sends it); the app logs in with it and shows the new account.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void wechatCodeLogsIn() {
        // This is set before launch so the privacy prompt does not come between the launch and the
        // chooser.
        SpUtils.saveData("key_privacy_show", false);
        Activity chooser = AppFlow.follow(AppFlow.launch());
        ((CheckBox) chooser.findViewById(R.id.privacy_user_cb)).setChecked(true);
        chooser.findViewById(R.id.wechat_login_rl).performClick();

        SendAuth.Resp resp = new SendAuth.Resp();
        // In the OpenSDK, error code 0 means the user agreed.
        resp.errCode = 0;
        resp.code = server.issueWechatCode("wx-openid-7", "Wei");
        resp.state = "hryfine_wechat_sdk_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        Context app = RuntimeEnvironment.getApplication();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // The send must succeed for the entry activity to start at all.
        assertTrue(MMessageActV2.send(app, args));
        Activity entry = AppFlow.follow(chooser);
        assertTrue(entry instanceof WXEntryActivity);
        // The entry activity hands the code on and closes itself, so the account screen is awaited
        // next and not followed from it.
        assertTrue(entry.isFinishing());

        Activity info = AppFlow.awaitNext();
        assertTrue(info instanceof AccountInfoActivity);
        // Looking up the saved token on the server ties the stored session to the WeChat openid.
        Account account = server.accountOfToken((String) SpUtils.getData("key_login_authcode", ""));
        assertEquals("wx-openid-7", account.getWechatOpenid());
        assertEquals(account.getAccount(), SpUtils.getData("key_user_account", ""));
    }
}
