/*
 * Binds the four views of BoMeasureActivity to its annotated fields by id and clears them again on
 * unbind. Each lookup throws if the view is missing or has another type, and the message names the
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

public class BoMeasureActivity_ViewBinding implements Unbinder {
  private BoMeasureActivity target;

  /**
   * Uses the window's decor view as the root, so the content layout must already be set when this
   * runs.
   */
  public BoMeasureActivity_ViewBinding(BoMeasureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BoMeasureActivity_ViewBinding(BoMeasureActivity target, View source) {
    this.target = target;

    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.boIconImg = Utils.findRequiredViewAsType(source, R.id.home_step_heart_iv, "field 'boIconImg'", ImageView.class);
    target.startBtn = Utils.findRequiredViewAsType(source, R.id.measure_bo_start_btn, "field 'startBtn'", Button.class);
    target.boMeasureTv = Utils.findRequiredViewAsType(source, R.id.home_hr_measure_result_tv, "field 'boMeasureTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BoMeasureActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.boIconImg = null;
    target.startBtn = null;
    target.boMeasureTv = null;
  }
}
