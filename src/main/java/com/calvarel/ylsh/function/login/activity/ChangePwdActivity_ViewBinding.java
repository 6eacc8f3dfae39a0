/*
 * Binds ChangePwdActivity's eight annotated view fields from a source view and sends clicks on the
 * submit button to confirm(). unbind() clears every field and the listener, and it may be called
 * only once.
 */
package com.calvarel.ylsh.function.login.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  private View view7f090401;

  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // Searches under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is a required one, and its description string names the field to report when the
    // view is missing or has the wrong type.
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.change_pwd_title, "field 'titleLl'", LinearLayout.class);
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.oldPwdEt = Utils.findRequiredViewAsType(source, R.id.change_pwd_old_pwd_et, "field 'oldPwdEt'", EditText.class);
    target.newPwdEt = Utils.findRequiredViewAsType(source, R.id.change_pwd_new_pwd_et, "field 'newPwdEt'", EditText.class);
    target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.change_pwd_confirm_pwd_et, "field 'confirmPwdEt'", EditText.class);
    target.oldPwdVisibleCb = Utils.findRequiredViewAsType(source, R.id.change_pwd_old_visible_cb, "field 'oldPwdVisibleCb'", CheckBox.class);
    target.newPwdVisibleCb = Utils.findRequiredViewAsType(source, R.id.change_pwd_new_visible_cb, "field 'newPwdVisibleCb'", CheckBox.class);
    target.pwdConfirmVisibleCb = Utils.findRequiredViewAsType(source, R.id.change_pwd_confirm_visible_cb, "field 'pwdConfirmVisibleCb'", CheckBox.class);
    // The submit button has no field of its own, so it is held in view7f090401 only so that
    // unbind() can later remove its listener.
    view = Utils.findRequiredView(source, R.id.change_pwd_submit_btn, "method 'confirm'");
    view7f090401 = view;
    // The debouncing listener drops rapid repeat taps before they reach confirm().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.confirm(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    // A second call to unbind() throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLl = null;
    target.tb_title = null;
    target.oldPwdEt = null;
    target.newPwdEt = null;
    target.confirmPwdEt = null;
    target.oldPwdVisibleCb = null;
    target.newPwdVisibleCb = null;
    target.pwdConfirmVisibleCb = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    view7f090401.setOnClickListener(null);
    view7f090401 = null;
  }
}
