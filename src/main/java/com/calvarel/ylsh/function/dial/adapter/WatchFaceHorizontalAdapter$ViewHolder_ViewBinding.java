/*
 * Copies the six views of a watch-face list row into a WatchFaceHorizontalAdapter.ViewHolder by id
 * and type, and clears them again in unbind(). This row uses a plain ImageView for the preview and
 * has no time icons, but the layout ids are the same as in the portrait row.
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

import com.calvarel.ylsh.R;

public class WatchFaceHorizontalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WatchFaceHorizontalAdapter.ViewHolder target;

  public WatchFaceHorizontalAdapter$ViewHolder_ViewBinding(
      WatchFaceHorizontalAdapter.ViewHolder target, View source) {
    // Each lookup throws if the id is missing from source or the view cannot be cast, naming the
    // field in the message.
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
    // Only the first unbind() succeeds; target is nulled so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewRl = null;
    target.watchFaceImg = null;
    target.selectRb = null;
    target.watchFaceNameTv = null;
    target.editTv = null;
    target.timeAreaLl = null;
  }
}
