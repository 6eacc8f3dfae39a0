package com.calvarel.ylsh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ys.module.log.LogUtils;

/**
 * 微信回调页面。
 * WeChat starts this screen (by its fixed name, <package>.wxapi.WXEntryActivity) with the result of
 * the SendAuth request made by NewLoginActivity (login) or ThirdPartyBindActivity (bind). The auth
 * code is passed on as the in-app broadcast com.calvarel.ylsh.wechat_login_code with the extra
 * "code"; an empty code tells the receivers that the user cancelled or refused. The screen has no
 * content and closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        boolean handled = false;
        try {
            handled = api.handleIntent(intent, this);
        } catch (Exception e) {
            LogUtils.e("WXEntryActivity handleIntent: " + e.getMessage());
        }
        // Not a WeChat callback: nothing will call back, so the screen closes here.
        if (!handled) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            String code = "";
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                code = ((SendAuth.Resp) baseResp).code;
            }
            LogUtils.w("wechat auth errCode: " + baseResp.errCode);
            // Sent to this app only; the receivers are registered as not exported.
            Intent intent = new Intent("com.calvarel.ylsh.wechat_login_code");
            intent.setPackage(getPackageName());
            intent.putExtra("code", code == null ? "" : code);
            sendBroadcast(intent);
        }
        finish();
    }
}
