/*
 * Butter Knife binding for BasicSettingActivity. The constructor copies the title bar and checkbox
 * into the activity's fields, then attaches debounced click listeners to four row views, each
 * forwarding to the activity's click(View). Each row view is kept in a field so unbind can detach
 * its listener. A missing view makes the Utils lookup throw during construction. unbind clears
 * everything and can run only once.
 */
package com.calvarel.ylsh.function.device;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class BasicSettingActivity_ViewBinding implements Unbinder {
  private BasicSettingActivity target;

  /**
   * The field names come from the resource ids of the rows; each field is kept only so unbind can
   * reach its view.
   */
  private View view7f0903c4;

  private View view7f0903e9;

  private View view7f0903c5;

  private View view7f0903c2;

  public BasicSettingActivity_ViewBinding(BasicSettingActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public BasicSettingActivity_ViewBinding(final BasicSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.cb_vibration = Utils.findRequiredViewAsType(source, R.id.cb_vibration, "field 'cb_vibration'", CheckBox.class);
    // The text names what needs the view and appears in the exception thrown when the id is not in
    // the layout.
    view = Utils.findRequiredView(source, R.id.rl_hand_bright_switch, "method 'click'");
    view7f0903c4 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap on a row opens one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sleep_monitoring_switch, "method 'click'");
    view7f0903e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_heart_rate_switch, "method 'click'");
    view7f0903c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_disturb_mode, "method 'click'");
    view7f0903c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BasicSettingActivity target = this.target;
    // A second unbind call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
    target.tb_title = null;
    target.cb_vibration = null;

    // Removing each listener also drops the anonymous listener's reference to the activity before
    // the view field is cleared.
    view7f0903c4.setOnClickListener(null);
    view7f0903c4 = null;
    view7f0903e9.setOnClickListener(null);
    view7f0903e9 = null;
    view7f0903c5.setOnClickListener(null);
    view7f0903c5 = null;
    view7f0903c2.setOnClickListener(null);
    view7f0903c2 = null;
  }
}
