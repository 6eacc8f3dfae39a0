/*
 * Finds the heart-rate test screen's title bar, two check boxes and three text views in the
 * activity's view tree and writes them into the activity's fields. It then sends clicks on three
 * row views to the activity's click method through debounced listeners. Construct it only after
 * the layout is inflated, because each lookup is required and throws when its id is absent. unbind
 * undoes all of it and may be called only once.
 */
package com.calvarel.ylsh.function.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class HeartRateTestActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as its already-cleared
   * marker.
   */
  private HeartRateTestActivity target;

  /**
   * Row views are kept here only so unbind can remove the listeners attached to them; the activity
   * has no field for these rows.
   */
  private View startTimeRl;

  private View endTimeRl;

  private View cycRl;

  public HeartRateTestActivity_ViewBinding(HeartRateTestActivity target) {
    // The search starts at the window's decor view, so the activity's content view has to be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public HeartRateTestActivity_ViewBinding(final HeartRateTestActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.switchCb = Utils.findRequiredViewAsType(source, R.id.heart_rate_test_cb, "field 'switchCb'", CheckBox.class);
    target.sleepCb = Utils.findRequiredViewAsType(source, R.id.heart_rate_test_sleep_cb, "field 'sleepCb'", CheckBox.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.heart_rate_test_start_time_tv, "field 'startTimeTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.heart_rate_test_end_time_tv, "field 'endTimeTv'", TextView.class);
    target.repeatCycTv = Utils.findRequiredViewAsType(source, R.id.heart_rate_test_repeat_cyc_tv, "field 'repeatCycTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.heart_rate_test_start_time_rl, "method 'click'");
    startTimeRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three rows share this one handler, so the view passed in is the only thing that
        // tells click which row fired.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.heart_rate_test_end_time_rl, "method 'click'");
    endTimeRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.heart_rate_test_cyc_rl, "method 'click'");
    cycRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HeartRateTestActivity target = this.target;
    // A second unbind throws here instead of touching holders that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.switchCb = null;
    target.sleepCb = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.repeatCycTv = null;

    // Each listener captured target, so removing the listeners drops the views' references to the
    // activity.
    startTimeRl.setOnClickListener(null);
    startTimeRl = null;
    endTimeRl.setOnClickListener(null);
    endTimeRl = null;
    cycRl.setOnClickListener(null);
    cycRl = null;
  }
}
