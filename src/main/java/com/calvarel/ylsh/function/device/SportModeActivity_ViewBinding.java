/*
 * Connects SportModeActivity's annotated view fields to the views in its layout. The constructor
 * looks up each view by id under a root view and casts it to the field's type. unbind() later sets
 * the same fields back to null. A binding unbinds only once.
 */
package com.calvarel.ylsh.function.device;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.view.calendar.MyCalendarView;
import com.ys.module.view.ListViewForScrollView;

public class SportModeActivity_ViewBinding implements Unbinder {
  private SportModeActivity target;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public SportModeActivity_ViewBinding(SportModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SportModeActivity_ViewBinding(SportModeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted field name goes into that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.sport_mode_calendar_view, "field 'mCalendarView'", MyCalendarView.class);
    target.headerDateTv = Utils.findRequiredViewAsType(source, R.id.sport_mode_header_date_tv, "field 'headerDateTv'", TextView.class);
    target.listDateTv = Utils.findRequiredViewAsType(source, R.id.sport_mode_list_date_tv, "field 'listDateTv'", TextView.class);
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.sport_mode_value_tv, "field 'valueTv'", TextView.class);
    target.unitTv = Utils.findRequiredViewAsType(source, R.id.sport_mode_unit_tv, "field 'unitTv'", TextView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.sport_mode_duration_tv, "field 'durationTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.sport_mode_start_time_tv, "field 'startTimeTv'", TextView.class);
    target.historyListView = Utils.findRequiredViewAsType(source, R.id.sport_mode_list_view, "field 'historyListView'", ListViewForScrollView.class);
    target.stepContainerRl = Utils.findRequiredViewAsType(source, R.id.sport_mode_step_container_rl, "field 'stepContainerRl'", RelativeLayout.class);
    target.stepValueTv = Utils.findRequiredViewAsType(source, R.id.sport_mode_step_value_tv, "field 'stepValueTv'", TextView.class);
    target.calorieValueTv = Utils.findRequiredViewAsType(source, R.id.sport_mode_calorie_value_tv, "field 'calorieValueTv'", TextView.class);
    target.hrValueTv = Utils.findRequiredViewAsType(source, R.id.sport_mode_hr_value_tv, "field 'hrValueTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a second unbind() finds null and throws instead
    // of running again.
    SportModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mCalendarView = null;
    target.headerDateTv = null;
    target.listDateTv = null;
    target.valueTv = null;
    target.unitTv = null;
    target.durationTv = null;
    target.startTimeTv = null;
    target.historyListView = null;
    target.stepContainerRl = null;
    target.stepValueTv = null;
    target.calorieValueTv = null;
    target.hrValueTv = null;
  }
}
