/*
 * Fills the holder's three TextViews for one sport-history row from the given row view, and clears
 * them again on unbind. The constructor does the lookups, so it must run before the holder's
 * fields are read. Unbind may run only once, because it drops the stored target and a second call
 * finds null and throws.
 */
package com.brirolor.sportmodule.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.sportmodule.R;

/**
 * Binds SportHistoryAdapter.ViewHolder's fields to the views of one row; every view is required.
 */
public class SportHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SportHistoryAdapter.ViewHolder target;

  public SportHistoryAdapter$ViewHolder_ViewBinding(SportHistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.item_sport_history_distance_tv, "field 'distanceTv'", TextView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.item_sport_history_duration_tv, "field 'durationTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.item_sport_history_date_tv, "field 'dateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SportHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.distanceTv = null;
    target.durationTv = null;
    target.dateTv = null;
  }
}
