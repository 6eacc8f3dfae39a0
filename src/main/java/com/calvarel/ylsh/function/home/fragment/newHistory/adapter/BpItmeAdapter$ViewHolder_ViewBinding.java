/*
 * Assigns the blood pressure row's time and value text views by id and clears them again on
 * unbind.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;

/**
 * Binds the two row text views of the blood pressure holder by view id.
 */
public class BpItmeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, so a second unbind throws.
   */
  private BpItmeAdapter.ViewHolder target;

  public BpItmeAdapter$ViewHolder_ViewBinding(BpItmeAdapter.ViewHolder target, View source) {
    this.target = target;

    // These ids come from the shared heart-rate row layout that the adapter inflates.
    target.tvLeftTime = Utils.findRequiredViewAsType(source, R.id.left_time, "field 'tvLeftTime'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.right_value, "field 'tvValue'", TextView.class);
  }

  @Override
  public void unbind() {
    BpItmeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftTime = null;
    target.tvValue = null;
  }
}
