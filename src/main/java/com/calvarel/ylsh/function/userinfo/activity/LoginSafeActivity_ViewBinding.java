/*
 * Binds LoginSafeActivity's title layout and title bar fields from a view tree. Clicks on the
 * change-password and account-bind rows go to the activity's onClick through debouncing listeners.
 * The two row views are kept in view2131298940 and view2131298939 so that unbind can remove their
 * listeners. unbind clears the target first, so calling it twice throws IllegalStateException.
 */
package com.calvarel.ylsh.function.userinfo.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class LoginSafeActivity_ViewBinding implements Unbinder {
  private LoginSafeActivity target;

  private View view2131298940;

  private View view2131298939;

  public LoginSafeActivity_ViewBinding(LoginSafeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginSafeActivity_ViewBinding(final LoginSafeActivity target, View source) {
    this.target = target;

    View view;
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.login_safe_title, "field 'titleLl'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.login_safe_change_pwd_rl, "method 'onClick'");
    view2131298940 = view;
    // The listener captures the final target parameter; a fast repeat tap is ignored, and unbind
    // must detach the listener to release the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_safe_bind_rl, "method 'onClick'");
    view2131298939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginSafeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLl = null;
    target.titleBar = null;

    // Listeners are cleared before the view fields are nulled; once the fields are null, the
    // listeners could no longer be reached to detach them.
    view2131298940.setOnClickListener(null);
    view2131298940 = null;
    view2131298939.setOnClickListener(null);
    view2131298939 = null;
  }
}
