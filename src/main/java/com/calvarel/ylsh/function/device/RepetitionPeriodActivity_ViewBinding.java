/*
 * Connects a RepetitionPeriodActivity to its layout. The title bar goes into the activity's field,
 * and each of the seven weekday rows gets a click listener that passes the tapped view to the
 * activity's click method. Each row view is held in a field of its own so that unbind can remove
 * exactly the listeners added here. unbind nulls the title field, removes all seven listeners and
 * clears the references, and it throws if called a second time.
 */
package com.calvarel.ylsh.function.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class RepetitionPeriodActivity_ViewBinding implements Unbinder {
  private RepetitionPeriodActivity target;

  private View rlTimeSundayView;

  private View rlTimeMondayView;

  private View rlTimeTuesdayView;

  private View rlTimeWednesdayView;

  private View rlTimeThursdayView;

  private View rlTimeFridayView;

  private View rlTimeSaturdayView;

  public RepetitionPeriodActivity_ViewBinding(RepetitionPeriodActivity target) {
    // This activity-only constructor searches from the window's decor view, so it must run after
    // the content view is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RepetitionPeriodActivity_ViewBinding(final RepetitionPeriodActivity target, View source) {
    this.target = target;

    View view;
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    // findRequiredView throws if the layout has no view with this id; the quoted text names the
    // bound method in that error.
    view = Utils.findRequiredView(source, R.id.rl_time_sunday, "method 'click'");
    rlTimeSundayView = view;
    // The anonymous listener captures target, which is why the constructor parameter is final; the
    // activity stays referenced from this row until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_monday, "method 'click'");
    rlTimeMondayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_tuesday, "method 'click'");
    rlTimeTuesdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_wednesday, "method 'click'");
    rlTimeWednesdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_thursday, "method 'click'");
    rlTimeThursdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_friday, "method 'click'");
    rlTimeFridayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_saturday, "method 'click'");
    rlTimeSaturdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RepetitionPeriodActivity target = this.target;
    // Copying target to a local before nulling the field means any later call finds null and
    // throws, while this call still has the activity to clean up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;

    rlTimeSundayView.setOnClickListener(null);
    rlTimeSundayView = null;
    rlTimeMondayView.setOnClickListener(null);
    rlTimeMondayView = null;
    rlTimeTuesdayView.setOnClickListener(null);
    rlTimeTuesdayView = null;
    rlTimeWednesdayView.setOnClickListener(null);
    rlTimeWednesdayView = null;
    rlTimeThursdayView.setOnClickListener(null);
    rlTimeThursdayView = null;
    rlTimeFridayView.setOnClickListener(null);
    rlTimeFridayView = null;
    rlTimeSaturdayView.setOnClickListener(null);
    rlTimeSaturdayView = null;
  }
}
