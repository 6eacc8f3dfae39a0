/*
 * Runs the login screen, which offers a guest login by device identifier, QQ and WeChat
 * third-party login, and a link to email login; every option except email first requires the
 * privacy checkbox. Each successful network login ends in saveUuidLoginInfo, which stores the
 * credential fields in preferences, fetches the user profile, copies it into the sport module and
 * then leaves through uuidLoginComplete. The shared mTipDialog is shown when a login starts, and
 * each exit path must dismiss it, including SDK callbacks, network errors, the onResume timeout
 * and onDestroy. QQ results come back through onActivityResult into iUiListener, while the WeChat
 * auth code arrives through a non-exported broadcast.
 */
package com.calvarel.ylsh.function.login.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.advert.AdvertConfig;
import com.brirolor.advert.utils.SpAdUtils;
import com.brirolor.sportmodule.SportConfigure;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.function.home.activity.MainActivity;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.bean.UUIDLoginBean;
import com.calvarel.ylsh.network.bean.UserInfoBean;
import com.calvarel.ylsh.network.bean.UserInfoEncodeBean;
import com.calvarel.ylsh.network.exception.ApiException;
import com.calvarel.ylsh.network.request.RequestUtils;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.PhoneDeviceUtil;
import com.calvarel.ylsh.utils.SignUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import io.reactivex.functions.Consumer;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewLoginActivity extends BaseActivity {
    @BindView(R.id.user_privacy_tv)
    TextView userPrivacyTv;
    @BindView(R.id.privacy_user_cb)
    CheckBox privacy_user_cb;

    /**
     * Tencent SDK handle created in init; the QQ button and onActivityResult both rely on it, so
     * init must run before either.
     */
    private Tencent mTencent;
    private IWXAPI api;

    /**
     * Loading dialog shared by all login paths; each success, error and cancel branch is
     * responsible for closing it.
     */
    private QMUITipDialog mTipDialog;
    /**
     * Bound to the main looper, so the delayed dismiss posted in onResume runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @BindView(R.id.login_skip_ll)
    LinearLayout skipLl;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_login;
    }

    @Override
    protected void init() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext(), "com.calvarel.ylsh.fileprovider");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // showBackBtn defaults to true, so the skip row stays hidden unless the caller passes
        // false. Example: extra false and key_is_login false makes it visible, but a stored login
        // hides it again below.
        boolean showBackBtn = getIntent().getBooleanExtra("showBackBtn", true);
        skipLl.setVisibility(showBackBtn ? View.GONE : View.VISIBLE);
        boolean isLogin = (boolean) SpUtils.getData("key_is_login", false);
        if (isLogin) {
            skipLl.setVisibility(View.GONE);
        }
        IntentFilter filter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // The registerReceiver overload that takes flags only exists from API 26 (O), so older
        // versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        IntentFilter loginCodeFilter = new IntentFilter("com.calvarel.ylsh.wechat_login_code");
        // Registered as not exported, so this receiver only gets the code broadcast from inside
        // the app; both receivers are unregistered in onDestroy.
        ContextCompat.registerReceiver(this, loginCodeReceiver, loginCodeFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Not cancelable, so the user can't close it with back; only the code paths close it.
        mTipDialog.setCancelable(false);

        setUserPrivacyStyle();
    }

    /**
     * Builds the read-and-agree text followed by the privacy phrase, and makes only the privacy
     * phrase clickable.
     */
    private void setUserPrivacyStyle() {
        String readAgree = getString(R.string.text_read_and_agree);
        String userPrivacy = getString(R.string.user_privacy);
        String privacyStatement = readAgree + userPrivacy;
        SpannableString spannableString = new SpannableString(privacyStatement);
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(NewLoginActivity.this, com.kwad.sdk.R.color.black));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                String url;
                String language = PhoneDeviceUtil.getSystemLanguage();
                // Any system language containing "zh" gets the Chinese policy page; every other
                // language gets the English page.
                if (language.contains("zh")) {
                    url = "https://privacy.vendor.example/static/appPro/privacypolicy_cn.html";
                } else {
                    url = "https://privacy.vendor.example/static/app/privacypolicy_en.html";
                }
                showActivityForWebView(getString(R.string.user_privacy), url);
            }
        };
        // The span covers readAgree.length() up to the end. Example: a 7-char prefix and a 13-char
        // total make chars 7 to 12 clickable. EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // edge out of the link.
        spannableString.setSpan(privacySpan, readAgree.length(), privacyStatement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userPrivacyTv.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, and
        // the link would not respond.
        userPrivacyTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.login_skip_ll, R.id.wechat_login_rl, R.id.qq_login_rl, R.id.email_login_rl})
    public void onClick(View view) {
        // The three login buttons check the checkbox and return before showing the dialog, so a
        // refusal leaves no dialog open; the email row skips this check.
        switch (view.getId()) {
            case R.id.login_skip_ll:
                if (!privacy_user_cb.isChecked()) {
                    ToastTool.showNormalShort(this, R.string.msg_read_and_agree_privacy_first);
                    return;
                }
                mTipDialog.show();
                uuidLogin();
                break;
            case R.id.wechat_login_rl:
                if (!privacy_user_cb.isChecked()) {
                    ToastTool.showNormalShort(this, R.string.msg_read_and_agree_privacy_first);
                    return;
                }
                mTipDialog.show();
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "hryfine_wechat_sdk_login";
                boolean b = api.sendReq(req);
                // sendReq returns false when the request could not be passed to WeChat, so the
                // dialog is closed here because no login is under way.
                if (!b) {
                    mTipDialog.dismiss();
                    ToastTool.showNormalShort(this,getString(R.string.third_failed_to_start));
                }
                break;
            case R.id.qq_login_rl:
                if (!privacy_user_cb.isChecked()) {
                    ToastTool.showNormalShort(this, R.string.msg_read_and_agree_privacy_first);
                    return;
                }
                mTipDialog.show();
                // The QQ result arrives through onActivityResult, which forwards it to
                // iUiListener.
                mTencent.login(this, "all", iUiListener);
                break;
            case R.id.email_login_rl:
                showActivity(LoginActivity.class);
                break;
        }
    }

    /**
     * Guest login. On success it goes to saveUuidLoginInfo. On error, code "1002" shows the
     * generic net_error string and any other code shows the exception's display message.
     */
    private void uuidLogin() {
        NetWorkManager.toSubscribe(RequestUtils.getUUIDLoginRequest(), uuidLoginBean -> {
            saveUuidLoginInfo(uuidLoginBean);
        }, o -> {
            mTipDialog.dismiss();
            ApiException exception = (ApiException) o;
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, exception.getDisplayMessage());
            }
        });
    }

    /**
     * Shared by the guest, QQ and WeChat paths. It saves the auth code, the login time, the
     * expiry, the account and the uid (the uid also goes to the ad preferences), sets the login
     * flag and enables ad config loading before the profile request. A failed profile fetch does
     * not stop the login, because both callbacks end in uuidLoginComplete.
     */
    private void saveUuidLoginInfo(UUIDLoginBean uuidLoginBean) {
        SpUtils.saveData("key_login_authcode", uuidLoginBean.getAuthcode());
        SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
        SpUtils.saveData("key_login_expire_time", uuidLoginBean.getExpires_in());
        SpUtils.saveData("key_user_account", uuidLoginBean.getAccount());
        SpUtils.saveData("key_user_id", uuidLoginBean.getUid());
        SpAdUtils.saveData("key_user_id", uuidLoginBean.getUid());
        SpUtils.saveData("key_is_login", true);

        AdvertConfig.getInstance().setLoadAdConfig(true);

        getUserInfo(o -> {
            ToastTool.showNormalShort(this, getString(R.string.login_success));
            UserInfoEncodeBean infoEncodeBean = (UserInfoEncodeBean) o;
            UserInfoBean userInfoBean = infoEncodeBean.getDecodeInfo();
            // When the decoded info is null, profile caching and the sport sync are skipped, but
            // the login still completes.
            if (userInfoBean != null) {
                SpUtils.saveJsonData("key_user_info", userInfoBean);
                SpUtils.saveData("key_device_unit", userInfoBean.getInstitution());

                /* 更新一下运动模块的数据 */
                SportConfigure.getInstance().setMetric(userInfoBean.getInstitution() == 1);
                // setSportUserInfo reads the profile back from preferences, so it must run after
                // saveJsonData above.
                setSportUserInfo();
            }

            uuidLoginComplete(uuidLoginBean.getAccount(), uuidLoginBean.getPassword());
        }, o -> {
            uuidLoginComplete(uuidLoginBean.getAccount(), uuidLoginBean.getPassword());
        });
    }

    /**
     * Copies the cached profile into the sport module's own bean. It returns early when no profile
     * is cached, and an unset head path becomes "".
     */
    private void setSportUserInfo() {
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        String headPath = (String) SpUtils.getData("key_user_head_path", "");
        if (userInfoBean == null) return;
        com.brirolor.sportmodule.bean.UserInfoBean newUserInfo = new com.brirolor.sportmodule.bean.UserInfoBean();
        newUserInfo.setUserName(userInfoBean.getNickname());
        newUserInfo.setHeadImgPath(headPath);
        newUserInfo.setGender(userInfoBean.getSex());
        newUserInfo.setHeight(userInfoBean.getStature());
        newUserInfo.setWeight(userInfoBean.getWeight());
        SportConfigure.getInstance().setUserInfo(newUserInfo);
    }

    private void uuidLoginComplete(String account, String password) {
        // A non-empty password sends the user to AccountInfoActivity with the account, the
        // password and skipType 1; otherwise the user goes straight to MainActivity. In both cases
        // the dialog is closed and this screen finishes.
        if (!TextUtils.isEmpty(password)) {
            Intent intent = new Intent(this,AccountInfoActivity.class);
            intent.putExtra("account",account);
            intent.putExtra("password",password);
            intent.putExtra("skipType",1);
            startActivity(intent);
        } else {
            showActivity(MainActivity.class);
        }
        mTipDialog.dismiss();
        finish();
    }

    private void getUserInfo(Consumer<? super Object> onNext, Consumer<? super Object> onError) {
        Map<String, String> queryParamsMap = Constans.getPubQueryMap();
        // Here the sign is computed with the flag true, while the QQ and WeChat logins pass false.
        // It is added after it is computed, so it is not part of its own input.
        String sign = SignUtils.getSign(queryParamsMap, true);
        queryParamsMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUserInfo(queryParamsMap), onNext, onError);
    }

    /**
     * Handles the QQ login result. A missing access_token or expires_in throws JSONException,
     * which closes the dialog and stops. Otherwise openid and the token are set on mTencent, and a
     * UserInfo request then fetches the nickname and avatar.
     */
    private final IUiListener iUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            JSONObject response = (JSONObject) o;
            String openid = response.optString("openid");
            String access_token;
            String expires_in;
            try {
                access_token = ((JSONObject) o).getString("access_token");
                expires_in = ((JSONObject) o).getString("expires_in");
            } catch (JSONException e) {
                mTipDialog.dismiss();
                return;
            }
            LogUtils.e("iUiListener expires_in == " + expires_in);
            QQToken mQQToken = mTencent.getQQToken();

            mTencent.setOpenId(openid);
            mTencent.setAccessToken(access_token, expires_in);
            UserInfo userInfo = new UserInfo(getApplicationContext(), mQQToken);
            userInfo.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    JSONObject infoJson = (JSONObject) o;
                    // optString returns "" for a missing nickname or figureurl_qq_2, so loginQq
                    // always gets non-null strings.
                    String nickname = infoJson.optString("nickname");
                    String figureurl = infoJson.optString("figureurl_qq_2");
                    LogUtils.e("qq login: " + o.toString());
                    loginQq(access_token, nickname, figureurl);
                }

                @Override
                public void onError(UiError uiError) {
                    mTipDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    mTipDialog.dismiss();
                }

                @Override
                public void onWarning(int i) {
                    mTipDialog.dismiss();
                }
            });
        }

        // Error, cancel and warning only close the dialog, with no message to the user.
        @Override
        public void onError(UiError uiError) {
            mTipDialog.dismiss();
        }

        @Override
        public void onCancel() {
            mTipDialog.dismiss();
        }

        @Override
        public void onWarning(int i) {
            mTipDialog.dismiss();
        }
    };

    /**
     * Sends the QQ token, the stored uuid (default "") and the profile fields to the server. On
     * failure it also throttles network detection: detection runs only when the code is not
     * "error" and more than 3600000 ms (one hour) have passed since key_net_log_time. Example: a
     * failure 30 minutes after the last run is skipped, while one at 61 minutes runs it and stores
     * the new time.
     */
    private void loginQq(String access_token, String nickname, String figureurl) {
        String uuid = (String) SpUtils.getData("key_login_uuid", "");
        Map<String, String> queryParamsMap = Constans.getPubQueryMap();
        queryParamsMap.put("access_token", access_token);
        queryParamsMap.put("uuid", uuid);
        queryParamsMap.put("figureurl", figureurl);
        queryParamsMap.put("nickname", nickname);
        String sign = SignUtils.getSign(queryParamsMap, false);
        queryParamsMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLoginQq(queryParamsMap), o -> {
            saveUuidLoginInfo((UUIDLoginBean) o);
        }, o -> {
            mTipDialog.dismiss();
            ApiException exception = (ApiException) o;
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, exception.getDisplayMessage());
            }
            long startTime = (long) SpUtils.getData("key_net_log_time", 0L);
            long endTime = System.currentTimeMillis();
            if (!"error".equals(exception.getCode()) && endTime - startTime > 3600000) {
                SpUtils.saveData("key_net_log_time", endTime);
                RequestUtils.runNetDetection("login_qicq/login");
            }
        });
    }

    /**
     * Same flow as loginQq, except it exchanges the WeChat auth code and labels the detection run
     * differently.
     */
    private void loginWechat(String code) {
        String uuid = (String) SpUtils.getData("key_login_uuid", "");
        Map<String, String> queryParamsMap = Constans.getPubQueryMap();
        queryParamsMap.put("code", code);
        queryParamsMap.put("uuid", uuid);
        String sign = SignUtils.getSign(queryParamsMap, false);
        queryParamsMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLoginWechat(queryParamsMap), o -> {
            saveUuidLoginInfo((UUIDLoginBean) o);
        }, o -> {
            mTipDialog.dismiss();
            ApiException exception = (ApiException) o;
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, exception.getDisplayMessage());
            }
            long startTime = (long) SpUtils.getData("key_net_log_time", 0L);
            long endTime = System.currentTimeMillis();
            if (!"error".equals(exception.getCode()) && endTime - startTime > 3600000) {
                SpUtils.saveData("key_net_log_time", endTime);
                RequestUtils.runNetDetection("login_wechat/login");
            }
        });
    }

    /**
     * On the WeChat refresh broadcast, registers the app id with the WeChat API again.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP".equals(action)) {
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        }
    };

    private BroadcastReceiver loginCodeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.calvarel.ylsh.wechat_login_code".equals(action)) {
                String code = intent.getStringExtra("code");
                LogUtils.w("wechat code: " + code);
                // A missing or empty code just closes the dialog; otherwise the code is exchanged
                // for a login.
                if (TextUtils.isEmpty(code)) {
                    mTipDialog.dismiss();
                } else {
                    loginWechat(code);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11101: request code of the QQ login
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
        }
        // super is called for every request code, not only the QQ one.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the dialog is still showing on resume, a dismiss is scheduled for 5 seconds later
        // in case no login callback arrives. The check is repeated inside the task because a
        // callback may have closed the dialog already.
        if (mTipDialog.isShowing()) {
            handler.postDelayed(() -> {
                if (mTipDialog.isShowing()) {
                    mTipDialog.dismiss();
                }
            }, 5 * 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog before destruction keeps its window from leaking, and both receivers
        // from init are unregistered here.
        if (mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
        unregisterReceiver(receiver);
        unregisterReceiver(loginCodeReceiver);
        super.onDestroy();
    }
}
