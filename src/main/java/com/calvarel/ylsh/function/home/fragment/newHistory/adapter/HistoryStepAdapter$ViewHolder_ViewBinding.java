/*
 * Wires the three text views of one hourly step row into a HistoryStepAdapter.ViewHolder and later
 * releases them. The constructor looks each id up in the row view and fails at once if a view is
 * missing or is not a TextView. unbind nulls the holder's fields and may run only once, because a
 * second call finds no target and throws.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;

public class HistoryStepAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryStepAdapter.ViewHolder target;

  public HistoryStepAdapter$ViewHolder_ViewBinding(HistoryStepAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.stepCountTv = Utils.findRequiredViewAsType(source, R.id.step_hour_count_tv, "field 'stepCountTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.step_hour_time_tv, "field 'timeTv'", TextView.class);
    target.distanceCalorieTv = Utils.findRequiredViewAsType(source, R.id.step_hour_distance_calorie_tv, "field 'distanceCalorieTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryStepAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepCountTv = null;
    target.timeTv = null;
    target.distanceCalorieTv = null;
  }
}
