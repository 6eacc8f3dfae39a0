/*
 * Collects an e-mail address and a new password entered twice, checks them locally, then requests
 * an e-mail verification code and, once the server answers, hands everything to the code-entry
 * screen. The confirm click drives the flow: valid() copies the trimmed inputs into the account,
 * pwd and confirmPwd fields, onClick shows a loading dialog that cannot be cancelled and blocks
 * the button, and getCode() sends the request. Both the success and the error callback call
 * enableGetCode() first, so the dialog and the button are restored on either outcome.
 */
package com.calvarel.ylsh.function.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.exception.ApiException;
import com.calvarel.ylsh.network.request.RequestUtils;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.StringUtils;
import com.ys.module.toast.ToastTool;

/**
 * 忘记密码：输入邮箱和新密码，获取邮箱验证码后到 RegisterCodeActivity(codeType 3) 重置密码。
 * RegisterCodeActivity sends member/forget_pass with the e-mail, the new password and the code,
 * and finishes this screen when the reset succeeds.
 */
public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.forget_pwd_account_et)
    EditText accountEt;
    @BindView(R.id.forget_pwd_new_pwd_et)
    EditText pwdEt;
    @BindView(R.id.forget_pwd_confirm_pwd_et)
    EditText confirmPwdEt;
    @BindView(R.id.forget_pwd_new_visible_cb)
    CheckBox pwdVisibleCb;
    @BindView(R.id.forget_pwd_confirm_visible_cb)
    CheckBox pwdConfirmVisibleCb;
    @BindView(R.id.forget_pwd_confirm_btn)
    Button confirmBtn;

    /**
     * Set by valid() on each click and read later by the getCode() callback, so the intent carries
     * the values checked at click time even if the fields are edited while the request is pending.
     */
    private String account;
    private String pwd;
    private String confirmPwd;

    /**
     * Built once in init() and not cancelable by the user, so only enableGetCode() or onDestroy()
     * closes it.
     */
    private QMUITipDialog mTipDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void init() {
        // Lets the layout draw under the status bar and asks for dark status bar icons, matching
        // the transparent title bar set below.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.color_00ffffff));
        tb_title.setTitle(R.string.forget_pwd_text, Color.BLACK);
        tb_title.setLeftImage(R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(com.ys.module.R.color.trans);

        // Checking the box shows the password as plain text and unchecking masks it again; the
        // cursor is then moved to the end of the text so typing continues after the last
        // character.
        pwdVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            pwdEt.setSelection(pwdEt.getText().toString().length());
        });
        // Same toggle for the confirmation field, independent of the first box.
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
    }

    @OnClick({R.id.forget_pwd_confirm_btn})
    public void onClick(View view) {
        if (valid()) {
            mTipDialog.show();
            // The button stays unclickable until a getCode() callback calls enableGetCode(), so a
            // second tap cannot send another code request while one is pending.
            confirmBtn.setClickable(false);
            getCode();
        }
    }

    /**
     * 获取验证码（type 1：找回密码）
     */
    private void getCode() {
        NetWorkManager.toSubscribe(RequestUtils.getVerifyCodeRequest(account, 1), verifyCodeBean -> {
            enableGetCode();
            ToastTool.showNormalLong(ForgetPwdActivity.this, getString(com.ys.module.R.string.code_success_text));
            Intent intent = new Intent(ForgetPwdActivity.this, RegisterCodeActivity.class);
            intent.putExtra("email", account);
            intent.putExtra("password", pwd);
            intent.putExtra("checkpass", confirmPwd);
            intent.putExtra("clientId", verifyCodeBean.getClient_id());
            // codeType 3 selects the password-reset path in RegisterCodeActivity; the client id
            // from the code response travels with both password entries.
            intent.putExtra("codeType", 3);
            startActivity(intent);
        }, throwable -> {
            enableGetCode();
            ApiException exception = (ApiException) throwable;
            // Error code "1002" gets the generic network error text instead of the server's
            // message.
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(ForgetPwdActivity.this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(ForgetPwdActivity.this, exception.getDisplayMessage());
            }
            // The time of the last started network diagnosis is kept in shared preferences; the
            // default of 0 means the first qualifying failure always triggers one.
            long time = (long) SpUtils.getData("key_net_log_time", 0L);
            // Errors whose code is "error" never start a diagnosis.
            if (!"error".equals(exception.getCode())) {
                // 1000 * 60 * 60 is one hour in milliseconds: a failure 30 minutes after the last
                // upload does nothing, while one 61 minutes after it saves the new time and runs
                // the detection for the send-mail-code path.
                if (System.currentTimeMillis() - time > 1000 * 60 * 60) {
                    // 1小时之内 不再上传
                    SpUtils.saveData("key_net_log_time", System.currentTimeMillis());
                    RequestUtils.runNetDetection("verify_code/send_mail_code");
                }
            }
        });
    }

    /**
     * 校验
     */
    private boolean valid() {
        // Checks run in order and stop at the first failure, each with its own toast: e-mail
        // format, new password present, length, confirmation present, then equality.
        account = accountEt.getText().toString().trim();
        pwd = pwdEt.getText().toString().trim();
        confirmPwd = confirmPwdEt.getText().toString().trim();
        if (!StringUtils.isEmail(account)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_vaild_email_text);
            return false;
        }
        if (StringUtils.isEmpty(pwd)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_new_pswd_text);
            return false;
        }
        // Length is counted after trimming, so " abc123 " passes as 6 characters and a
        // 17-character password is rejected.
        if (pwd.length() < 6 || pwd.length() > 16) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_vaild_new_pswd_text);
            return false;
        }
        if (StringUtils.isEmpty(confirmPwd)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_config_pswd_text);
            return false;
        }
        if (!pwd.equals(confirmPwd)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_pswd_disagree_text);
            return false;
        }
        return true;
    }

    /**
     * 设置获取验证码按钮可用
     */
    private void enableGetCode() {
        mTipDialog.dismiss();
        confirmBtn.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        // The dialog can still be showing if the screen closes while a request is pending; it is
        // dismissed before super.onDestroy() so it does not outlive the window.
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
        super.onDestroy();
    }
}
