/*
 * Binds the three TextView fields of a BleScannerAdapter.ViewHolder to views found by id inside
 * the row's root view, and clears them again in unbind. The constructor keeps the holder so that
 * unbind can null the same three fields later.
 */
package com.calvarel.ylsh.function.device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;

public class BleScannerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BleScannerAdapter.ViewHolder target;

  public BleScannerAdapter$ViewHolder_ViewBinding(BleScannerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the row layout has no view with this id or the view is not a
    // TextView; the quoted field name is used in that error.
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    target.tv_right_state = Utils.findRequiredViewAsType(source, R.id.tv_right_state, "field 'tv_right_state'", TextView.class);
    target.tv_device_address = Utils.findRequiredViewAsType(source, R.id.tv_device_address, "field 'tv_device_address'", TextView.class);
  }

  @Override
  public void unbind() {
    BleScannerAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_device_name = null;
    target.tv_right_state = null;
    target.tv_device_address = null;
  }
}
