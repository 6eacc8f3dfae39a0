/*
 * Connects ForgetPwdActivity's view fields to the inflated layout and routes taps on the confirm
 * button to its onClick. The constructor looks each view up by id and throws if one is missing or
 * of the wrong type, naming the field in the message. unbind() reverses this once, clearing every
 * field and the click listener so the activity and its views can be released.
 */
package com.calvarel.ylsh.function.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    private ForgetPwdActivity target;

    private View viewForgetPwdConfirmBtn;

    public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
        // With no source view given, the window's decor view is searched, which holds the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
        this.target = target;

        View view;
        target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
        target.accountEt = Utils.findRequiredViewAsType(source, R.id.forget_pwd_account_et, "field 'accountEt'", EditText.class);
        target.pwdEt = Utils.findRequiredViewAsType(source, R.id.forget_pwd_new_pwd_et, "field 'pwdEt'", EditText.class);
        target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.forget_pwd_confirm_pwd_et, "field 'confirmPwdEt'", EditText.class);
        target.pwdVisibleCb = Utils.findRequiredViewAsType(source, R.id.forget_pwd_new_visible_cb, "field 'pwdVisibleCb'", CheckBox.class);
        target.pwdConfirmVisibleCb = Utils.findRequiredViewAsType(source, R.id.forget_pwd_confirm_visible_cb, "field 'pwdConfirmVisibleCb'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.forget_pwd_confirm_btn, "field 'confirmBtn' and method 'onClick'");
        target.confirmBtn = Utils.castView(view, R.id.forget_pwd_confirm_btn, "field 'confirmBtn'", Button.class);
        // Kept here so unbind() can still remove the listener after target.confirmBtn has been
        // nulled.
        viewForgetPwdConfirmBtn = view;
        // The debouncing listener drops further taps until the first one has been handled, so
        // rapid taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPwdActivity target = this.target;
        // A second call throws, because target is null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tb_title = null;
        target.accountEt = null;
        target.pwdEt = null;
        target.confirmPwdEt = null;
        target.pwdVisibleCb = null;
        target.pwdConfirmVisibleCb = null;
        target.confirmBtn = null;

        viewForgetPwdConfirmBtn.setOnClickListener(null);
        viewForgetPwdConfirmBtn = null;
    }
}
