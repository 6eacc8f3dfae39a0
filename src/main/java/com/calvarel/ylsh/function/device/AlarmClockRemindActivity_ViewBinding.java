/*
 * Fills AlarmClockRemindActivity's tb_title and rv_alarm_remind_list fields from its inflated
 * layout in ButterKnife style. The one-argument constructor searches from the window's decor view,
 * and findRequiredViewAsType fails if either id is missing or has the wrong type. unbind clears
 * both fields and drops the target.
 */
package com.calvarel.ylsh.function.device;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class AlarmClockRemindActivity_ViewBinding implements Unbinder {
  private AlarmClockRemindActivity target;

  @UiThread
  public AlarmClockRemindActivity_ViewBinding(AlarmClockRemindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmClockRemindActivity_ViewBinding(AlarmClockRemindActivity target, View source) {
    this.target = target;

    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.rv_alarm_remind_list = Utils.findRequiredViewAsType(source, R.id.rv_alarm_remind_list, "field 'rv_alarm_remind_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmClockRemindActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.rv_alarm_remind_list = null;
  }
}
