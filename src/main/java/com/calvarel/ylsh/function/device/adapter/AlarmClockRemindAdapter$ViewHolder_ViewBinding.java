/*
 * Looks up a ViewHolder's two time text views and its delete text view by id when the holder is
 * created, and nulls them again on unbind. Each lookup fails if the view is missing or has the
 * wrong type.
 */
package com.calvarel.ylsh.function.device.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;

public class AlarmClockRemindAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AlarmClockRemindAdapter.ViewHolder target;

  public AlarmClockRemindAdapter$ViewHolder_ViewBinding(AlarmClockRemindAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each description string names the field, so a failed lookup says which field could not be
    // bound.
    target.tv_set_alarm_clock_time1 = Utils.findRequiredViewAsType(source, R.id.tv_set_alarm_clock_time1, "field 'tv_set_alarm_clock_time1'", TextView.class);
    target.tv_set_alarm_clock_time2 = Utils.findRequiredViewAsType(source, R.id.tv_set_alarm_clock_time2, "field 'tv_set_alarm_clock_time2'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
  }

  @Override
  public void unbind() {
    AlarmClockRemindAdapter.ViewHolder target = this.target;
    // A second unbind throws rather than silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_set_alarm_clock_time1 = null;
    target.tv_set_alarm_clock_time2 = null;
    target.tv_delete = null;
  }
}
