/*
 * Writes nine PowerLowerActivity fields from the inflated layout and attaches debounced listeners
 * to three rows; each listener calls click with the tapped row as its argument. Construct it after
 * the content view is set, since every lookup is required. unbind clears the fields and then the
 * listeners, and throws if called again.
 */
package com.calvarel.ylsh.function.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

/**
 * Binds PowerLowerActivity's switches and time rows. The start and end time rows are bound for
 * their clicks only; the hand-bright row is both a field and a click target. Clicks go to click.
 */
public class PowerLowerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which reads null as already cleared.
   */
  private PowerLowerActivity target;

  /**
   * These holders keep the raw row views for unbind. The two sedentary rows have no activity
   * field, so the holders are the binding's only way to reach them later.
   */
  private View viewRlSedentaryStartTime;
  private View viewRlSedentaryEndTime;
  private View viewRlHandBrightTime;

  public PowerLowerActivity_ViewBinding(PowerLowerActivity target) {
    // The decor view is the search root, so this form needs the activity's content view in place.
    this(target, target.getWindow().getDecorView());
  }

  public PowerLowerActivity_ViewBinding(final PowerLowerActivity target, View source) {
    this.target = target;

    View view;
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.cb_switch = Utils.findRequiredViewAsType(source, R.id.cb_switch, "field 'cb_switch'", CheckBox.class);
    // Typed as plain View, so any view class under pw_time_layout passes the cast; only an absent
    // id throws.
    target.pw_time_layout = Utils.findRequiredViewAsType(source, R.id.pw_time_layout, "field 'pw_time_layout'", View.class);
    target.item_tv_sedentary_start_time = Utils.findRequiredViewAsType(source, R.id.item_tv_sedentary_start_time, "field 'item_tv_sedentary_start_time'", TextView.class);
    target.item_tv_sedentary_end_time = Utils.findRequiredViewAsType(source, R.id.item_tv_sedentary_end_time, "field 'item_tv_sedentary_end_time'", TextView.class);
    // The row is both a field and a click target, so it is bound in two steps: the raw view feeds
    // the RelativeLayout cast, the holder and the listener.
    view = Utils.findRequiredView(source, R.id.rl_hand_bright_time, "field 'rl_hand_bright_time' and method 'click'");
    target.rl_hand_bright_time = Utils.castView(view, R.id.rl_hand_bright_time, "field 'rl_hand_bright_time'", RelativeLayout.class);
    viewRlHandBrightTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.item_tv_hand_bright_time = Utils.findRequiredViewAsType(source, R.id.item_tv_hand_bright_time, "field 'item_tv_hand_bright_time'", TextView.class);
    // Also a plain View, like pw_time_layout, so no class check applies to it.
    target.rl_no_allday_switch = Utils.findRequiredViewAsType(source, R.id.rl_no_allday_switch, "field 'rl_no_allday_switch'", View.class);
    target.cb_switch_allday = Utils.findRequiredViewAsType(source, R.id.cb_switch_allday, "field 'cb_switch_allday'", CheckBox.class);
    // Only the listener is wanted for this row, so findRequiredView is used without a cast. The
    // "method 'click'" text makes a failure point at the click binding.
    view = Utils.findRequiredView(source, R.id.rl_sedentary_start_time, "method 'click'");
    viewRlSedentaryStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sedentary_end_time, "method 'click'");
    viewRlSedentaryEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PowerLowerActivity target = this.target;
    // A second call throws here, before touching holders that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.cb_switch = null;
    target.pw_time_layout = null;
    target.item_tv_sedentary_start_time = null;
    target.item_tv_sedentary_end_time = null;
    target.rl_hand_bright_time = null;
    target.item_tv_hand_bright_time = null;
    target.rl_no_allday_switch = null;
    target.cb_switch_allday = null;

    // Listeners are removed through the holders because the hand-bright activity field is already
    // null. Each listener captured target, so removing it drops the row's reference to the
    // activity.
    viewRlSedentaryStartTime.setOnClickListener(null);
    viewRlSedentaryStartTime = null;
    viewRlSedentaryEndTime.setOnClickListener(null);
    viewRlSedentaryEndTime = null;
    viewRlHandBrightTime.setOnClickListener(null);
    viewRlHandBrightTime = null;
  }
}
