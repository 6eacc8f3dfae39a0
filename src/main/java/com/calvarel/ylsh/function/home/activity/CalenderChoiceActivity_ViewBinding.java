/*
 * Binds CalenderChoiceActivity's title bar, calendar view and list view by id into the activity's
 * fields, and clears them on unbind. The one-argument constructor searches under the window's
 * decor view. The two-argument constructor can search any given root. Unbind may run only once.
 */
package com.calvarel.ylsh.function.home.activity;

import android.view.View;
import android.widget.CalendarView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

public class CalenderChoiceActivity_ViewBinding implements Unbinder {
  private CalenderChoiceActivity target;

  public CalenderChoiceActivity_ViewBinding(CalenderChoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CalenderChoiceActivity_ViewBinding(CalenderChoiceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, so
    // the layout must hold all three ids.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calender_choice_calendar_view, "field 'calendarView'", CalendarView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.calender_choice_list_view, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    CalenderChoiceActivity target = this.target;
    // A second unbind throws rather than silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.calendarView = null;
    target.listView = null;
  }
}
