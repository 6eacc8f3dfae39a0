/*
 * Butter Knife binding that copies BleScannerActivity's title bar and device RecyclerView from the
 * layout into its fields, throwing if either view is missing. unbind nulls both fields and throws
 * if it is called a second time.
 */
package com.calvarel.ylsh.function.device;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class BleScannerActivity_ViewBinding implements Unbinder {
  private BleScannerActivity target;

  public BleScannerActivity_ViewBinding(BleScannerActivity target) {
    // Uses the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BleScannerActivity_ViewBinding(BleScannerActivity target, View source) {
    this.target = target;

    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rlc_blue_device, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BleScannerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.rv_list = null;
  }
}
