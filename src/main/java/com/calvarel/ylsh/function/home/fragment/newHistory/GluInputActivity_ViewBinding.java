/*
 * Connects GluInputActivity to its layout: it finds the title bar, value field, state group and
 * time label in the given root view and assigns them to the activity's fields. Taps on the time
 * label and the save button are routed to the activity's click method, which tells them apart by
 * view id. unbind reverses all of this once, clearing the fields and removing both listeners.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class GluInputActivity_ViewBinding implements Unbinder {
  private GluInputActivity target;

  private View timeView;

  private View saveView;

  public GluInputActivity_ViewBinding(GluInputActivity target) {
    // With no root view given, the search starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GluInputActivity_ViewBinding(final GluInputActivity target, View source) {
    this.target = target;

    View view;
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.valueEt = Utils.findRequiredViewAsType(source, R.id.glu_input_value_et, "field 'valueEt'", EditText.class);
    target.statusRg = Utils.findRequiredViewAsType(source, R.id.glu_input_status_rg, "field 'statusRg'", RadioGroup.class);
    // If the view is missing, findRequiredView throws, and this text names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.glu_input_time_tv, "field 'timeTv' and method 'click'");
    target.timeTv = Utils.castView(view, R.id.glu_input_time_tv, "field 'timeTv'", TextView.class);
    timeView = view;
    // DebouncingOnClickListener ignores a tap that comes too soon after the previous one, which
    // keeps a quick double tap from opening two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The save button has no field on the activity; this reference alone lets unbind detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.glu_input_save_btn, "method 'click'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    GluInputActivity target = this.target;
    // A second call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.valueEt = null;
    target.statusRg = null;
    target.timeTv = null;

    // Listeners are removed so the views no longer call into the released activity.
    timeView.setOnClickListener(null);
    timeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
