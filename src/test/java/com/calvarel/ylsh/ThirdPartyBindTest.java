/*
 * Runs the binding screens for the account that AppFlow.toMain logs in, against the ApiServer
 * rule: My page, account safety, bind list, then the WeChat and QQ binding screens. The WeChat
 * bind is answered by sending an OpenSDK response carrying a code the server issued; the QQ login
 * is answered ahead of time through QqStandInTestHook, which resetQq clears after each test. Each
 * step waits until both the server's Account and the screen's bound-status text agree.
 */
package com.calvarel.ylsh;

import static com.calvarel.ylsh.AppFlow.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.calvarel.ylsh.function.home.fragment.MyFragment;
import com.calvarel.ylsh.function.login.activity.NewLoginActivity;
import com.calvarel.ylsh.function.userinfo.activity.ThirdPartyBindActivity;
import com.calvarel.ylsh.server.Account;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.QqStandInTestHook;
import com.ys.module.utils.ActivityCollectorUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Third-party binding: a guest account binds WeChat and then unbinds it, and binds QQ. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyBindTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @After
    public void resetQq() {
        QqStandInTestHook.reset();
    }

    @Test
    public void bindAndUnbindWechatThenBindQq() throws Exception {
        Activity main = AppFlow.toMain();
        // Android destroys the finished login choice; its WeChat receiver must not take the bind code.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(ActivityCollectorUtils.getActivity(NewLoginActivity.class));
        // The server account behind the stored login token; its openid fields are what the waits
        // check.
        Account account = server.accountOfToken((String) SpUtils.getData("key_login_authcode", ""));
        main.findViewById(R.id.main_tab_my_rbtn).performClick();
        AppFlow.idle(Duration.ZERO);
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                fragment.getView().findViewById(R.id.fragment_my_user_rl).performClick();
            }
        }
        // The user row, then the login safety row, then the bind row, each on the screen the
        // previous click opened.
        AppFlow.follow(main).findViewById(R.id.account_login_safe_rl).performClick();
        AppFlow.follow(main).findViewById(R.id.login_safe_bind_rl).performClick();
        Activity bindList = AppFlow.follow(main);

        bindList.findViewById(R.id.account_bind_wechat_rl).performClick();
        Activity wechat = openBinding(bindList);
        wechat.findViewById(R.id.bind_btn).performClick();
        // The code is issued for wx-openid-9, so the bind the app makes with it must put that
        // openid on the account.
        sendWechatAnswer(server.issueWechatCode("wx-openid-9", "Wen"));
        AppFlow.follow(wechat);
        await(() -> "wx-openid-9".equals(account.getWechatOpenid()) && isBound(wechat));
        wechat.findViewById(R.id.bind_btn).performClick();
        // A second click on the bind button of a bound screen opens the unbind popup; its text
        // item confirms the unbind.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.unbind_dialog_text).performClick();
        // Unbinding shows as an empty WeChat openid on the account and the bound text gone from
        // the screen.
        await(() -> account.getWechatOpenid().isEmpty() && !isBound(wechat));

        // The QQ login answer is set before the QQ row is clicked, carrying a token the server
        // issued for qq-openid-9.
        QqStandInTestHook.answerLogin(new JSONObject().put("openid", "qq-openid-9")
                .put("access_token", server.issueQqToken("qq-openid-9", "Qiu")).put("expires_in", "7776000"));
        bindList.findViewById(R.id.account_bind_qq_rl).performClick();
        Activity qq = openBinding(bindList);
        qq.findViewById(R.id.bind_btn).performClick();
        await(() -> "qq-openid-9".equals(account.getQqOpenid()) && isBound(qq));
    }

    /** The binding screen just opened, once it shows the account's unbound state. */
    private static Activity openBinding(Activity from) throws InterruptedException {
        Activity screen = AppFlow.follow(from);
        assertTrue(screen instanceof ThirdPartyBindActivity);
        // Waiting for the unbound state makes the bind click come after the screen has shown the
        // account's status.
        await(() -> !isBound(screen));
        return screen;
    }

    private static boolean isBound(Activity screen) {
        // contentEquals compares the characters of the shown CharSequence, so styled text still
        // matches.
        return screen.getString(R.string.text_bound).contentEquals(((TextView) screen.findViewById(R.id.bound_status_tv)).getText());
    }

    /** WeChat's answer to the auth request, sent through the OpenSDK's channel as the WeChat app sends it. */
    private static void sendWechatAnswer(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is the OpenSDK's success code, so the app treats the response as an approved
        // auth.
        resp.errCode = 0;
        resp.code = code;
        Bundle bundle = new Bundle();
        // toBundle writes the response fields so the receiving side can rebuild a SendAuth.Resp
        // from the bundle.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        Context app = RuntimeEnvironment.getApplication();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // A false return means the message was not sent, and fails the test here instead of at a
        // later wait.
        assertTrue(MMessageActV2.send(app, args));
    }
}
