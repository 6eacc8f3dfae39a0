/*
 * Connects the sleep screen's fields to views in the activity's window and sends clicks on the
 * date text and both arrows to the activity's click method. unbind nulls those fields, detaches
 * the three listeners and refuses to run a second time. The set of fields differs from the
 * heart-rate binding only in the chart type and in the six summary texts.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.view.calendar.MyCalendarView;

public class HistoryOfSleepActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here means the bindings are already gone.
   */
  private HistoryOfSleepActivity target;

  /**
   * The three clickable views are held so their listeners can be removed later.
   */
  private View showDateTimeView;

  private View leftDataView;

  private View rightDataView;

  /**
   * Searches the activity's whole decor view for the ids.
   */
  public HistoryOfSleepActivity_ViewBinding(HistoryOfSleepActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryOfSleepActivity_ViewBinding(final HistoryOfSleepActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or its view is not of the expected class.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.show_date_time_tv, "field 'tvDate' and method 'click'");
    target.tvDate = Utils.castView(view, R.id.show_date_time_tv, "field 'tvDate'", TextView.class);
    showDateTimeView = view;
    // The debouncing listener ignores rapid repeat taps, so one tap moves the date by a single
    // day.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The right arrow is stored in a field as well as wired for clicks.
    view = Utils.findRequiredView(source, R.id.right_data_iv, "field 'right_data_iv' and method 'click'");
    target.right_data_iv = Utils.castView(view, R.id.right_data_iv, "field 'right_data_iv'", ImageView.class);
    rightDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The sleep chart is a bar chart, and the cast fails if the layout has a different chart type
    // under this id.
    target.sleepBarChart = Utils.findRequiredViewAsType(source, R.id.history_sleep_bar_chart, "field 'sleepBarChart'", BarChart.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_total_tv, "field 'totalTv'", TextView.class);
    target.deepTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_deep_tv, "field 'deepTv'", TextView.class);
    target.lightTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_light_tv, "field 'lightTv'", TextView.class);
    target.awakeTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_awake_tv, "field 'awakeTv'", TextView.class);
    target.startTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_start_tv, "field 'startTv'", TextView.class);
    target.endTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_end_tv, "field 'endTv'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.sleep_calendar_view, "field 'mCalendarView'", MyCalendarView.class);
    // The left arrow has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.left_data_iv, "method 'click'");
    leftDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    HistoryOfSleepActivity target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.tvDate = null;
    target.right_data_iv = null;
    target.sleepBarChart = null;
    target.totalTv = null;
    target.deepTv = null;
    target.lightTv = null;
    target.awakeTv = null;
    target.startTv = null;
    target.endTv = null;
    target.mCalendarView = null;

    // Removing the listeners stops the clickable views from reaching the activity after unbinding.
    showDateTimeView.setOnClickListener(null);
    showDateTimeView = null;
    leftDataView.setOnClickListener(null);
    leftDataView = null;
    rightDataView.setOnClickListener(null);
    rightDataView = null;
  }
}
