/*
 * Connects SportRecordActivity to its layout. The constructor writes the title bar, the progress
 * ring and the text views for totals, units, durations and farthest distances of the four sport
 * modes into the activity's fields. It then hooks seven views to the activity's onViewClicked.
 * Click views are kept in this object's own fields because they are not written into any activity
 * field, and unbind needs them to remove the listeners. unbind clears every activity field, then
 * detaches and forgets the click views. It throws if run a second time, so it pairs with exactly
 * one construction.
 */
package com.calvarel.ylsh.function.sport;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.view.CircleProgressView;

/**
 * Binds SportRecordActivity's view fields and its click targets (statistics, weekly, today's steps
 * and the four sport modes), which all go to onViewClicked. Every view is required.
 */
public class SportRecordActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind nulls it, which is how a second unbind is detected.
   */
  private SportRecordActivity target;

  /**
   * Views that have only a click binding, kept so unbind can remove their listeners.
   */
  private View viewSportRecordStatisticsTv;
  private View viewSportRecordWeeklyTv;
  private View viewSportRecordTodayStepRl;
  private View viewSportRecordWalkingLl;
  private View viewSportRecordRunLl;
  private View viewSportRecordCyclingLl;
  private View viewSportRecordIndoorLl;

  /**
   * With no root view passed, lookups run under the window's decor view, so the whole activity
   * layout is searched.
   */
  public SportRecordActivity_ViewBinding(SportRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each click listener below captures it.
   */
  public SportRecordActivity_ViewBinding(final SportRecordActivity target, View source) {
    this.target = target;

    // A temporary reused for each click view between its lookup and its listener setup.
    View view;
    // Every lookup is required: a missing id or a view of another type throws an exception naming
    // the field, so a layout change must keep all these ids.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.totalDistanceTv = Utils.findRequiredViewAsType(source, R.id.sport_record_total_distance_tv, "field 'totalDistanceTv'", TextView.class);
    target.totalTimesTv = Utils.findRequiredViewAsType(source, R.id.sport_record_total_times_tv, "field 'totalTimesTv'", TextView.class);
    target.totalBurnedTv = Utils.findRequiredViewAsType(source, R.id.sport_record_total_burned_tv, "field 'totalBurnedTv'", TextView.class);
    target.totalDurationTv = Utils.findRequiredViewAsType(source, R.id.sport_record_total_duration_tv, "field 'totalDurationTv'", TextView.class);
    // The step ring is a CircleProgressView, so the layout must declare that class or a subclass
    // under this id.
    target.stepProgressView = Utils.findRequiredViewAsType(source, R.id.sport_record_step_progress_view, "field 'stepProgressView'", CircleProgressView.class);
    target.stepAimTv = Utils.findRequiredViewAsType(source, R.id.sport_record_step_aim_tv, "field 'stepAimTv'", TextView.class);
    target.todayStepTv = Utils.findRequiredViewAsType(source, R.id.sport_record_today_step_tv, "field 'todayStepTv'", TextView.class);
    target.totalDistanceUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_record_total_distance_unit_tv, "field 'totalDistanceUnitTv'", TextView.class);
    target.walkingTotalDistanceTv = Utils.findRequiredViewAsType(source, R.id.sport_record_walking_total_distance_tv, "field 'walkingTotalDistanceTv'", TextView.class);
    target.runTotalDistanceTv = Utils.findRequiredViewAsType(source, R.id.sport_record_run_total_distance_tv, "field 'runTotalDistanceTv'", TextView.class);
    target.cyclingTotalDistanceTv = Utils.findRequiredViewAsType(source, R.id.sport_record_cycling_total_distance_tv, "field 'cyclingTotalDistanceTv'", TextView.class);
    target.indoorTotalDistanceTv = Utils.findRequiredViewAsType(source, R.id.sport_record_indoor_total_distance_tv, "field 'indoorTotalDistanceTv'", TextView.class);
    target.walkingTotalDurationTv = Utils.findRequiredViewAsType(source, R.id.sport_record_walking_total_duration_tv, "field 'walkingTotalDurationTv'", TextView.class);
    target.runTotalDurationTv = Utils.findRequiredViewAsType(source, R.id.sport_record_run_total_duration_tv, "field 'runTotalDurationTv'", TextView.class);
    target.cyclingTotalDurationTv = Utils.findRequiredViewAsType(source, R.id.sport_record_cycling_total_duration_tv, "field 'cyclingTotalDurationTv'", TextView.class);
    target.indoorTotalDurationTv = Utils.findRequiredViewAsType(source, R.id.sport_record_indoor_total_duration_tv, "field 'indoorTotalDurationTv'", TextView.class);
    target.walkingTotalUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_record_walking_total_unit_tv, "field 'walkingTotalUnitTv'", TextView.class);
    target.walkingFarthestUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_record_walking_farthest_unit_tv, "field 'walkingFarthestUnitTv'", TextView.class);
    target.runTotalUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_record_run_total_unit_tv, "field 'runTotalUnitTv'", TextView.class);
    target.runFarthestUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_record_run_farthest_unit_tv, "field 'runFarthestUnitTv'", TextView.class);
    target.cyclingTotalUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_record_cycling_total_unit_tv, "field 'cyclingTotalUnitTv'", TextView.class);
    target.cyclingFarthestUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_record_cycling_farthest_unit_tv, "field 'cyclingFarthestUnitTv'", TextView.class);
    target.indoorTotalUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_record_indoor_total_unit_tv, "field 'indoorTotalUnitTv'", TextView.class);
    target.indoorFarthestUnitTv = Utils.findRequiredViewAsType(source, R.id.sport_record_indoor_farthest_unit_tv, "field 'indoorFarthestUnitTv'", TextView.class);
    target.walkingFarthestTv = Utils.findRequiredViewAsType(source, R.id.sport_record_walking_farthest_tv, "field 'walkingFarthestTv'", TextView.class);
    target.runFarthestTv = Utils.findRequiredViewAsType(source, R.id.sport_record_run_farthest_tv, "field 'runFarthestTv'", TextView.class);
    target.cyclingFarthestTv = Utils.findRequiredViewAsType(source, R.id.sport_record_cycling_farthest_tv, "field 'cyclingFarthestTv'", TextView.class);
    target.indoorFarthestTv = Utils.findRequiredViewAsType(source, R.id.sport_record_indoor_farthest_tv, "field 'indoorFarthestTv'", TextView.class);
    // Click views are found without a type check because only setOnClickListener is needed. The
    // description names the method for the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.sport_record_statistics_tv, "method 'onViewClicked'");
    viewSportRecordStatisticsTv = view;
    // Butter Knife's debouncing listener ignores a second tap that arrives before the main thread
    // runs its queued re-enable, across all such listeners. A quick double tap therefore calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so onViewClicked must tell the seven targets apart
        // by its id.
        target.onViewClicked(p0);
      }
    });
    // Each block reassigns view, so the field line right after the lookup is what keeps the
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.sport_record_weekly_tv, "method 'onViewClicked'");
    viewSportRecordWeeklyTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The today's-step target is a layout container, not a text view; findRequiredView accepts any
    // View type.
    view = Utils.findRequiredView(source, R.id.sport_record_today_step_rl, "method 'onViewClicked'");
    viewSportRecordTodayStepRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four sport-mode rows use the same onViewClicked as the other targets.
    view = Utils.findRequiredView(source, R.id.sport_record_walking_ll, "method 'onViewClicked'");
    viewSportRecordWalkingLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_record_run_ll, "method 'onViewClicked'");
    viewSportRecordRunLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_record_cycling_ll, "method 'onViewClicked'");
    viewSportRecordCyclingLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_record_indoor_ll, "method 'onViewClicked'");
    viewSportRecordIndoorLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local before target is cleared, so the field resets below can still reach the
    // activity.
    SportRecordActivity target = this.target;
    // unbind is not idempotent: a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field in the activity is null, so code that runs after unbind must
    // not touch them.
    target.titleBar = null;
    target.totalDistanceTv = null;
    target.totalTimesTv = null;
    target.totalBurnedTv = null;
    target.totalDurationTv = null;
    target.stepProgressView = null;
    target.stepAimTv = null;
    target.todayStepTv = null;
    target.totalDistanceUnitTv = null;
    target.walkingTotalDistanceTv = null;
    target.runTotalDistanceTv = null;
    target.cyclingTotalDistanceTv = null;
    target.indoorTotalDistanceTv = null;
    target.walkingTotalDurationTv = null;
    target.runTotalDurationTv = null;
    target.cyclingTotalDurationTv = null;
    target.indoorTotalDurationTv = null;
    target.walkingTotalUnitTv = null;
    target.walkingFarthestUnitTv = null;
    target.runTotalUnitTv = null;
    target.runFarthestUnitTv = null;
    target.cyclingTotalUnitTv = null;
    target.cyclingFarthestUnitTv = null;
    target.indoorTotalUnitTv = null;
    target.indoorFarthestUnitTv = null;
    target.walkingFarthestTv = null;
    target.runFarthestTv = null;
    target.cyclingFarthestTv = null;
    target.indoorFarthestTv = null;

    // Removing each listener drops the anonymous listener and the activity it captured, so the
    // views no longer reach the activity. The stored view is then forgotten too.
    viewSportRecordStatisticsTv.setOnClickListener(null);
    viewSportRecordStatisticsTv = null;
    viewSportRecordWeeklyTv.setOnClickListener(null);
    viewSportRecordWeeklyTv = null;
    viewSportRecordTodayStepRl.setOnClickListener(null);
    viewSportRecordTodayStepRl = null;
    viewSportRecordWalkingLl.setOnClickListener(null);
    viewSportRecordWalkingLl = null;
    viewSportRecordRunLl.setOnClickListener(null);
    viewSportRecordRunLl = null;
    viewSportRecordCyclingLl.setOnClickListener(null);
    viewSportRecordCyclingLl = null;
    viewSportRecordIndoorLl.setOnClickListener(null);
    viewSportRecordIndoorLl = null;
  }
}
