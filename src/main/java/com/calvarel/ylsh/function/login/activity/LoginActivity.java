/*
 * Signs a user in with e-mail and password, stores the session, then loads the profile before
 * leaving for the main screen. A valid confirm click shows a loading dialog that cannot be
 * cancelled and calls login(). On success saveLoginInfo() writes the auth data to shared
 * preferences and requests the profile with getUserInfo(), and either outcome of that request ends
 * in loginComplete(). The account and pwd fields are filled by valid() and read by login(), so
 * valid() must run first. On a failed login the dialog is closed and the button re-enabled so the
 * user can retry.
 */
package com.calvarel.ylsh.function.login.activity;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.advert.AdvertConfig;
import com.brirolor.advert.utils.SpAdUtils;
import com.brirolor.sportmodule.SportConfigure;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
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
import com.calvarel.ylsh.utils.SignUtils;
import com.calvarel.ylsh.utils.StringUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * 邮箱 + 密码登录页面。
 * Opened from NewLoginActivity (email entry) and from MainActivity when the session has expired
 * (showBackBtn=false, so there is no way back to the expired session). Links to RegisterActivity
 * and ForgetPwdActivity; a successful registration finishes this screen from RegisterCodeActivity.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_account_et)
    EditText accountEt;

    @BindView(R.id.login_pwd_et)
    EditText pwdEt;

    @BindView(R.id.login_pwd_visible_cb)
    CheckBox pwdVisibleCb;

    @BindView(R.id.login_confirm_btn)
    Button confirmBtn;

    @BindView(R.id.back_img)
    TextView backImg;

    private String account;
    private String pwd;

    private QMUITipDialog mTipDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.login_lac_text_color));
        // Defaults to true, so callers that pass no extra get the back button; only an explicit
        // false hides it.
        boolean showBackBtn = getIntent().getBooleanExtra("showBackBtn", true);
        backImg.setVisibility(showBackBtn ? View.VISIBLE : View.GONE);

        // Checking the box reveals the password and unchecking masks it; the cursor is then put at
        // the end of the text.
        pwdVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            pwdEt.setSelection(pwdEt.getText().toString().length());
        });

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);
    }

    @OnClick({R.id.login_confirm_btn, R.id.back_img, R.id.login_account_delete_img, R.id.login_register_tv, R.id.login_forget_pwd_tv})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.login_confirm_btn) {
            if (valid()) {
                mTipDialog.show();
                // Blocks repeat taps while the request runs; only the login error path makes it
                // clickable again, because success finishes the screen.
                confirmBtn.setClickable(false);
                login();
            }
        } else if (id == R.id.login_account_delete_img) {
            // Clears only the account field; the password is kept.
            accountEt.setText("");
        } else if (id == R.id.login_register_tv) {
            showActivity(RegisterActivity.class);
        } else if (id == R.id.login_forget_pwd_tv) {
            showActivity(ForgetPwdActivity.class);
        } else if (id == R.id.back_img) {
            finish();
        }
    }

    /**
     * 账号密码登录
     */
    private void login() {
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("account", account);
        // The password is sent as StringUtils.md5Encode32(pwd), not as typed.
        queryMap.put("password", StringUtils.md5Encode32(pwd));
        // The sign is computed from the map after account and password are added, so it is put
        // last; the false flag differs from the true used by getUserInfo().
        queryMap.put("sign", SignUtils.getSign(queryMap, false));

        // Errors follow the same pattern as ForgetPwdActivity: "1002" shows the generic network
        // text, and a diagnosis of login_account/login runs at most once an hour.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLogin(queryMap), this::saveLoginInfo, throwable -> {
            mTipDialog.dismiss();
            confirmBtn.setClickable(true);
            ApiException exception = (ApiException) throwable;
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(LoginActivity.this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(LoginActivity.this, exception.getDisplayMessage());
            }
            long time = (long) SpUtils.getData("key_net_log_time", 0L);
            if (!"error".equals(exception.getCode())) {
                // For example, a failure 45 minutes after the last upload uploads nothing, while
                // one 90 minutes after it saves the new time and starts the detection.
                if (System.currentTimeMillis() - time > 1000 * 60 * 60) {
                    // 1小时之内 不再上传
                    SpUtils.saveData("key_net_log_time", System.currentTimeMillis());
                    RequestUtils.runNetDetection("login_account/login");
                }
            }
        });
    }

    /**
     * 保存登录信息，再获取用户信息
     */
    private void saveLoginInfo(UUIDLoginBean bean) {
        // All session keys are written before the profile request, so the user counts as logged in
        // even if that request fails.
        SpUtils.saveData("key_login_authcode", bean.getAuthcode());
        //保存本地登录时间
        SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
        SpUtils.saveData("key_login_expire_time", bean.getExpires_in());
        SpUtils.saveData("key_user_account", bean.getAccount());
        SpUtils.saveData("key_user_id", bean.getUid());
        // The uid also goes into the ad module's own preferences, and ad config loading is
        // switched on for the logged-in user.
        SpAdUtils.saveData("key_user_id", bean.getUid());
        SpUtils.saveData("key_is_login", true);
        AdvertConfig.getInstance().setLoadAdConfig(true);

        // A failed profile request does not block the login.
        getUserInfo(result -> {
            // The success toast is shown only in the profile callback, so a login whose profile
            // request fails finishes without it.
            ToastTool.showNormalShort(LoginActivity.this, getString(R.string.login_success));
            // The result is cast to UserInfoEncodeBean and decoded; when getDecodeInfo() returns
            // null, nothing is cached and only loginComplete() runs.
            UserInfoBean userInfoBean = ((UserInfoEncodeBean) result).getDecodeInfo();
            if (userInfoBean != null) {
                SpUtils.saveJsonData("key_user_info", userInfoBean);
                SpUtils.saveData("key_device_unit", userInfoBean.getInstitution());
                // Institution 1 turns metric units on in the sport module; any other value turns
                // them off.
                SportConfigure.getInstance().setMetric(userInfoBean.getInstitution() == 1);
                //同步用户信息到运动模块
                setSportUserInfo();
            }
            loginComplete();
        }, throwable -> loginComplete());
    }

    /**
     * 保存一份用户信息到运动模块里面
     */
    private void setSportUserInfo() {
        // Reads the profile back from the key_user_info entry written just before, plus the stored
        // head image path, and copies nickname, sex, stature and weight into the sport module's
        // own UserInfoBean.
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        String headImg = (String) SpUtils.getData("key_user_head_path", "");
        if (userInfoBean == null) {
            return;
        }
        com.brirolor.sportmodule.bean.UserInfoBean sportUserInfo = new com.brirolor.sportmodule.bean.UserInfoBean();
        sportUserInfo.setUserName(userInfoBean.getNickname());
        sportUserInfo.setHeadImgPath(headImg);
        sportUserInfo.setGender(userInfoBean.getSex());
        sportUserInfo.setHeight(userInfoBean.getStature());
        sportUserInfo.setWeight(userInfoBean.getWeight());
        SportConfigure.getInstance().setUserInfo(sportUserInfo);
    }

    /**
     * The main screen is opened unless it is already there (expired-session path); the login
     * chooser behind this screen is closed as well.
     */
    private void loginComplete() {
        // The dialog is closed here rather than in saveLoginInfo(), so the screen stays busy until
        // the profile request has ended either way.
        mTipDialog.dismiss();
        if (!ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
            showActivity(MainActivity.class);
        }
        Activity newLogin = ActivityCollectorUtils.getActivity(NewLoginActivity.class);
        if (newLogin != null) {
            newLogin.finish();
        }
        finish();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(Consumer<? super Object> onNext, Consumer<? super Object> onError) {
        Map<String, String> mapParams = Constans.getPubQueryMap();
        // Only the public query parameters are sent, signed with the true flag.
        mapParams.put("sign", SignUtils.getSign(mapParams, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUserInfo(mapParams), onNext, onError);
    }

    /**
     * 校验
     */
    private boolean valid() {
        // Checks stop at the first failure: e-mail format, password present, then a length of 6 to
        // 16 characters after trimming; there is no confirmation field here.
        account = accountEt.getText().toString().trim();
        pwd = pwdEt.getText().toString().trim();
        // 判断邮箱是否有效
        if (!StringUtils.isEmail(account)) {
            ToastTool.showNormalShort(LoginActivity.this, com.ys.module.R.string.input_vaild_email_text);
            return false;
        }
        if (StringUtils.isEmpty(pwd)) {
            ToastTool.showNormalShort(LoginActivity.this, com.ys.module.R.string.input_pswd_text);
            return false;
        }
        if (pwd.length() < 6 || pwd.length() > 16) {
            ToastTool.showNormalShort(LoginActivity.this, com.ys.module.R.string.input_vaild_pswd_text);
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog still showing from a pending request before the window goes away.
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
        super.onDestroy();
    }
}
