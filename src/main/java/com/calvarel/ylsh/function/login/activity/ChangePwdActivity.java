/*
 * Lets a signed-in user change their password. valid() reads and checks three EditText fields,
 * then the old, new and confirmation passwords are each hashed with StringUtils.md5Encode32 and
 * sent with a sign. Once the change succeeds, login() signs in again with the stored account and
 * the new password and saves the returned session values. The loading dialog stays up from the
 * first request until the last result arrives. Each checkbox switches its own field between masked
 * and plain text.
 */
package com.calvarel.ylsh.function.login.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.advert.utils.SpAdUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.exception.ApiException;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.SignUtils;
import com.calvarel.ylsh.utils.StringUtils;
import com.ys.module.toast.ToastTool;

import java.util.Map;

public class ChangePwdActivity extends BaseActivity {

    @BindView(R.id.change_pwd_title)
    LinearLayout titleLl;
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.change_pwd_old_pwd_et)
    EditText oldPwdEt;
    @BindView(R.id.change_pwd_new_pwd_et)
    EditText newPwdEt;
    @BindView(R.id.change_pwd_confirm_pwd_et)
    EditText confirmPwdEt;
    @BindView(R.id.change_pwd_old_visible_cb)
    CheckBox oldPwdVisibleCb;
    @BindView(R.id.change_pwd_new_visible_cb)
    CheckBox newPwdVisibleCb;
    @BindView(R.id.change_pwd_confirm_visible_cb)
    CheckBox pwdConfirmVisibleCb;

    /**
     * valid() fills these on every submit, and login() reads newPwd later, so valid() must run
     * before any request is made.
     */
    private String oldPwd, newPwd, confirmPwd;

    /**
     * Created in init(). confirm() and login() use it with no null check, so init() must have run
     * first.
     */
    private QMUITipDialog mTipDialog;

    @OnClick({R.id.change_pwd_submit_btn})
    public void confirm(View view) {
        // Nothing is sent unless every check in valid() passes.
        if (valid()) {
            mTipDialog.show();
            Map<String, String> queryMap = Constans.getPubQueryMap();
            queryMap.put("checkpass", StringUtils.md5Encode32(confirmPwd));
            queryMap.put("password", StringUtils.md5Encode32(newPwd));
            queryMap.put("oldpass", StringUtils.md5Encode32(oldPwd));
            // The sign is computed after the three password entries are put, so the map handed to
            // SignUtils already holds them. This call passes true, while login() passes false.
            queryMap.put("sign", SignUtils.getSign(queryMap, true));
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().postChangePwd(queryMap), response -> {
                // The dialog is not dismissed here, because login() dismisses it once the
                // follow-up login finishes.
                login();
            }, error -> {
                mTipDialog.dismiss();
                ApiException exception = (ApiException) error;
                // Error code "1002" shows the generic net_error text, and any other code shows the
                // exception's own display message.
                if (exception.getCode().equals("1002")) {
                    ToastTool.showNormalLong(ChangePwdActivity.this, R.string.net_error);
                } else {
                    ToastTool.showNormalLong(ChangePwdActivity.this, exception.getDisplayMessage());
                }
            });
        }
    }

    private void login() {
        // Falls back to an empty account when none has been saved.
        String account = (String) SpUtils.getData("key_user_account", "");
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("account", account);
        queryMap.put("password", StringUtils.md5Encode32(newPwd));
        queryMap.put("sign", SignUtils.getSign(queryMap, false));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLogin(queryMap), bean -> {
            mTipDialog.dismiss();
            ToastTool.showNormalLong(ChangePwdActivity.this, R.string.reset_pwd_success);
            // Stores the new session values: the authcode, the current time as the last login
            // time, the expiry, and the user id, which is written to both SpUtils and SpAdUtils.
            SpUtils.saveData("key_login_authcode", bean.getAuthcode());
            SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
            SpUtils.saveData("key_login_expire_time", bean.getExpires_in());
            SpUtils.saveData("key_user_id", bean.getUid());
            SpAdUtils.saveData("key_user_id",bean.getUid());
            finish();
        }, exception -> {
            // This only runs after the password change itself succeeded. A failed re-login
            // therefore still reports reset_pwd_success and closes the screen, just without saving
            // new session values.
            mTipDialog.dismiss();
            ToastTool.showNormalLong(ChangePwdActivity.this, R.string.reset_pwd_success);
            finish();
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing its own short toast.
     * The old password must be present and 6 to 16 characters long, new and confirm must be
     * present, and new must be 6 to 16 characters long, equal to confirm, and different from old.
     * Values are trimmed first, so "  abc123  " counts as 6 characters, while "abc12" fails at 5.
     */
    private boolean valid() {
        oldPwd = oldPwdEt.getText().toString().trim();
        newPwd = newPwdEt.getText().toString().trim();
        confirmPwd = confirmPwdEt.getText().toString().trim();

        if (TextUtils.isEmpty(oldPwd)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_old_pswd_text);
            return false;
        } else {
            if (oldPwd.length() < 6 || oldPwd.length() > 16) {
                ToastTool.showNormalShort(this, com.ys.module.R.string.input_vaild_pswd_text);
                return false;
            }
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_new_pswd_text);
            return false;
        }
        if (TextUtils.isEmpty(confirmPwd)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_config_pswd_text);
            return false;
        }

        if (newPwd.length() < 6 || newPwd.length() > 16) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_vaild_new_pswd_text);
            return false;
        }

        if (!newPwd.equals(confirmPwd)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_pswd_disagree_text);
            return false;
        }

        // The comparison uses the trimmed values, so an old and a new password that differ only in
        // outer spaces are rejected as the same.
        if (oldPwd.equals(newPwd)) {
            ToastTool.showNormalShort(this, R.string.change_pwd_same);
            return false;
        }

        return true;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void init() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.color_00ffffff));
        tb_title.setTitle(com.ys.module.R.string.change_pwd_text, Color.BLACK);
        tb_title.setLeftImage(R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(com.ys.module.R.color.trans);

        // When checked, the field shows plain text, and when unchecked, it is masked. The other
        // two checkboxes repeat this pattern for their own fields.
        oldPwdVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                oldPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                oldPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Setting the selection to the text length puts the cursor back at the end after the
            // display mode changes.
            oldPwdEt.setSelection(oldPwdEt.getText().toString().length());
        });
        newPwdVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                newPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                newPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            newPwdEt.setSelection(newPwdEt.getText().toString().length());
        });
        pwdConfirmVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                confirmPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                confirmPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            confirmPwdEt.setSelection(confirmPwdEt.getText().toString().length());
        });

        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        // Cancelling is turned off so the user cannot close the loading state while a request is
        // still running.
        mTipDialog.setCancelable(false);
    }
}
