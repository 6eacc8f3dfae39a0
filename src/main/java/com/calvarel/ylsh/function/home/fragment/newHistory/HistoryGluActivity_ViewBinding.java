/*
 * Wires the views of a HistoryGluActivity layout into fourteen of its fields and routes taps on
 * thirteen views to the activity's single click(View) method. The constructor looks up each view
 * by resource id under a root view. It casts the view where a typed field needs it. Every
 * clickable view is stored in its own field so that unbind can later detach its listener. unbind
 * reverses all of this and may run only once: the target reference is nulled on the first call, so
 * a second call throws.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.calvarel.ylsh.R;

public class HistoryGluActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. It is kept so that unbind can clear those fields, and it is
   * set to null there to mark the bindings as released.
   */
  private HistoryGluActivity target;

  /**
   * Each field of this form holds one view that got a click listener in the constructor. It is
   * kept only so that unbind can detach that listener and drop the reference.
   */
  private View view2131297791;

  private View view2131298876;

  private View view2131299464;

  private View view2131298874;

  private View view2131299461;

  private View view2131297753;

  private View view2131297749;

  private View view2131297803;

  private View view2131297806;

  private View view2131297804;

  private View view2131297807;

  private View view2131297792;

  private View view2131297793;

  /**
   * Uses the activity window's decor view as the search root, so every id below must exist
   * somewhere in the activity's content. The required lookups fail with an exception instead of
   * leaving a field null.
   */
  public HistoryGluActivity_ViewBinding(HistoryGluActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryGluActivity_ViewBinding(final HistoryGluActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable lookup, so each view is copied into its field before
    // the next lookup overwrites it.
    View view;
    // The back image is both a field and a click target. It is looked up once, cast to ImageView
    // for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.health_history_back_img, "field 'backImg' and method 'click'");
    target.backImg = Utils.castView(view, R.id.health_history_back_img, "field 'backImg'", ImageView.class);
    view2131297791 = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick, so a quick
    // double tap normally reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // Display-only views are fetched and cast in one step with no listener attached, so unbind
    // only has to null them.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.health_history_title_tv, "field 'titleTv'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.glu_title_layout, "field 'titleLayout'", LinearLayout.class);
    target.fastingDateTv = Utils.findRequiredViewAsType(source, R.id.glu_show_date_time_tv, "field 'fastingDateTv'", TextView.class);
    target.fastingStatusTimeTv = Utils.findRequiredViewAsType(source, R.id.glu_status_or_time_tv, "field 'fastingStatusTimeTv'", TextView.class);
    target.fastingDataTv = Utils.findRequiredViewAsType(source, R.id.glu_data_tv, "field 'fastingDataTv'", TextView.class);
    target.fastingLineChart = Utils.findRequiredViewAsType(source, R.id.fasting_line_chart, "field 'fastingLineChart'", LineChart.class);
    target.mealDateTv = Utils.findRequiredViewAsType(source, R.id.glu_show_date_tv, "field 'mealDateTv'", TextView.class);
    // Only the group itself becomes a field. Its four period buttons are looked up again further
    // down, purely to attach click listeners.
    target.indicatorRg = Utils.findRequiredViewAsType(source, R.id.history_glu_indicator_rg, "field 'indicatorRg'", RadioGroup.class);
    target.mealStatusTimeTv = Utils.findRequiredViewAsType(source, R.id.glu_after_meal_time_tv, "field 'mealStatusTimeTv'", TextView.class);
    target.mealDataTv = Utils.findRequiredViewAsType(source, R.id.glu_after_meal_data_tv, "field 'mealDataTv'", TextView.class);
    target.mealLineChart = Utils.findRequiredViewAsType(source, R.id.after_meaafter_meall_line_chart, "field 'mealLineChart'", LineChart.class);
    target.fastingAvgDataTv = Utils.findRequiredViewAsType(source, R.id.fasting_avg_data_tv, "field 'fastingAvgDataTv'", TextView.class);
    target.afterMealAvgDataTv = Utils.findRequiredViewAsType(source, R.id.after_meal_avg_data_tv, "field 'afterMealAvgDataTv'", TextView.class);
    // From here on, views are bound only for clicks and have no field in the activity. All of them
    // call the same click method with the tapped view as its argument.
    view = Utils.findRequiredView(source, R.id.left_data_iv, "method 'click'");
    view2131298876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_data_iv, "method 'click'");
    view2131299464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_arrow_iv, "method 'click'");
    view2131298874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_arrow_iv, "method 'click'");
    view2131299461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.glu_data_edit, "method 'click'");
    view2131297753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.glu_after_meal_edit, "method 'click'");
    view2131297749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // The four period buttons inside indicatorRg are wired one by one. The group field itself gets
    // no listener here.
    view = Utils.findRequiredView(source, R.id.history_glu_indicator_day_rb, "method 'click'");
    view2131297803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_glu_indicator_week_rb, "method 'click'");
    view2131297806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_glu_indicator_month_rb, "method 'click'");
    view2131297804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_glu_indicator_year_rb, "method 'click'");
    view2131297807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_history_calendar_img, "method 'click'");
    view2131297792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_history_record_img, "method 'click'");
    view2131297793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the reference first so that the check and the clearing act on the same object.
    // Nulling this.target before touching any fields makes every later call fail at the check.
    HistoryGluActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code in the activity that reads these fields sees null.
    target.backImg = null;
    target.titleTv = null;
    target.titleLayout = null;
    target.fastingDateTv = null;
    target.fastingStatusTimeTv = null;
    target.fastingDataTv = null;
    target.fastingLineChart = null;
    target.mealDateTv = null;
    target.indicatorRg = null;
    target.mealStatusTimeTv = null;
    target.mealDataTv = null;
    target.mealLineChart = null;
    target.fastingAvgDataTv = null;
    target.afterMealAvgDataTv = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // callbacks that point back at target.
    view2131297791.setOnClickListener(null);
    view2131297791 = null;
    view2131298876.setOnClickListener(null);
    view2131298876 = null;
    view2131299464.setOnClickListener(null);
    view2131299464 = null;
    view2131298874.setOnClickListener(null);
    view2131298874 = null;
    view2131299461.setOnClickListener(null);
    view2131299461 = null;
    view2131297753.setOnClickListener(null);
    view2131297753 = null;
    view2131297749.setOnClickListener(null);
    view2131297749 = null;
    view2131297803.setOnClickListener(null);
    view2131297803 = null;
    view2131297806.setOnClickListener(null);
    view2131297806 = null;
    view2131297804.setOnClickListener(null);
    view2131297804 = null;
    view2131297807.setOnClickListener(null);
    view2131297807 = null;
    view2131297792.setOnClickListener(null);
    view2131297792 = null;
    view2131297793.setOnClickListener(null);
    view2131297793 = null;
  }
}
