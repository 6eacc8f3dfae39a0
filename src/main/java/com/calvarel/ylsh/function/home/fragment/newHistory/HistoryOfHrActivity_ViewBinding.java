/*
 * Looks up each view the heart-rate screen needs on the activity's window, casts it and assigns it
 * to the matching field. It also routes the date text and both arrows to the activity's click
 * method. unbind reverses this by nulling the fields and removing the listeners, and a second
 * unbind throws.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.view.calendar.MyCalendarView;

public class HistoryOfHrActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private HistoryOfHrActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  private View showDateTimeView;

  private View leftDataView;

  private View rightDataView;

  /**
   * The window's decor view is the root that every id lookup searches.
   */
  public HistoryOfHrActivity_ViewBinding(HistoryOfHrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryOfHrActivity_ViewBinding(final HistoryOfHrActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has the wrong type, so a layout
    // change surfaces when the screen opens.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.show_date_time_tv, "field 'tvDate' and method 'click'");
    target.tvDate = Utils.castView(view, R.id.show_date_time_tv, "field 'tvDate'", TextView.class);
    showDateTimeView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap cannot
    // trigger two date steps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The right arrow is kept both as a field and as a click source, because a field with this
    // name exists in the activity.
    view = Utils.findRequiredView(source, R.id.right_data_iv, "field 'right_data_iv' and method 'click'");
    target.right_data_iv = Utils.castView(view, R.id.right_data_iv, "field 'right_data_iv'", ImageView.class);
    rightDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.hrLineChart = Utils.findRequiredViewAsType(source, R.id.history_hr_line_chart, "field 'hrLineChart'", LineChart.class);
    target.hrMaxTv = Utils.findRequiredViewAsType(source, R.id.history_hr_max_tv, "field 'hrMaxTv'", TextView.class);
    target.hrAverTv = Utils.findRequiredViewAsType(source, R.id.history_hr_aver_tv, "field 'hrAverTv'", TextView.class);
    target.hrMinTv = Utils.findRequiredViewAsType(source, R.id.history_hr_min_tv, "field 'hrMinTv'", TextView.class);
    target.hrRecyclerView = Utils.findRequiredViewAsType(source, R.id.hr_history_recyclerView, "field 'hrRecyclerView'", RecyclerView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.hr_calendar_view, "field 'mCalendarView'", MyCalendarView.class);
    // The left arrow is bound only for its click, so the activity has no field for it.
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
    HistoryOfHrActivity target = this.target;
    // Calling unbind twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.tvDate = null;
    target.right_data_iv = null;
    target.hrLineChart = null;
    target.hrMaxTv = null;
    target.hrAverTv = null;
    target.hrMinTv = null;
    target.hrRecyclerView = null;
    target.mCalendarView = null;

    // Listeners are removed so the views stop calling into the activity after unbinding.
    showDateTimeView.setOnClickListener(null);
    showDateTimeView = null;
    leftDataView.setOnClickListener(null);
    leftDataView = null;
    rightDataView.setOnClickListener(null);
    rightDataView = null;
  }
}
