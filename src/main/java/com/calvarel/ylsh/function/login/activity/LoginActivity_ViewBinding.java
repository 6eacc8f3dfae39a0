/*
 * Attaches LoginActivity's five view fields to the layout and sends taps on five views to its
 * single onClick, which tells them apart by id. The confirm button and the back view are both
 * fields and click targets. The account-delete image, the register link and the forgot-password
 * link are click targets only. Each clickable view is also kept in a field of this class, so
 * unbind() can remove its listener after the activity's fields are nulled.
 */
package com.calvarel.ylsh.function.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View viewLoginConfirmBtn;
    private View viewBackImg;
    private View viewLoginAccountDeleteImg;
    private View viewLoginRegisterTv;
    private View viewLoginForgetPwdTv;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // With no source view given, the window's decor view is searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View view) {
        this.target = target;
        target.accountEt = Utils.findRequiredViewAsType(view, R.id.login_account_et, "field 'accountEt'", EditText.class);
        target.pwdEt = Utils.findRequiredViewAsType(view, R.id.login_pwd_et, "field 'pwdEt'", EditText.class);
        target.pwdVisibleCb = Utils.findRequiredViewAsType(view, R.id.login_pwd_visible_cb, "field 'pwdVisibleCb'", CheckBox.class);
        // clickView is reused for each clickable view; each one is saved to its own field before
        // the variable is reassigned, otherwise unbind() could not reach it.
        View clickView = Utils.findRequiredView(view, R.id.login_confirm_btn, "field 'confirmBtn' and method 'onClick'");
        target.confirmBtn = Utils.castView(clickView, R.id.login_confirm_btn, "field 'confirmBtn'", Button.class);
        viewLoginConfirmBtn = clickView;
        // Every listener forwards to the same target.onClick and drops further taps until the
        // first has been handled.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.back_img, "field 'backImg' and method 'onClick'");
        target.backImg = Utils.castView(clickView, R.id.back_img, "field 'backImg'", TextView.class);
        viewBackImg = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The description names only the method because this view has no field in LoginActivity;
        // the text appears in the exception if the id is missing.
        clickView = Utils.findRequiredView(view, R.id.login_account_delete_img, "method 'onClick'");
        viewLoginAccountDeleteImg = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.login_register_tv, "method 'onClick'");
        viewLoginRegisterTv = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.login_forget_pwd_tv, "method 'onClick'");
        viewLoginForgetPwdTv = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Throws on a repeat call, since target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.accountEt = null;
        target.pwdEt = null;
        target.pwdVisibleCb = null;
        target.confirmBtn = null;
        target.backImg = null;

        // Removing the listeners releases the anonymous classes, which hold a reference to the
        // activity through the captured target.
        viewLoginConfirmBtn.setOnClickListener(null);
        viewLoginConfirmBtn = null;

        viewBackImg.setOnClickListener(null);
        viewBackImg = null;

        viewLoginAccountDeleteImg.setOnClickListener(null);
        viewLoginAccountDeleteImg = null;

        viewLoginRegisterTv.setOnClickListener(null);
        viewLoginRegisterTv = null;

        viewLoginForgetPwdTv.setOnClickListener(null);
        viewLoginForgetPwdTv = null;
    }
}
