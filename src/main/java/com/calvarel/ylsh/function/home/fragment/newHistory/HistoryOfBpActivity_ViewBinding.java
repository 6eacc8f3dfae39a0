/*
 * Binds HistoryOfBpActivity's title bar, date label, arrow image, blood-pressure line chart,
 * swipe-menu list and calendar view from the given root view. The date label and the left and
 * right arrows all send their taps to the activity's click method, which must tell them apart by
 * view id. Only the right arrow is kept as a field on the activity. The left arrow is held only in
 * leftDataView, so unbind can detach its listener. unbind nulls the fields and removes all three
 * listeners, and may run only once.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.view.calendar.MyCalendarView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class HistoryOfBpActivity_ViewBinding implements Unbinder {
  private HistoryOfBpActivity target;

  /**
   * These three references exist so unbind can remove the click listeners; leftDataView is the
   * only reference to the left arrow.
   */
  private View showDateTimeView;

  private View leftDataView;

  private View rightDataView;

  public HistoryOfBpActivity_ViewBinding(HistoryOfBpActivity target) {
    // With no root view given, the search starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryOfBpActivity_ViewBinding(final HistoryOfBpActivity target, View source) {
    this.target = target;

    View view;
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    // The description names both the field and the method, so an error for a missing view reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.show_date_time_tv, "field 'tvDate' and method 'click'");
    target.tvDate = Utils.castView(view, R.id.show_date_time_tv, "field 'tvDate'", TextView.class);
    showDateTimeView = view;
    // DebouncingOnClickListener ignores a tap that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The right arrow is bound both as a field and as a click source, so the activity can also
    // change the image itself.
    view = Utils.findRequiredView(source, R.id.right_data_iv, "field 'right_data_iv' and method 'click'");
    target.right_data_iv = Utils.castView(view, R.id.right_data_iv, "field 'right_data_iv'", ImageView.class);
    rightDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // findRequiredViewAsType throws if the view is missing or of another class, naming the field
    // in its message.
    target.bpLineChart = Utils.findRequiredViewAsType(source, R.id.history_bp_line_chart, "field 'bpLineChart'", LineChart.class);
    target.bpRecyclerView = Utils.findRequiredViewAsType(source, R.id.bp_history_recyclerView, "field 'bpRecyclerView'", SwipeMenuRecyclerView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.bp_calendar_view, "field 'mCalendarView'", MyCalendarView.class);
    // The left arrow gets a listener but no field on the activity.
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
    HistoryOfBpActivity target = this.target;
    // A second call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.tvDate = null;
    target.right_data_iv = null;
    target.bpLineChart = null;
    target.bpRecyclerView = null;
    target.mCalendarView = null;

    // Listeners are removed so the views no longer call into the released activity.
    showDateTimeView.setOnClickListener(null);
    showDateTimeView = null;
    leftDataView.setOnClickListener(null);
    leftDataView = null;
    rightDataView.setOnClickListener(null);
    rightDataView = null;
  }
}
