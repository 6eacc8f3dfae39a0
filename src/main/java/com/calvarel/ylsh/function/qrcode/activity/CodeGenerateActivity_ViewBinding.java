/*
 * Wires CodeGenerateActivity's annotated fields and click handler to the views under a given root.
 * The constructor assigns titleBar and qrImg, then gives the select, reset and sync buttons
 * debouncing listeners that all call target.onClick, which switches on the view id. unbind
 * reverses this by clearing the fields and listeners and dropping the target.
 */
package com.calvarel.ylsh.function.qrcode.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class CodeGenerateActivity_ViewBinding implements Unbinder {
  private CodeGenerateActivity target;

  private View view7f09041d;

  private View view7f09041c;

  private View view7f09041e;

  @UiThread
  public CodeGenerateActivity_ViewBinding(CodeGenerateActivity target) {
    // Given only the activity, the window's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeGenerateActivity_ViewBinding(final CodeGenerateActivity target, View source) {
    this.target = target;

    // Each required lookup carries a description naming the field or method, which appears in the
    // error if the view is missing.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.qrImg = Utils.findRequiredViewAsType(source, R.id.code_generate_qr_img, "field 'qrImg'", ImageView.class);
    view7f09041d = Utils.findRequiredView(source, R.id.code_generate_select_btn, "method 'onClick'");
    // A debouncing listener ignores a click that arrives right after another, so a double tap does
    // not open two reset dialogs or send two syncs.
    view7f09041d.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view7f09041c = Utils.findRequiredView(source, R.id.code_generate_reset_btn, "method 'onClick'");
    view7f09041c.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view7f09041e = Utils.findRequiredView(source, R.id.code_generate_sync_btn, "method 'onClick'");
    view7f09041e.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeGenerateActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.qrImg = null;

    view7f09041d.setOnClickListener(null);
    view7f09041d = null;
    view7f09041c.setOnClickListener(null);
    view7f09041c = null;
    view7f09041e.setOnClickListener(null);
    view7f09041e = null;
  }
}
