/*
 * Fills one task row's holder with its title, reward and button views, and clears them on unbind.
 * The adapter creates a ViewHolder, and so runs this binding, only when a row is first inflated.
 * Recycled rows reuse the holder without new lookups.
 */
package com.calvarel.ylsh.function.points.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;

/**
 * Binds NewUserTaskAdapter.ViewHolder's fields to the views of one task row; every view is
 * required.
 */
public class NewUserTaskAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewUserTaskAdapter.ViewHolder target;

  /**
   * There is no one-argument form: a holder has no window, so the row view is always passed as the
   * root.
   */
  public NewUserTaskAdapter$ViewHolder_ViewBinding(NewUserTaskAdapter.ViewHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_task_title_tv, "field 'titleTv'", TextView.class);
    target.awardTv = Utils.findRequiredViewAsType(source, R.id.item_task_award_tv, "field 'awardTv'", TextView.class);
    target.btnTv = Utils.findRequiredViewAsType(source, R.id.item_task_btn_tv, "field 'btnTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NewUserTaskAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.awardTv = null;
    target.btnTv = null;
  }
}
