/*
 * Looks up the sport detail screen's views by id on the activity's window and assigns them to its
 * fields. unbind later nulls those same fields.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Binds SportDetailsActivity's title bar, the workout summary texts and the heart-rate line chart;
 * this screen has no click bindings, so unbind only clears fields.
 */
public class SportDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind so that a repeated call can be detected.
   */
  private SportDetailsActivity target;

  public SportDetailsActivity_ViewBinding(SportDetailsActivity target) {
    // The decor view is used as the root for all the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SportDetailsActivity_ViewBinding(SportDetailsActivity target, View source) {
    this.target = target;

    // Every lookup is required and throws when the id or the view type does not match the layout,
    // so a missing view fails as soon as the screen opens.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.recordTimeTv = Utils.findRequiredViewAsType(source, R.id.sport_record_time_tv, "field 'recordTimeTv'", TextView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.sport_duration_tv, "field 'durationTv'", TextView.class);
    // The distance unit and the distance value are separate text views, and their container layout
    // is bound on its own line below.
    target.unitTv = Utils.findRequiredViewAsType(source, R.id.sport_distance_unit_tv, "field 'unitTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.sport_distance_value_tv, "field 'distanceTv'", TextView.class);
    target.sportDistanceRl = Utils.findRequiredViewAsType(source, R.id.sport_distance_rl, "field 'sportDistanceRl'", RelativeLayout.class);
    target.calorieTv = Utils.findRequiredViewAsType(source, R.id.sport_calorie_value_tv, "field 'calorieTv'", TextView.class);
    target.heartRateTv = Utils.findRequiredViewAsType(source, R.id.sport_heart_rate_value_tv, "field 'heartRateTv'", TextView.class);
    target.maxHrTv = Utils.findRequiredViewAsType(source, R.id.max_hr_tv, "field 'maxHrTv'", TextView.class);
    target.avgHrTv = Utils.findRequiredViewAsType(source, R.id.avg_hr_tv, "field 'avgHrTv'", TextView.class);
    target.minHrTv = Utils.findRequiredViewAsType(source, R.id.min_hr_tv, "field 'minHrTv'", TextView.class);
    // The workout chart is bound as a line chart, and a different view type under this id fails
    // the cast.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.history_workout_line_chart, "field 'lineChart'", LineChart.class);
    target.tv_steps = Utils.findRequiredViewAsType(source, R.id.tv_steps, "field 'tv_steps'", TextView.class);
  }

  @Override
  public void unbind() {
    SportDetailsActivity target = this.target;
    // Unbinding twice is reported as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, which releases the activity's references
    // to its views.
    target.tb_title = null;
    target.recordTimeTv = null;
    target.durationTv = null;
    target.unitTv = null;
    target.distanceTv = null;
    target.sportDistanceRl = null;
    target.calorieTv = null;
    target.heartRateTv = null;
    target.maxHrTv = null;
    target.avgHrTv = null;
    target.minHrTv = null;
    target.lineChart = null;
    target.tv_steps = null;
  }
}
