/*
 * Connects RegisterActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each required view under a root view, writes it into the activity's
 * package-private fields and routes four clickable views to target.onClick through debouncing
 * listeners. unbind() reverses this by clearing the fields and detaching the listeners. It may run
 * only once per binding, and a second call throws.
 */
package com.calvarel.ylsh.function.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.ys.module.view.MarqueeTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which doubles as the "already cleared" marker.
     */
    private RegisterActivity target;

    /**
     * Click targets are kept here only so unbind() can remove their listeners.
     */
    private View viewGoLoginTv;
    private View viewRegisterAccountDeleteImg;
    private View viewRegisterConfirmBtn;
    private View viewBackImg;


    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set.
     */
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(final RegisterActivity target, View  view) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.accountEt = Utils.findRequiredViewAsType(view, R.id.register_account_et, "field 'accountEt'", EditText.class);
        target.pwdEt = Utils.findRequiredViewAsType(view, R.id.register_pwd_et, "field 'pwdEt'", EditText.class);
        target.confirmPwdEt = Utils.findRequiredViewAsType(view, R.id.register_confirm_pwd_et, "field 'confirmPwdEt'", EditText.class);
        target.pwdVisibleCb = Utils.findRequiredViewAsType(view, R.id.register_pwd_visible_cb, "field 'pwdVisibleCb'", CheckBox.class);
        target.pwdConfirmVisibleCb = Utils.findRequiredViewAsType(view, R.id.register_pwd_confirm_visible_cb, "field 'pwdConfirmVisibleCb'", CheckBox.class);
        target.pwdLl = Utils.findRequiredViewAsType(view, R.id.register_pwd_rl, "field 'pwdLl'", RelativeLayout.class);
        target.confirmPwdLl = Utils.findRequiredViewAsType(view, R.id.register_confirm_pwd_rl, "field 'confirmPwdLl'", RelativeLayout.class);
        // The confirm button is both a field and a click target, so it is found once and then
        // cast, and the same view gets the listener.
        View clickView = Utils.findRequiredView(view, R.id.register_confirm_btn, "field 'confirmBtn' and method 'onClick'");
        target.confirmBtn = Utils.castView(clickView, R.id.register_confirm_btn, "field 'confirmBtn'", Button.class);
        viewRegisterConfirmBtn = clickView;
        // A debouncing listener ignores clicks that follow another too quickly, so a double tap
        // does not call onClick twice.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.login_or_register_ll = Utils.findRequiredViewAsType(view, R.id.login_or_register_ll, "field 'login_or_register_ll'", LinearLayout.class);
        target.register_pwd_tv = Utils.findRequiredViewAsType(view, R.id.register_pwd_tv, "field 'register_pwd_tv'", MarqueeTextView.class);
        target.register_confirm_pwd_tv = Utils.findRequiredViewAsType(view, R.id.register_confirm_pwd_tv, "field 'register_confirm_pwd_tv'", MarqueeTextView.class);
        target.title_name_tv = Utils.findRequiredViewAsType(view, R.id.title_name_tv, "field 'title_name_tv'", MarqueeTextView.class);

        // The remaining three views only forward clicks and are not stored on the activity.
        clickView = Utils.findRequiredView(view, R.id.register_account_delete_img, "method 'onClick'");
        viewRegisterAccountDeleteImg = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.go_login_tv, "method 'onClick'");
        viewGoLoginTv = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.back_img, "method 'onClick'");
        viewBackImg = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }


    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // Guards against a double unbind and clears target first so later calls hit the guard.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.accountEt = null;
        target.pwdEt = null;
        target.confirmPwdEt = null;
        target.pwdVisibleCb = null;
        target.pwdConfirmVisibleCb = null;
        target.pwdLl = null;
        target.confirmPwdLl = null;
        target.confirmBtn = null;
        target.login_or_register_ll = null;
        target.register_pwd_tv = null;
        target.register_confirm_pwd_tv = null;
        target.title_name_tv = null;

        // Removing the listeners drops the anonymous instances that hold a reference to the
        // activity.
        viewRegisterConfirmBtn.setOnClickListener(null);
        viewRegisterConfirmBtn = null;

        viewRegisterAccountDeleteImg.setOnClickListener(null);
        viewRegisterAccountDeleteImg = null;

        viewGoLoginTv.setOnClickListener(null);
        viewGoLoginTv = null;

        viewBackImg.setOnClickListener(null);
        viewBackImg = null;
    }
}
