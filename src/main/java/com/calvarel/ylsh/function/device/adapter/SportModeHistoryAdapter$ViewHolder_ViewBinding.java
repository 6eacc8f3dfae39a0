/*
 * Looks up a ViewHolder's icon image and four text views by id when the holder is created, and
 * sets them back to null on unbind. Each lookup fails if the view is missing or has the wrong
 * type. The holder uses this class through ButterKnife.bind, which is called once per inflated row
 * view.
 */
package com.calvarel.ylsh.function.device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;

public class SportModeHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SportModeHistoryAdapter.ViewHolder target;

  public SportModeHistoryAdapter$ViewHolder_ViewBinding(SportModeHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing view or a view of another type throws, and the error message names the field.
    target.iconImg = Utils.findRequiredViewAsType(source, R.id.item_sport_mode_history_icon_img, "field 'iconImg'", ImageView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.item_sport_mode_history_des_tv, "field 'desTv'", TextView.class);
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.item_sport_mode_history_value_tv, "field 'valueTv'", TextView.class);
    target.unitTv = Utils.findRequiredViewAsType(source, R.id.item_sport_mode_history_unit_tv, "field 'unitTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.item_sport_mode_history_start_time_tv, "field 'startTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SportModeHistoryAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of nulling already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImg = null;
    target.desTv = null;
    target.valueTv = null;
    target.unitTv = null;
    target.startTimeTv = null;
  }
}
