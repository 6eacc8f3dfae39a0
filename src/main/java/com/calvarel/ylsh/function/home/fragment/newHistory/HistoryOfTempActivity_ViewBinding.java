/*
 * Connects HistoryOfTempActivity's annotated fields and its click handler to views found under a
 * source view. Each view is looked up by id, cast to the field's type and stored on the target.
 * The two arrows and the date text get debouncing listeners that forward to target.click. The View
 * references kept here exist so that unbind can detach those listeners; unbind nulls every bound
 * field and can succeed only once.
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

public class HistoryOfTempActivity_ViewBinding implements Unbinder {
  private HistoryOfTempActivity target;

  private View dateRightImgView;

  private View dateTvView;

  private View dateLeftImgView;

  /**
   * Uses the activity window's decor view as the root, so the activity's layout must already be
   * set.
   */
  public HistoryOfTempActivity_ViewBinding(HistoryOfTempActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryOfTempActivity_ViewBinding(final HistoryOfTempActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the id is not found or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.history_temp_date_right_img, "field 'dateRightImg' and method 'click'");
    target.dateRightImg = Utils.castView(view, R.id.history_temp_date_right_img, "field 'dateRightImg'", ImageView.class);
    dateRightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.history_temp_date_tv, "field 'dateTv' and method 'click'");
    target.dateTv = Utils.castView(view, R.id.history_temp_date_tv, "field 'dateTv'", TextView.class);
    dateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tempRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_temp_recyclerView, "field 'tempRecyclerView'", SwipeMenuRecyclerView.class);
    target.tempMaxTv = Utils.findRequiredViewAsType(source, R.id.history_temp_max_tv, "field 'tempMaxTv'", TextView.class);
    target.tempAverTv = Utils.findRequiredViewAsType(source, R.id.history_temp_aver_tv, "field 'tempAverTv'", TextView.class);
    target.tempMinTv = Utils.findRequiredViewAsType(source, R.id.history_temp_min_tv, "field 'tempMinTv'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.history_temp_calendar_view, "field 'mCalendarView'", MyCalendarView.class);
    target.tempLineChart = Utils.findRequiredViewAsType(source, R.id.history_temp_line_chart, "field 'tempLineChart'", LineChart.class);
    // The left arrow has only the click method and no field, so it is looked up but never cast or
    // stored on the target.
    view = Utils.findRequiredView(source, R.id.history_temp_date_left_img, "method 'click'");
    dateLeftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    HistoryOfTempActivity target = this.target;
    // target also serves as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateRightImg = null;
    target.tb_title = null;
    target.dateTv = null;
    target.tempRecyclerView = null;
    target.tempMaxTv = null;
    target.tempAverTv = null;
    target.tempMinTv = null;
    target.mCalendarView = null;
    target.tempLineChart = null;

    // Listeners are cleared so these views no longer hold a reference back to the activity.
    dateRightImgView.setOnClickListener(null);
    dateRightImgView = null;
    dateTvView.setOnClickListener(null);
    dateTvView = null;
    dateLeftImgView.setOnClickListener(null);
    dateLeftImgView = null;
  }
}
