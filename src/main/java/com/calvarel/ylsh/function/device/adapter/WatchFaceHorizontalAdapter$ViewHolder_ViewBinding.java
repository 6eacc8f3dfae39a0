/*
 * Fills the six view fields of a WatchFaceHorizontalAdapter.ViewHolder from one row by id,
 * checking each view's type, and unbind clears them again. Only one unbind is allowed; a second
 * one throws.
 */
package com.calvarel.ylsh.function.device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;

public class WatchFaceHorizontalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WatchFaceHorizontalAdapter.ViewHolder target;

  /**
   * A missing id or a view of the wrong type makes findRequiredViewAsType throw, with the quoted
   * field name in the message.
   */
  public WatchFaceHorizontalAdapter$ViewHolder_ViewBinding(WatchFaceHorizontalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.previewRl = Utils.findRequiredViewAsType(source, R.id.item_watch_face_preview_rl, "field 'previewRl'", RelativeLayout.class);
    target.watchFaceImg = Utils.findRequiredViewAsType(source, R.id.item_watch_face_img, "field 'watchFaceImg'", ImageView.class);
    target.selectRb = Utils.findRequiredViewAsType(source, R.id.item_watch_face_select_rb, "field 'selectRb'", RadioButton.class);
    target.watchFaceNameTv = Utils.findRequiredViewAsType(source, R.id.item_watch_face_name_tv, "field 'watchFaceNameTv'", TextView.class);
    target.editTv = Utils.findRequiredViewAsType(source, R.id.item_watch_face_customize_edit_tv, "field 'editTv'", TextView.class);
    target.timeAreaLl = Utils.findRequiredViewAsType(source, R.id.item_watch_face_time_area_ll, "field 'timeAreaLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WatchFaceHorizontalAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the row's views be collected while the holder is still referenced.
    target.previewRl = null;
    target.watchFaceImg = null;
    target.selectRb = null;
    target.watchFaceNameTv = null;
    target.editTv = null;
    target.timeAreaLl = null;
  }
}
