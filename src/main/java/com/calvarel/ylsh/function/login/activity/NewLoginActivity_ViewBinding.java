/*
 * Connects NewLoginActivity's annotated fields and its onClick handler to the layout in
 * ButterKnife's generated-binding form. The constructor looks up each required view by id, assigns
 * the three fields and sends clicks from the skip, WeChat, QQ and email rows to the activity's
 * single onClick. It keeps the clickable views so that unbind can remove their listeners and clear
 * the activity's fields.
 */
package com.calvarel.ylsh.function.login.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;

public class NewLoginActivity_ViewBinding implements Unbinder {
    private NewLoginActivity target;

    /**
     * Held only so that unbind can detach the listeners; all four are set in the constructor.
     */
    private View viewLoginSkip;
    private View viewWechatLogin;
    private View viewQqLogin;
    private View viewEmailLogin;

    public NewLoginActivity_ViewBinding(NewLoginActivity target) {
        // Binds against the window's decor view, so it must run after the activity's content view
        // is set.
        this(target, target.getWindow().getDecorView());
    }

    public NewLoginActivity_ViewBinding(NewLoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout, and the message names the
        // field it was meant for.
        target.userPrivacyTv = Utils.findRequiredViewAsType(source, R.id.user_privacy_tv, "field 'userPrivacyTv'", TextView.class);
        target.privacy_user_cb = Utils.findRequiredViewAsType(source, R.id.privacy_user_cb, "field 'privacy_user_cb'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.login_skip_ll, "field 'skipLl' and method 'onClick'");
        target.skipLl = Utils.castView(view, R.id.login_skip_ll, "field 'skipLl'", LinearLayout.class);
        viewLoginSkip = view;
        // DebouncingOnClickListener filters rapid repeated clicks, so a double tap does not start
        // two logins.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.wechat_login_rl, "method 'onClick'");
        viewWechatLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.qq_login_rl, "method 'onClick'");
        viewQqLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.email_login_rl, "method 'onClick'");
        viewEmailLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        NewLoginActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.userPrivacyTv = null;
        target.privacy_user_cb = null;
        target.skipLl = null;

        viewLoginSkip.setOnClickListener(null);
        viewLoginSkip = null;
        viewWechatLogin.setOnClickListener(null);
        viewWechatLogin = null;
        viewQqLogin.setOnClickListener(null);
        viewQqLogin = null;
        viewEmailLogin.setOnClickListener(null);
        viewEmailLogin = null;
    }
}
