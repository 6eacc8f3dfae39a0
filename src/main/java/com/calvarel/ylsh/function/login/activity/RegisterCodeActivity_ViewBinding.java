/*
 * Connects RegisterCodeActivity's annotated fields and click handler to views found under a source
 * view. The title bar, code input, resend link and message text are looked up by id and assigned.
 * Both the resend link and the confirm button pass clicks to onClick through
 * DebouncingOnClickListener. The click views are kept so unbind can detach their listeners and
 * null every field; unbind may run only once, and a second call throws IllegalStateException.
 */
package com.calvarel.ylsh.function.login.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.view.code.SplitEditText;

public class RegisterCodeActivity_ViewBinding implements Unbinder {
  private RegisterCodeActivity target;

  private View view2131296709;

  private View view2131299433;

  public RegisterCodeActivity_ViewBinding(RegisterCodeActivity target) {
    // Searches from the activity's decor view, so every id has to exist in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterCodeActivity_ViewBinding(final RegisterCodeActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.code_sp_et = Utils.findRequiredViewAsType(source, R.id.code_sp_et, "field 'code_sp_et'", SplitEditText.class);
    // again_code_tv is both a bound field and a click source, so one lookup serves both, and the
    // view is kept in view2131296709.
    view = Utils.findRequiredView(source, R.id.again_code_tv, "field 'again_code_tv' and method 'onClick'");
    target.again_code_tv = Utils.castView(view, R.id.again_code_tv, "field 'again_code_tv'", TextView.class);
    view2131296709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.message_tv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'message_tv'", TextView.class);
    // The confirm button has no field; it is looked up only to attach the listener and is kept in
    // view2131299433 for unbind.
    view = Utils.findRequiredView(source, R.id.register_confirm_btn, "method 'onClick'");
    view2131299433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.code_sp_et = null;
    target.again_code_tv = null;
    target.message_tv = null;

    view2131296709.setOnClickListener(null);
    view2131296709 = null;
    view2131299433.setOnClickListener(null);
    view2131299433 = null;
  }
}
