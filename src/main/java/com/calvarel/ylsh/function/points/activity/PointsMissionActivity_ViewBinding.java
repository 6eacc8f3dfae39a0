/*
 * Fills PointsMissionActivity's title bar, refresh layout, task ListView and empty view fields
 * from the layout, and nulls them on unbind. The activity must not use these fields after unbind.
 */
package com.calvarel.ylsh.function.points.activity;

import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;

/**
 * Binds the title bar, the pull-to-refresh layout, the task list and the empty view of
 * PointsMissionActivity; the buttons live in the rows, so there are no click bindings.
 */
public class PointsMissionActivity_ViewBinding implements Unbinder {
  private PointsMissionActivity target;

  public PointsMissionActivity_ViewBinding(PointsMissionActivity target) {
    // With no root given, the decor view of the activity's window is searched.
    this(target, target.getWindow().getDecorView());
  }

  public PointsMissionActivity_ViewBinding(PointsMissionActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.points_mission_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The task list is bound as a plain ListView, so the view with this id must be one, or the
    // lookup throws.
    target.taskList = Utils.findRequiredViewAsType(source, R.id.points_mission_list, "field 'taskList'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.points_mission_empty_view, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  public void unbind() {
    PointsMissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.taskList = null;
    target.emptyView = null;
  }
}
