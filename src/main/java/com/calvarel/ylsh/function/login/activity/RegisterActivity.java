/*
 * Runs the sign-up screen: it checks the email and, unless started in bind mode, a password and
 * its confirmation, then requests a verification code for that email. On success it opens
 * RegisterCodeActivity with the email, both passwords, the returned client id and a codeType of 1
 * (register) or 2 (bind). valid() fills the account, pwd and confirmPwd fields as a side effect,
 * so it must run before getCode() or register(), which read them. register() sends hashed
 * passwords in a signed query map, stores the returned session in preferences, and closes both
 * this screen and LoginActivity.
 */
package com.calvarel.ylsh.function.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.advert.utils.SpAdUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.function.userinfo.activity.UserInfoActivity;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.bean.UUIDLoginBean;
import com.calvarel.ylsh.network.exception.ApiException;
import com.calvarel.ylsh.network.request.RequestUtils;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.SignUtils;
import com.calvarel.ylsh.utils.StringUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.view.MarqueeTextView;

import java.util.Map;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.register_account_et)
    EditText accountEt;

    @BindView(R.id.register_pwd_et)
    EditText pwdEt;

    @BindView(R.id.register_confirm_pwd_et)
    EditText confirmPwdEt;

    @BindView(R.id.register_pwd_visible_cb)
    CheckBox pwdVisibleCb;

    @BindView(R.id.register_pwd_confirm_visible_cb)
    CheckBox pwdConfirmVisibleCb;

    @BindView(R.id.register_pwd_rl)
    RelativeLayout pwdLl;

    @BindView(R.id.register_confirm_pwd_rl)
    RelativeLayout confirmPwdLl;

    @BindView(R.id.register_confirm_btn)
    Button confirmBtn;

    @BindView(R.id.login_or_register_ll)
    LinearLayout login_or_register_ll;

    @BindView(R.id.register_pwd_tv)
    MarqueeTextView register_pwd_tv;
    
    @BindView(R.id.register_confirm_pwd_tv)
    MarqueeTextView register_confirm_pwd_tv;

    @BindView(R.id.title_name_tv)
    MarqueeTextView title_name_tv;

    /**
     * The next three fields hold the trimmed input that valid() captured, and later steps reuse
     * them instead of re-reading the views.
     */
    private String account;
    private String pwd;
    private String confirmPwd;
    /**
     * Client id returned by the verification-code response; it is forwarded to the next screen and
     * sent by register() as client_id.
     */
    private String clientId;
    private String code;
    /**
     * Read once in init() from the "isBind" extra, defaulting to false; when true the screen asks
     * only for an email, skips every password check and sends codeType 2.
     */
    private boolean isBind;

    /**
     * Loading dialog shown while a request is pending; it cannot be cancelled by the user and is
     * closed only by the request callbacks or enableGetCode().
     */
    private QMUITipDialog mTipDialog;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void init() {
        // Lets the layout extend under the status bar and asks for dark status-bar icons to suit a
        // light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        isBind = getIntent().getBooleanExtra("isBind", false);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.login_lac_text_color));
        pwdVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Swapping the transformation method can move the caret, so it is put back after the
            // last character.
            pwdEt.setSelection(pwdEt.getText().toString().length());
        });
        pwdConfirmVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                confirmPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

            } else {
                confirmPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());

            }
            confirmPwdEt.setSelection(confirmPwdEt.getText().toString().length());
        });
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);
        // Bind mode hides both password rows, their labels and the login/register switch, shows
        // the title and relabels the button as "next".
        if (isBind) {
            title_name_tv.setVisibility(View.VISIBLE);
            pwdLl.setVisibility(View.GONE);
            confirmPwdLl.setVisibility(View.GONE);
            login_or_register_ll.setVisibility(View.GONE);
            register_pwd_tv.setVisibility(View.GONE);
            register_confirm_pwd_tv.setVisibility(View.GONE);
            confirmBtn.setText(R.string.text_next);
        }
    }

    @OnClick({R.id.register_confirm_btn,R.id.back_img,R.id.go_login_tv,R.id.register_account_delete_img})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.register_confirm_btn) {
            if (valid()) {
                mTipDialog.show();
                // Disabling the button stops a second code request while one is pending; both
                // callbacks of getCode() re-enable it through enableGetCode().
                confirmBtn.setClickable(false);
                getCode();
            }
        } else if (id == R.id.register_account_delete_img) {
            accountEt.setText("");
        
        } else if (id == R.id.go_login_tv) {
            finish();
        } else if (id == R.id.back_img) {
            finish();
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Repeats the email check from valid(); on failure it must re-enable the button and close
        // the dialog that onClick already opened.
        account = accountEt.getText().toString().trim();
        // 判断邮箱是否有效
        if (!StringUtils.isEmail(account)) {
            enableGetCode();
            ToastTool.showNormalShort(RegisterActivity.this, com.ys.module.R.string.input_vaild_email_text);
            return;
        }
        NetWorkManager.toSubscribe(RequestUtils.getVerifyCodeRequest(account, 0), verifyCodeBean -> {
            enableGetCode();
            mTipDialog.dismiss();
            // Saved in the field as well as passed on, so register() can send the same id later.
            clientId = verifyCodeBean.getClient_id();
            ToastTool.showNormalLong(RegisterActivity.this, getString(com.ys.module.R.string.code_success_text));
            Intent intent = new Intent(RegisterActivity.this, RegisterCodeActivity.class);
            intent.putExtra("email", account);
            // In bind mode these still hold whatever the hidden password fields contained, because
            // valid() reads them in every mode.
            intent.putExtra("password", pwd);
            intent.putExtra("checkpass", confirmPwd);
            intent.putExtra("clientId", clientId);
            if (isBind) {
                intent.putExtra("codeType", 2);
            } else {
                intent.putExtra("codeType", 1);
            }
            startActivity(intent);
        }, throwable -> {
            enableGetCode();
            // Error code "1002" gets the generic network-error message; any other code shows the
            // server's display message.
            ApiException exception = (ApiException) throwable;
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(RegisterActivity.this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(RegisterActivity.this, exception.getDisplayMessage());
            }
            // Network diagnostics run at most once per hour (1000 * 60 * 60 = 3,600,000 ms) and
            // never for code "error". Example: last run at 10:00, failure at 10:30 means it is
            // skipped; a failure at 11:01 runs it and moves the stamp to 11:01. The stamp is saved
            // before running, so a diagnostic that fails still blocks another for an hour.
            long time = (long) SpUtils.getData("key_net_log_time", 0L);
            if (!"error".equals(exception.getCode())) {
                if (System.currentTimeMillis() - time > 1000 * 60 * 60) {
                    // 1小时之内 不再上传
                    SpUtils.saveData("key_net_log_time", System.currentTimeMillis());
                    RequestUtils.runNetDetection("verify_code/send_mail_code");
                }
            }
        });
    }

    /**
     * 注册
     */
    private void register() {
        // The uuid falls back to an empty string when none is stored.
        String uuId = (String) SpUtils.getData("key_login_uuid", "");
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("uuid", uuId);
        // Both passwords go out only as StringUtils.md5Encode32 hashes of the trimmed input; the
        // plain text never enters the map.
        queryMap.put("checkpass", StringUtils.md5Encode32(confirmPwd));
        queryMap.put("client_id", clientId);
        queryMap.put("code", code);
        queryMap.put("email", account);
        queryMap.put("password", StringUtils.md5Encode32(pwd));
        // The signature is computed over every other parameter, so "sign" has to be added last; a
        // parameter put in afterwards would not be covered by it.
        String sign = SignUtils.getSign(queryMap, false);
        queryMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postRegisterEmail(queryMap), (UUIDLoginBean bean) -> {
            ToastTool.showNormalLong(RegisterActivity.this, getString(R.string.register_success));
            // Persists the new session: auth code, login time, expiry, account and uid (also
            // copied into SpAdUtils), then the logged-in flag.
            SpUtils.saveData("key_login_authcode", bean.getAuthcode());
            SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
            SpUtils.saveData("key_login_expire_time", bean.getExpires_in());
            SpUtils.saveData("key_user_account", bean.getAccount());
            SpUtils.saveData("key_user_id", bean.getUid());
            SpAdUtils.saveData("key_user_id", bean.getUid());
            //保存登录的其他信息
            SpUtils.saveData("key_is_login", true);
            Intent intent = new Intent(RegisterActivity.this,UserInfoActivity.class);
            intent.putExtra("isRegister", true);
            startActivity(intent);
            mTipDialog.dismiss();
            // Closes the LoginActivity held by ActivityCollectorUtils and then this screen, so
            // going back from UserInfoActivity does not return to either.
            Activity activity = ActivityCollectorUtils.getActivity(LoginActivity.class);
            activity.finish();
            finish();
        }, throwable -> {
            mTipDialog.dismiss();
            ApiException exception = (ApiException) throwable;
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(RegisterActivity.this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(RegisterActivity.this, exception.getDisplayMessage());
            }
            long time = (long) SpUtils.getData("key_net_log_time", 0L);
            if (!"error".equals(exception.getCode())) {
                if (System.currentTimeMillis() - time > 1000 * 60 * 60) {
                    // 1小时之内 不再上传
                    SpUtils.saveData("key_net_log_time", System.currentTimeMillis());
                    RequestUtils.runNetDetection("login_account/reg_email");
                }
            }
        });
    }

    /**
     * 校验
     */
    private boolean valid() {
        // Assigns the shared fields before any check, so they hold the latest input even when
        // validation fails.
        account = accountEt.getText().toString().trim();
        pwd = pwdEt.getText().toString().trim();
        confirmPwd = confirmPwdEt.getText().toString().trim();
        // 判断邮箱是否有效
        if (!StringUtils.isEmail(account)) {
            ToastTool.showNormalShort(RegisterActivity.this, com.ys.module.R.string.input_vaild_email_text);
            return false;
        }
        // Password rules apply only outside bind mode, where the password rows are visible.
        if (!isBind) {
            // 判断密码不为空
            if (StringUtils.isEmpty(pwd)) {
                ToastTool.showNormalShort(RegisterActivity.this, com.ys.module.R.string.input_pswd_text);
                return false;
            }
            // 判断密码和确认密码的有效性
            if (pwd.length() < 6 || pwd.length() > 16) {
                ToastTool.showNormalShort(RegisterActivity.this, com.ys.module.R.string.input_vaild_pswd_text);
                return false;
            }
            if (StringUtils.isEmpty(confirmPwd)) {
                ToastTool.showNormalShort(RegisterActivity.this, com.ys.module.R.string.input_config_pswd_text);
                return false;
            }
            // A confirmation of the wrong length shows the same "passwords disagree" message as a
            // mismatch.
            if (confirmPwd.length() < 6 || confirmPwd.length() > 16) {
                ToastTool.showNormalShort(RegisterActivity.this, com.ys.module.R.string.input_pswd_disagree_text);
                return false;
            }
            if (!pwd.equals(confirmPwd)) {
                ToastTool.showNormalShort(RegisterActivity.this, com.ys.module.R.string.input_pswd_disagree_text);
                return false;
            }
        }
        return true;
    }

    /**
     * 设置获取验证码按钮可用
     */
    private void enableGetCode() {
        // Shared by both getCode() callbacks and its early return; it undoes what onClick did
        // before the request (dialog shown, button disabled).
        mTipDialog.dismiss();
        confirmBtn.setClickable(true);
    }
}
