/*
 * Binds the ten view fields of ModeRecordAdapter.ViewHolder to views found by id inside one row,
 * and clears them again through Unbinder. The constructor fills every field from source at once.
 * unbind nulls the same fields and may run only once per instance.
 */
package com.calvarel.ylsh.function.sport.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;

public class ModeRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ModeRecordAdapter.ViewHolder target;

  /**
   * Each lookup uses findRequiredViewAsType, which throws if the row lacks the id or the view is
   * not of the given class. The row layout must therefore contain all ten ids, and the quoted
   * field name appears in that error message.
   */
  public ModeRecordAdapter$ViewHolder_ViewBinding(ModeRecordAdapter.ViewHolder target, View source) {
    this.target = target;

    target.monthHeaderRl = Utils.findRequiredViewAsType(source, R.id.item_mode_record_month_header_rl, "field 'monthHeaderRl'", RelativeLayout.class);
    target.monthTitleTv = Utils.findRequiredViewAsType(source, R.id.item_mode_record_month_title_tv, "field 'monthTitleTv'", TextView.class);
    target.monthDistanceTv = Utils.findRequiredViewAsType(source, R.id.item_mode_record_month_distance_tv, "field 'monthDistanceTv'", TextView.class);
    target.monthTimesTv = Utils.findRequiredViewAsType(source, R.id.item_mode_record_month_times_tv, "field 'monthTimesTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.item_mode_record_date_tv, "field 'dateTv'", TextView.class);
    target.recordDistanceTv = Utils.findRequiredViewAsType(source, R.id.item_mode_record_distance_tv, "field 'recordDistanceTv'", TextView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.item_mode_record_duration_tv, "field 'durationTv'", TextView.class);
    target.paceTv = Utils.findRequiredViewAsType(source, R.id.item_mode_record_pace_tv, "field 'paceTv'", TextView.class);
    target.speedTv = Utils.findRequiredViewAsType(source, R.id.item_mode_record_speed_tv, "field 'speedTv'", TextView.class);
    target.unitTv = Utils.findRequiredViewAsType(source, R.id.distance_unit_tv, "field 'unitTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ModeRecordAdapter.ViewHolder target = this.target;
    // Nulling the target before the fields makes a second unbind call throw instead of running on
    // a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthHeaderRl = null;
    target.monthTitleTv = null;
    target.monthDistanceTv = null;
    target.monthTimesTv = null;
    target.dateTv = null;
    target.recordDistanceTv = null;
    target.durationTv = null;
    target.paceTv = null;
    target.speedTv = null;
    target.unitTv = null;
  }
}
