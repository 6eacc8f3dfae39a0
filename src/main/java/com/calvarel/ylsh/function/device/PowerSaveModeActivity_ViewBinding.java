/*
 * Connects a PowerSaveModeActivity to its layout. It assigns the title bar and the two time labels
 * to the activity's fields, and gives each of five setting rows a click listener that passes the
 * tapped view to the activity's click method. Each row view is kept in its own field so that
 * unbind can remove its listener later. unbind clears the activity's fields, removes all five
 * listeners and drops the references, and it can run only once.
 */
package com.calvarel.ylsh.function.device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class PowerSaveModeActivity_ViewBinding implements Unbinder {
  private PowerSaveModeActivity target;

  private View rlPowerSaveView;

  private View rlPowerStartTimeView;

  private View rlPowerEndTimeView;

  private View rlPowerEquipmentShakeView;

  private View rlPowerHandBrightScreenView;

  public PowerSaveModeActivity_ViewBinding(PowerSaveModeActivity target) {
    // With no root given, the search starts from the window's decor view, so the activity's
    // content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PowerSaveModeActivity_ViewBinding(final PowerSaveModeActivity target, View source) {
    this.target = target;

    // view is reused for each row, so each lookup result is copied into its own field before the
    // next lookup overwrites it.
    View view;
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.tv_power_save_start_time = Utils.findRequiredViewAsType(source, R.id.tv_power_save_start_time, "field 'tv_power_save_start_time'", TextView.class);
    target.tv_power_save_end_time = Utils.findRequiredViewAsType(source, R.id.tv_power_save_end_time, "field 'tv_power_save_end_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_power_save, "method 'click'");
    rlPowerSaveView = view;
    // DebouncingOnClickListener forwards a click to doClick but ignores further clicks that arrive
    // before the first one has been handled, so a quick double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_power_start_time, "method 'click'");
    rlPowerStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_power_end_time, "method 'click'");
    rlPowerEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_power_equipment_shake, "method 'click'");
    rlPowerEquipmentShakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_power_hand_bright_screen, "method 'click'");
    rlPowerHandBrightScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PowerSaveModeActivity target = this.target;
    // Reading target into a local first lets the field be cleared before cleanup starts, so a
    // repeated call hits this null check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.tv_power_save_start_time = null;
    target.tv_power_save_end_time = null;

    rlPowerSaveView.setOnClickListener(null);
    rlPowerSaveView = null;
    rlPowerStartTimeView.setOnClickListener(null);
    rlPowerStartTimeView = null;
    rlPowerEndTimeView.setOnClickListener(null);
    rlPowerEndTimeView = null;
    rlPowerEquipmentShakeView.setOnClickListener(null);
    rlPowerEquipmentShakeView = null;
    rlPowerHandBrightScreenView.setOnClickListener(null);
    rlPowerHandBrightScreenView = null;
  }
}
