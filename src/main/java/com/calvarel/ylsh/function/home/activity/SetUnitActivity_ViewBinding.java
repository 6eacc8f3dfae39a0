/*
 * Connects SetUnitActivity's annotated view fields to the views of its layout by id, and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view,
 * while the two-argument one searches any given root. Each lookup throws if the id is missing or
 * the view has the wrong type, and the error names the field.
 */
package com.calvarel.ylsh.function.home.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class SetUnitActivity_ViewBinding implements Unbinder {
  private SetUnitActivity target;

  public SetUnitActivity_ViewBinding(SetUnitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetUnitActivity_ViewBinding(SetUnitActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.unitSystemRg = Utils.findRequiredViewAsType(source, R.id.unit_system_rg, "field 'unitSystemRg'", RadioGroup.class);
    target.temperatureUnitRg = Utils.findRequiredViewAsType(source, R.id.temperature_unit_rg, "field 'temperatureUnitRg'", RadioGroup.class);
    target.metricRb = Utils.findRequiredViewAsType(source, R.id.unit_metric_rb, "field 'metricRb'", RadioButton.class);
    target.imperialRb = Utils.findRequiredViewAsType(source, R.id.unit_imperial_rb, "field 'imperialRb'", RadioButton.class);
    target.celsiusRb = Utils.findRequiredViewAsType(source, R.id.unit_celsius_rb, "field 'celsiusRb'", RadioButton.class);
    target.fahrenheitRb = Utils.findRequiredViewAsType(source, R.id.unit_fahrenheit_rb, "field 'fahrenheitRb'", RadioButton.class);
  }

  @Override
  public void unbind() {
    SetUnitActivity target = this.target;
    // unbind may run only once: target is nulled here, so a second call throws. Setting the fields
    // to null afterwards drops the activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.unitSystemRg = null;
    target.temperatureUnitRg = null;
    target.metricRb = null;
    target.imperialRb = null;
    target.celsiusRb = null;
    target.fahrenheitRb = null;
  }
}
