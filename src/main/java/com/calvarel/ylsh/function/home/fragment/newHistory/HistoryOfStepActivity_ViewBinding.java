/*
 * Connects HistoryOfStepActivity's annotated fields to views found by id under a root view, and
 * sends taps on the date text and both arrows to its click method. The constructor requires every
 * view to exist with the expected type, and keeps the three clickable views so unbind can remove
 * their listeners later. unbind nulls the activity's view fields and these references, and can run
 * only once per binding.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.view.calendar.MyCalendarView;
import com.ys.module.view.ListViewForScrollView;

public class HistoryOfStepActivity_ViewBinding implements Unbinder {
  private HistoryOfStepActivity target;

  private View showDateTimeView;

  private View leftDataView;

  private View rightDataView;

  /**
   * Uses the window's decor view as the root, so it must run after the activity has set its
   * content view.
   */
  public HistoryOfStepActivity_ViewBinding(HistoryOfStepActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryOfStepActivity_ViewBinding(final HistoryOfStepActivity target, View source) {
    this.target = target;

    View view;
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    // The date text is both a field and a click target, so it is fetched once untyped and then
    // cast.
    view = Utils.findRequiredView(source, R.id.show_date_time_tv, "field 'tvDate' and method 'click'");
    target.tvDate = Utils.castView(view, R.id.show_date_time_tv, "field 'tvDate'", TextView.class);
    showDateTimeView = view;
    // Uses a debouncing listener so that rapid repeated taps do not call click again before the
    // first one finishes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.stepListView = Utils.findRequiredViewAsType(source, R.id.history_step_list_view, "field 'stepListView'", ListViewForScrollView.class);
    target.tvTotalDistance = Utils.findRequiredViewAsType(source, R.id.day_distance_tv, "field 'tvTotalDistance'", TextView.class);
    target.tvTotalCalorie = Utils.findRequiredViewAsType(source, R.id.day_calorie_tv, "field 'tvTotalCalorie'", TextView.class);
    target.stepBarChart = Utils.findRequiredViewAsType(source, R.id.history_step_day_bar_chart, "field 'stepBarChart'", BarChart.class);
    target.totalStepTv = Utils.findRequiredViewAsType(source, R.id.history_step_total_step_tv, "field 'totalStepTv'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.step_calendar_view, "field 'mCalendarView'", MyCalendarView.class);
    // The arrows are bound only for clicks. They are stored solely so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.left_data_iv, "method 'click'");
    leftDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_data_iv, "method 'click'");
    rightDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    HistoryOfStepActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.tvDate = null;
    target.stepListView = null;
    target.tvTotalDistance = null;
    target.tvTotalCalorie = null;
    target.stepBarChart = null;
    target.totalStepTv = null;
    target.mCalendarView = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes.
    showDateTimeView.setOnClickListener(null);
    showDateTimeView = null;
    leftDataView.setOnClickListener(null);
    leftDataView = null;
    rightDataView.setOnClickListener(null);
    rightDataView = null;
  }
}
