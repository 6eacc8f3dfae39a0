/*
 * Binds the five views of BpMeasureActivity to its annotated fields by id and sets them to null on
 * unbind, which the activity's null checks depend on when callbacks arrive late. Each required
 * lookup throws if the id is missing or the view has another type, and the message names the
 * field.
 */
package com.calvarel.ylsh.function.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class BpMeasureActivity_ViewBinding implements Unbinder {
  private BpMeasureActivity target;

  /**
   * Starts lookups at the window's decor view, so the content layout must already be set.
   */
  public BpMeasureActivity_ViewBinding(BpMeasureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BpMeasureActivity_ViewBinding(BpMeasureActivity target, View source) {
    this.target = target;

    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.ivBpIcon = Utils.findRequiredViewAsType(source, R.id.home_step_bp_iv, "field 'ivBpIcon'", ImageView.class);
    target.toggle_bp = Utils.findRequiredViewAsType(source, R.id.toggle_bp, "field 'toggle_bp'", Button.class);
    target.tvBpHighMeasure = Utils.findRequiredViewAsType(source, R.id.home_bp_measure_high_tv, "field 'tvBpHighMeasure'", TextView.class);
    target.tvBpLowMeasure = Utils.findRequiredViewAsType(source, R.id.home_bp_measure_low_tv, "field 'tvBpLowMeasure'", TextView.class);
  }

  @Override
  public void unbind() {
    BpMeasureActivity target = this.target;
    // Because target is set to null before the fields are cleared, a second unbind throws instead
    // of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.ivBpIcon = null;
    target.toggle_bp = null;
    target.tvBpHighMeasure = null;
    target.tvBpLowMeasure = null;
  }
}
