/*
 * Fills the four views of one pace-summary row (three TextViews and a SummaryItemPaceView) into
 * the holder's fields, and nulls them on unbind. Each lookup throws when its id is missing from
 * the row view, so every id here must exist in the row layout.
 */
package com.brirolor.sportmodule.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.sportmodule.R;
import com.brirolor.sportmodule.view.SummaryItemPaceView;

/**
 * Binds SummaryPaceAdapter.ViewHolder's fields to the views of one row; every view is required.
 */
public class SummaryPaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SummaryPaceAdapter.ViewHolder target;

  public SummaryPaceAdapter$ViewHolder_ViewBinding(SummaryPaceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.kmTv = Utils.findRequiredViewAsType(source, R.id.item_summary_pace_km_tv, "field 'kmTv'", TextView.class);
    target.paceView = Utils.findRequiredViewAsType(source, R.id.item_summary_pace_view, "field 'paceView'", SummaryItemPaceView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.item_summary_pace_time_tv, "field 'time_tv'", TextView.class);
    target.paceTv = Utils.findRequiredViewAsType(source, R.id.item_summary_pace_pace_tv, "field 'paceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SummaryPaceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the fields makes any later unbind fail at the check above
    // instead of touching the holder again.
    this.target = null;

    target.kmTv = null;
    target.paceView = null;
    target.time_tv = null;
    target.paceTv = null;
  }
}
