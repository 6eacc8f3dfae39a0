/*
 * Connects TempMeasureActivity's four annotated view fields to the views of its layout by id,
 * searching the window's decor view or a given root. Each lookup throws if the view is missing or
 * has the wrong type.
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

public class TempMeasureActivity_ViewBinding implements Unbinder {
  private TempMeasureActivity target;

  public TempMeasureActivity_ViewBinding(TempMeasureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TempMeasureActivity_ViewBinding(TempMeasureActivity target, View source) {
    this.target = target;

    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.animImg = Utils.findRequiredViewAsType(source, R.id.temp_measure_anim_img, "field 'animImg'", ImageView.class);
    target.startBtn = Utils.findRequiredViewAsType(source, R.id.temp_measure_start_btn, "field 'startBtn'", Button.class);
    target.measureResultTv = Utils.findRequiredViewAsType(source, R.id.temp_measure_result_tv, "field 'measureResultTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TempMeasureActivity target = this.target;
    // A second unbind throws because target is cleared here; the view fields are then nulled to
    // drop the activity's references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.animImg = null;
    target.startBtn = null;
    target.measureResultTv = null;
  }
}
