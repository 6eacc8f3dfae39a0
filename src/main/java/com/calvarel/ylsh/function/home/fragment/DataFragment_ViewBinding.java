/*
 * Binds a DataFragment to its inflated layout. The constructor looks up each required child of
 * source by id, casts it and stores it in a fragment field. It then hooks five click-only views so
 * that a tap goes to the fragment's onViewClicked. Those five views are also kept in this object's
 * own fields so unbind can detach their listeners. unbind undoes the work in the same shape: it
 * nulls the fragment fields, clears the listeners and delegates to the base binding. It can
 * succeed once per binding, because a second call finds target null and throws.
 */
package com.calvarel.ylsh.function.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.fragment.BaseFragment_ViewBinding;
import com.calvarel.ylsh.viewModule.history.HistoryBpDataView;
import com.calvarel.ylsh.viewModule.history.HistoryDataView;
import com.calvarel.ylsh.viewModule.history.HistoryHrBarView;
import com.calvarel.ylsh.viewModule.history.HistoryTempDataView;

public class DataFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses null here as the sign that bindings were
   * already cleared.
   */
  private DataFragment target;

  /**
   * Held only so unbind can remove the click listener set on it; the fragment gets no field for
   * this view.
   */
  private View sportStepView;

  private View sleepView;

  private View heartRateView;

  private View bpView;

  private View tempView;

  public DataFragment_ViewBinding(final DataFragment target, View source) {
    // The base binding runs before any of this class's own lookups.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
    target.hdvStepView = Utils.findRequiredViewAsType(source, R.id.hdvStepView, "field 'hdvStepView'", HistoryDataView.class);
    target.hdvSleepView = Utils.findRequiredViewAsType(source, R.id.hdvSleepView, "field 'hdvSleepView'", HistoryDataView.class);
    target.hdvHrView = Utils.findRequiredViewAsType(source, R.id.hdvHrView, "field 'hdvHrView'", HistoryHrBarView.class);
    target.hdvBpView = Utils.findRequiredViewAsType(source, R.id.hdvBpView, "field 'hdvBpView'", HistoryBpDataView.class);
    target.activeDateTv = Utils.findRequiredViewAsType(source, R.id.data_active_date_tv, "field 'activeDateTv'", TextView.class);
    target.totalStepTv = Utils.findRequiredViewAsType(source, R.id.data_total_step_tv, "field 'totalStepTv'", TextView.class);
    target.totalDistanceTv = Utils.findRequiredViewAsType(source, R.id.data_total_distance_tv, "field 'totalDistanceTv'", TextView.class);
    target.dayAverStepTv = Utils.findRequiredViewAsType(source, R.id.data_day_aver_step_tv, "field 'dayAverStepTv'", TextView.class);
    target.doneTimesTv = Utils.findRequiredViewAsType(source, R.id.data_done_times_tv, "field 'doneTimesTv'", TextView.class);
    target.tempDataView = Utils.findRequiredViewAsType(source, R.id.hdvTempView, "field 'tempDataView'", HistoryTempDataView.class);
    target.tempContainerLl = Utils.findRequiredViewAsType(source, R.id.data_temp_container_ll, "field 'tempContainerLl'", LinearLayout.class);
    target.distanceUnitTv = Utils.findRequiredViewAsType(source, R.id.history_all_distance_unit_tv, "field 'distanceUnitTv'", TextView.class);
    target.hrContainerLl = Utils.findRequiredViewAsType(source, R.id.data_hr_container_ll, "field 'hrContainerLl'", LinearLayout.class);
    target.bpContainerLl = Utils.findRequiredViewAsType(source, R.id.data_bp_container_ll, "field 'bpContainerLl'", LinearLayout.class);
    target.sleepContainerLl = Utils.findRequiredViewAsType(source, R.id.data_sleep_container_ll, "field 'sleepContainerLl'", LinearLayout.class);
    // Click-only views use findRequiredView without a cast, since only View.setOnClickListener is
    // needed.
    view = Utils.findRequiredView(source, R.id.data_sport_step_tv, "method 'onViewClicked'");
    sportStepView = view;
    // A debouncing listener drops rapid repeat taps. All five listeners call the same
    // onViewClicked and pass the tapped view p0, so the fragment learns which one was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_sleep_tv, "method 'onViewClicked'");
    sleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_heart_rate_tv, "method 'onViewClicked'");
    heartRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_bp_tv, "method 'onViewClicked'");
    bpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_temp_tv, "method 'onViewClicked'");
    tempView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local before nulling the field lets the rest of the method reach the fragment
    // while this.target already marks the binding as cleared.
    DataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group = null;
    target.hdvStepView = null;
    target.hdvSleepView = null;
    target.hdvHrView = null;
    target.hdvBpView = null;
    target.activeDateTv = null;
    target.totalStepTv = null;
    target.totalDistanceTv = null;
    target.dayAverStepTv = null;
    target.doneTimesTv = null;
    target.tempDataView = null;
    target.tempContainerLl = null;
    target.distanceUnitTv = null;
    target.hrContainerLl = null;
    target.bpContainerLl = null;
    target.sleepContainerLl = null;

    // Removing each listener drops the anonymous class that captured the fragment, so a view that
    // outlives the fragment does not keep it reachable.
    sportStepView.setOnClickListener(null);
    sportStepView = null;
    sleepView.setOnClickListener(null);
    sleepView = null;
    heartRateView.setOnClickListener(null);
    heartRateView = null;
    bpView.setOnClickListener(null);
    bpView = null;
    tempView.setOnClickListener(null);
    tempView = null;

    // The base unbind runs last, which reverses the constructor's order.
    super.unbind();
  }
}
