/*
 * Looks up the twelve views of SportStatisticsActivity in a view tree and writes them into the
 * activity's fields, and unbind sets the same twelve fields back to null. Each lookup uses
 * findRequiredViewAsType, which throws when the id is absent or the view has another class. The
 * layout must therefore contain all twelve ids with these types, or binding fails before init can
 * run.
 */
package com.calvarel.ylsh.function.sport;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

/**
 * Binds SportStatisticsActivity's views; every lookup is required.
 */
public class SportStatisticsActivity_ViewBinding implements Unbinder {
  private SportStatisticsActivity target;

  /**
   * Searches the window's decor view, which holds the layout only once the activity's content view
   * has been set.
   */
  public SportStatisticsActivity_ViewBinding(SportStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SportStatisticsActivity_ViewBinding(SportStatisticsActivity target, View source) {
    // target is kept so that unbind can clear the same fields later; it is this object's only
    // state.
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sport_statistics_scroll, "field 'scrollView'", ScrollView.class);
    target.totalTimesTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_total_times_tv, "field 'totalTimesTv'", TextView.class);
    target.totalDistanceTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_total_distance_tv, "field 'totalDistanceTv'", TextView.class);
    target.totalDurationTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_total_duration_tv, "field 'totalDurationTv'", TextView.class);
    target.totalCalorieTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_total_calorie_tv, "field 'totalCalorieTv'", TextView.class);
    // weekLl is bound as a LinearLayout because the activity reads its top to scroll to the week
    // block.
    target.weekLl = Utils.findRequiredViewAsType(source, R.id.sport_statistics_week_ll, "field 'weekLl'", LinearLayout.class);
    target.weekTimesTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_week_times_tv, "field 'weekTimesTv'", TextView.class);
    target.weekDistanceTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_week_distance_tv, "field 'weekDistanceTv'", TextView.class);
    target.weekDurationTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_week_duration_tv, "field 'weekDurationTv'", TextView.class);
    target.weekCalorieTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_week_calorie_tv, "field 'weekCalorieTv'", TextView.class);
    target.distanceUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_distance_unit_tv, "field 'distanceUnitTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SportStatisticsActivity target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so any later use of them in
    // the activity gives a NullPointerException.
    target.titleBar = null;
    target.scrollView = null;
    target.totalTimesTv = null;
    target.totalDistanceTv = null;
    target.totalDurationTv = null;
    target.totalCalorieTv = null;
    target.weekLl = null;
    target.weekTimesTv = null;
    target.weekDistanceTv = null;
    target.weekDurationTv = null;
    target.weekCalorieTv = null;
    target.distanceUnitTv = null;
  }
}
