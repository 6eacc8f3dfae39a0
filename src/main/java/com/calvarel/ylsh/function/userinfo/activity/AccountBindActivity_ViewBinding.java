/*
 * Wires an AccountBindActivity to its view tree. The constructor looks up the title bar, three
 * status text views and the empty view by id and stores them in the activity's fields. It then
 * gives each of three row views a debouncing click listener that forwards the click to the
 * activity's onClick. The row views are kept in fields so that unbind can later detach their
 * listeners and clear every field the constructor set.
 */
package com.calvarel.ylsh.function.userinfo.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class AccountBindActivity_ViewBinding implements Unbinder {
  private AccountBindActivity target;

  private View view2131296325;

  private View view2131296321;

  private View view2131296317;

  /**
   * Binds against the window's decor view, so the activity's content must already be in the window
   * when this runs, or the required lookups fail.
   */
  public AccountBindActivity_ViewBinding(AccountBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountBindActivity_ViewBinding(final AccountBindActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.wechatStatusTv = Utils.findRequiredViewAsType(source, R.id.account_bind_wechat_status_tv, "field 'wechatStatusTv'", TextView.class);
    target.qqStatusTv = Utils.findRequiredViewAsType(source, R.id.account_bind_qq_status_tv, "field 'qqStatusTv'", TextView.class);
    target.emailStatusTv = Utils.findRequiredViewAsType(source, R.id.account_bind_email_status_tv, "field 'emailStatusTv'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.account_bind_empty_view, "field 'emptyView'", QMUIEmptyView.class);
    // Rows are fetched without a type cast because only their clicks are used; findRequiredView
    // throws if the id is absent, and the description string names the method in that error.
    view = Utils.findRequiredView(source, R.id.account_bind_wechat_rl, "method 'onClick'");
    view2131296325 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a rapid
    // double tap reaches onClick once. All three rows call the same target method, which receives
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_bind_qq_rl, "method 'onClick'");
    view2131296321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_bind_email_rl, "method 'onClick'");
    view2131296317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountBindActivity target = this.target;
    // A null target marks a finished unbind, so a second call fails here instead of touching
    // fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.wechatStatusTv = null;
    target.qqStatusTv = null;
    target.emailStatusTv = null;
    target.emptyView = null;

    // Each anonymous listener holds the final target, so its listener is removed before the view
    // reference is dropped; otherwise the row views would still keep the activity reachable.
    view2131296325.setOnClickListener(null);
    view2131296325 = null;
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131296317.setOnClickListener(null);
    view2131296317 = null;
  }
}
