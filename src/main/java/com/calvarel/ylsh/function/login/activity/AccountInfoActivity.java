/*
 * Shows an account and password passed in through the intent, and uses the skipType extra to
 * choose which of two panels is visible, then starts a timer on the confirm button. Pressing
 * confirm opens a dialog that cannot be cancelled by back or an outside touch. Agreeing in it
 * opens UserInfoActivity marked as a registration and closes this screen, while cancelling only
 * closes the dialog.
 */
package com.calvarel.ylsh.function.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.function.userinfo.activity.UserInfoActivity;
import com.ys.module.utils.MyCountTimer;

public class AccountInfoActivity extends BaseActivity {

    @BindView(R.id.account_info_confirm_btn)
    TextView confirmBtn;
    @BindView(R.id.account_info_account_tv)
    TextView accountTv;
    @BindView(R.id.account_info_password_tv)
    TextView passwordTv;
    @BindView(R.id.login_skip_ll)
    LinearLayout login_skip_ll;
    @BindView(R.id.code_error_ll)
    LinearLayout code_error_ll;


    @OnClick({R.id.account_info_confirm_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_info_confirm_btn:
                QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(this).setTitle(R.string.hint_text)
                        .setMessage(R.string.msg_save_account)
                        .addAction(R.string.cancenl, (dialog1, index) -> dialog1.dismiss())
                        .addAction(R.string.text_confirm, (dialog12, index) -> {
                            // The next screen receives isRegister set to true. This screen is then
                            // finished, so going back from the next screen does not return to the
                            // shown account and password.
                            Intent intent = new Intent(this, UserInfoActivity.class);
                            intent.putExtra("isRegister",true);
                            startActivity(intent);
                            dialog12.dismiss();
                            finish();
                        }).create();
                // With cancelling turned off, the two actions are the only way to close the
                // dialog.
                dialog.setCancelable(false);
                dialog.show();
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_acount_info;
    }

    @Override
    protected void init() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        view.setBackgroundColor(Color.WHITE);
        Intent intent = getIntent();
        String account = intent.getStringExtra("account");
        String password = intent.getStringExtra("password");
        // skipType defaults to 1 when the extra is absent. The value 1 shows login_skip_ll and
        // hides code_error_ll, and any other value, for example 2, does the reverse, so exactly
        // one of the two panels is visible.
        int skipType = intent.getIntExtra("skipType", 1);
        accountTv.setText(account);
        passwordTv.setText(password);
        code_error_ll.setVisibility(skipType == 1 ? View.GONE : View.VISIBLE);
        login_skip_ll.setVisibility(skipType == 1 ? View.VISIBLE : View.GONE);

        // The timer is given the button, its label, a drawable and a span of 1000 * 10 = 10,000
        // ms, and it is started at once.
        MyCountTimer timer = new MyCountTimer(confirmBtn, R.string.text_confirm,
                com.ys.module.R.drawable.btn_border_round_green, 1000 * 10);
        timer.start();
    }
}
