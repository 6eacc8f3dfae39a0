/*
 * Connects AccountInfoActivity's annotated fields to views found under a source view and sends
 * clicks on the confirm button to its onClick. unbind() undoes all of this and may run only once.
 */
package com.calvarel.ylsh.function.login.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;

public class AccountInfoActivity_ViewBinding implements Unbinder {
  private AccountInfoActivity target;

  /**
   * Keeps the confirm button so that unbind() can detach its click listener.
   */
  private View view7f09004b;

  public AccountInfoActivity_ViewBinding(AccountInfoActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves as both the confirmBtn field and the click target, so the description
    // string names both for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.account_info_confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.account_info_confirm_btn, "field 'confirmBtn'", TextView.class);
    view7f09004b = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.account_info_account_tv, "field 'accountTv'", TextView.class);
    target.passwordTv = Utils.findRequiredViewAsType(source, R.id.account_info_password_tv, "field 'passwordTv'", TextView.class);
    target.login_skip_ll = Utils.findRequiredViewAsType(source, R.id.login_skip_ll, "field 'login_skip_ll'", LinearLayout.class);
    target.code_error_ll = Utils.findRequiredViewAsType(source, R.id.code_error_ll, "field 'code_error_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AccountInfoActivity target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmBtn = null;
    target.accountTv = null;
    target.passwordTv = null;
    target.login_skip_ll = null;
    target.code_error_ll = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view7f09004b.setOnClickListener(null);
    view7f09004b = null;
  }
}
