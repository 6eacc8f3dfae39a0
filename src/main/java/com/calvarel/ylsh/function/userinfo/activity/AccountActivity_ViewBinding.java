/*
 * Binds AccountActivity's five view fields and four click targets from a root view, and undoes
 * both on unbind. Every click target forwards to the activity's single click method, which then
 * switches on the view id. The four view fields keep the clickable views so that unbind can detach
 * their listeners.
 */
package com.calvarel.ylsh.function.userinfo.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

import me.panpf.sketch.SketchImageView;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  private View view7f090049;

  private View view7f090051;

  private View view7f09004d;

  private View view7f09004e;

  public AccountActivity_ViewBinding(AccountActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // in place when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is absent or the view has another class, and the
    // quoted field name is used in that message.
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.account_title, "field 'titleLl'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.account_head_img, "field 'headImg'", SketchImageView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.account_nickname_tv, "field 'nicknameTv'", TextView.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.account_email_tv, "field 'emailTv'", TextView.class);
    // findRequiredView throws if the id is absent; here the message names the click method instead
    // of a field.
    view = Utils.findRequiredView(source, R.id.account_head_rl, "method 'click'");
    view7f090049 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables on the main thread, so
    // a rapid double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_user_info_rl, "method 'click'");
    view7f090051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_login_safe_rl, "method 'click'");
    view7f09004d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_logout_ll, "method 'click'");
    view7f09004e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw.
    this.target = null;

    target.titleLl = null;
    target.titleBar = null;
    target.headImg = null;
    target.nicknameTv = null;
    target.emailTv = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the activity.
    view7f090049.setOnClickListener(null);
    view7f090049 = null;
    view7f090051.setOnClickListener(null);
    view7f090051 = null;
    view7f09004d.setOnClickListener(null);
    view7f09004d = null;
    view7f09004e.setOnClickListener(null);
    view7f09004e = null;
  }
}
