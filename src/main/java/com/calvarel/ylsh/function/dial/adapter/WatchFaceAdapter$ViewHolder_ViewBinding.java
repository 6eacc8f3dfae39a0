/*
 * Copies the views of one inflated watch-face list row into the matching fields of a
 * WatchFaceAdapter.ViewHolder, and later clears those fields again. The constructor looks up each
 * view by its layout id and casts it to the field's type. unbind() nulls every field and may be
 * called only once per binding. The row layout must contain all nine ids with compatible view
 * types.
 */
package com.calvarel.ylsh.function.dial.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.calvarel.ylsh.R;

public class WatchFaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it is set to null by unbind(), which is how a second unbind()
   * call is detected.
   */
  private WatchFaceAdapter.ViewHolder target;

  /**
   * Each lookup fails with an exception naming the field if the id is missing from source or the
   * view has an incompatible type, so a layout change that drops or retypes a view breaks here
   * rather than later.
   */
  public WatchFaceAdapter$ViewHolder_ViewBinding(WatchFaceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.previewRl = Utils.findRequiredViewAsType(source, R.id.item_watch_face_preview_rl, "field 'previewRl'", RelativeLayout.class);
    target.watchFaceImg = Utils.findRequiredViewAsType(source, R.id.item_watch_face_img, "field 'watchFaceImg'", QMUIRadiusImageView2.class);
    target.selectRb = Utils.findRequiredViewAsType(source, R.id.item_watch_face_select_rb, "field 'selectRb'", RadioButton.class);
    target.watchFaceNameTv = Utils.findRequiredViewAsType(source, R.id.item_watch_face_name_tv, "field 'watchFaceNameTv'", TextView.class);
    target.editTv = Utils.findRequiredViewAsType(source, R.id.item_watch_face_customize_edit_tv, "field 'editTv'", TextView.class);
    target.timeAreaLl = Utils.findRequiredViewAsType(source, R.id.item_watch_face_time_area_ll, "field 'timeAreaLl'", LinearLayout.class);
    target.timeAboveImg = Utils.findRequiredViewAsType(source, R.id.item_watch_face_time_above_img, "field 'timeAboveImg'", ImageView.class);
    target.timeBelowImg = Utils.findRequiredViewAsType(source, R.id.item_watch_face_time_below_img, "field 'timeBelowImg'", ImageView.class);
    target.timeImg = Utils.findRequiredViewAsType(source, R.id.item_watch_face_time_img, "field 'timeImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    WatchFaceAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewRl = null;
    target.watchFaceImg = null;
    target.selectRb = null;
    target.watchFaceNameTv = null;
    target.editTv = null;
    target.timeAreaLl = null;
    target.timeAboveImg = null;
    target.timeBelowImg = null;
    target.timeImg = null;
  }
}
